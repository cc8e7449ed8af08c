/*
 * List adapter that draws one row per location name. Each name becomes a location id: a number
 * parsed from the name, or a configured id for "impossible". That id keys property lookups for the
 * title, energy cap and score target, and the average success from LevelHelper. The row then gets
 * an average score colored against the target, a play, locked or unlocked marker relative to the
 * player's current and highest location, and a background chosen by list position.
 */
package com.ralvanex.android.game.logimix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.properties.DefaultConfig;
import com.ralvanex.android.game.logimix.properties.LevelProperties;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.world.LevelState;
import com.ralvanex.android.game.logimix.world.helper.LevelHelper;

import java.util.ArrayList;

public class LocationAdapter extends ArrayAdapter
{
    private final Context context;
    private final ArrayList names;
    private final int currentLocation;
    private final int highestLocation;
    /**
     * Configured id that the "impossible" row uses for its lookups in place of a parsed number.
     */
    private final int impossibleNumber = DefaultConfig.getIntProperty("locations.impossible.number");

    public LocationAdapter(Context context, ArrayList names,LevelState level)
    {
        super(context, R.layout.sublayout_locations_locationrow, names);
        this.context = context;
        this.names   = names;
        // Both values are read once at construction, so progress made while the adapter exists
        // does not change the markers.
        this.currentLocation = level.getProgress().getLocation();
        // Locations with an id above highestLocation draw as locked.
        this.highestLocation = level.getStats().getHighestLocation();
    }
    
	private int pickBackground(int position)
	{
		// The special names take precedence over the position, and both compare
		// case-insensitively.
		if (((String) names.get(position)).equalsIgnoreCase("impossible"))
		{
			return R.drawable.locationxx;
		}
		else if (((String) names.get(position)).equalsIgnoreCase("comingsoon"))
		{
			return R.drawable.locationx;
		}
		
		// Positions 0 to 8 map to their own images and 9 shares the comingsoon image; any other
		// position falls back to location0, so position 12 shows location0.
		if (position == 0)
		{
			return R.drawable.location0;
		}
		else if (position == 1)
		{
			return R.drawable.location1;
		} 
		else if (position == 2)
		{
			return R.drawable.location2;
		}
		else if (position == 3)
		{
			return R.drawable.location3;
		}
		else if (position == 4)
		{
			return R.drawable.location4;
		}
		else if (position == 5)
		{
			return R.drawable.location5;
		}
		else if (position == 6)
		{
			return R.drawable.location6;
		}
		else if (position == 7)
		{
			return R.drawable.location7;
		}
		else if (position == 8)
		{
			return R.drawable.location8;
		}
		else if (position == 9)
		{
			return R.drawable.locationx;
		}

		return R.drawable.location0;  
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LocationRowHolder holder;
        View rowView = convertView;
        
        int locId = 0;
        
        // Every name other than "impossible" must parse as an integer, or parseInt throws
        // NumberFormatException.
        if (((String) names.get(position)).equalsIgnoreCase("impossible"))
        {
        	locId = impossibleNumber;
        }
        else
        {
        	locId =  Integer.parseInt((String)names.get(position));
        }

        // Views are looked up and fonts set only for a newly inflated row; a recycled row brings
        // its holder through the tag.
        if (rowView == null)
        {
            holder = new LocationRowHolder();
            
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.sublayout_locations_locationrow, parent, false);

            holder.topic = (TextView)rowView.findViewById(R.id.text_LocationTopic);
            holder.topic.setTypeface(Fonts.bubbleFont);
            
            holder.averageScore = (TextView)rowView.findViewById(R.id.text_LocationAverageScore);
            holder.averageScore.setTypeface(Fonts.bubbleFont);
            
            holder.info = (TextView)rowView.findViewById(R.id.text_LocationInfo);
            holder.info.setTypeface(Fonts.bubbleFont);
            
            holder.image = (ImageView)rowView.findViewById(R.id.image_Location);
            
            holder.centerImage = (ImageView)rowView.findViewById(R.id.image_center);
            holder.cornerImage = (ImageView)rowView.findViewById(R.id.image_corner);
            rowView.setTag(holder);
        } 
        else
        {
            holder = (LocationRowHolder) convertView.getTag();
        }
        
        // The holder's data fields are refilled on every bind, since a recycled row may have shown
        // another location.
        holder.name          = LevelProperties.getStringProperty(".name", locId, 0);
        holder.maxEnergy     = LevelProperties.getStringProperty(".energy.max", locId, 0);
        holder.percent       = LevelHelper.getAverageSuccess(locId);
        holder.averageTarget = LevelProperties.getIntegerProperty(".average.score.target", locId, 0);

        holder.averageScore.setText(holder.percent+"%");
        
        // Red marks a location whose average is below its target: with a target of 70, 65% is red
        // and 70% is white.
        if (holder.averageTarget > holder.percent)
        {
        	holder.averageScore.setTextColor(Color.RED);
        }
        else
        {
        	holder.averageScore.setTextColor(Color.WHITE);
        }

        //Show if specified Location is locked or unlocked! show the place where user should go on/continue playing
        if (currentLocation == locId)
        {
        	// Checked before the locked test, so the current location shows as playable even above
        	// highestLocation.
        	holder.centerImage.setVisibility(View.VISIBLE);
        	holder.centerImage.setImageResource(R.drawable.button_gamemenu_play);
        	
        	holder.cornerImage.setVisibility(View.VISIBLE);
        	holder.cornerImage.setImageResource(R.drawable.symbol_level_unlocked);
        }
        else if (locId > highestLocation)
        {
        	// Above highestLocation the row shows a lock and no corner marker; at or below it, the
        	// row shows only the unlocked corner.
        	holder.centerImage.setVisibility(View.VISIBLE);
        	holder.centerImage.setImageResource(R.drawable.symbol_level_locked);
        	
        	holder.cornerImage.setVisibility(View.INVISIBLE);
        }
        else
        {
        	holder.centerImage.setVisibility(View.INVISIBLE);
        	
        	holder.cornerImage.setVisibility(View.VISIBLE);
        	holder.cornerImage.setImageResource(R.drawable.symbol_level_unlocked);
        }

        holder.topic.setText(holder.name);

        holder.info.setText("Free Recharge up to: "+holder.maxEnergy+ " Energy Points.");
        
        // The background depends on position, not locId, so reordering the names changes the
        // images.
        holder.image.setBackgroundResource(pickBackground(position));

        return rowView;
    }
}
