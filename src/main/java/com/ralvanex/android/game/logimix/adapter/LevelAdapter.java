/*
 * List adapter that draws one row per level. getView either reuses a recycled row's holder or
 * inflates a new row and caches its child views in a LevelRowHolder tag. It then binds the level's
 * progress. In admin mode a debug panel shows time, moves, treasure and energy. Every row gets its
 * label, result message, status icon, action text, a diamond price for locked levels and up to
 * three stars. items supplies the labels, and levelData supplies the LevelState at the same index.
 */
package com.ralvanex.android.game.logimix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.Logimix;
import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.physics.TimeFormatter;
import com.ralvanex.android.game.logimix.purchase.PurchaseKeys;
import com.ralvanex.android.game.logimix.theme.Fonts;
import com.ralvanex.android.game.logimix.world.LevelState;

import java.util.ArrayList;

public class LevelAdapter extends ArrayAdapter
{
    private final Context context;
    /**
     * Row labels; for locked rows each label must parse as an integer, because the price is
     * computed from it.
     */
    private final ArrayList items;
    private final ArrayList levelData;
    /**
     * Extra input to the unlock price computation for locked rows.
     */
    private final long seed;

    public LevelAdapter(Context context, ArrayList items,ArrayList levelData, long seed)
    {
        super(context, R.layout.sublayout_locations_levelrow,items);
        this.context    = context;
        this.items      = items;
        this.levelData  = levelData;
        this.seed       = seed;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LevelRowHolder holder;
        View rowView = convertView;

        // convertView is null when no row is available for recycling; only then are views looked
        // up and fonts applied, and the holder is stored as the tag so later reuse skips
        // findViewById.
        if (rowView == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.sublayout_locations_levelrow, parent, false);

             holder = new LevelRowHolder();
             
             holder.adminInfo         = (RelativeLayout)rowView.findViewById(R.id.layout_levelAdminInfo);

             holder.time              = (TextView)rowView.findViewById(R.id.levelTime);
             holder.moves             = (TextView)rowView.findViewById(R.id.levelMoves);
             holder.treasure          = (TextView)rowView.findViewById(R.id.text_TreasureGained);
             holder.energy            = (TextView)rowView.findViewById(R.id.text_EnergyConsumed);

        	 holder.levelNumber       = (TextView)rowView.findViewById(R.id.level_number);
        	 holder.levelNumber.setTypeface(Fonts.bubbleFont);
             
        	 holder.score             = (TextView)rowView.findViewById(R.id.text_LevelScore);
        	 holder.score.setTypeface(Fonts.bubbleFont);
             
        	 holder.action            = (TextView)rowView.findViewById(R.id.text_LevelAction);
        	 holder.action.setTypeface(Fonts.bubbleFont);

        	 holder.replayPrice       = (TextView)rowView.findViewById(R.id.text_ReplayPrice);
        	 holder.replayPrice.setTypeface(Fonts.bubbleFont);

        	 holder.diamondPrice   	  =(ImageView)rowView.findViewById(R.id.image_DiamondPrice); 
             holder.icon 			  =(ImageView)rowView.findViewById(R.id.icon); 
             
             holder.star1 			  =(ImageView)rowView.findViewById(R.id.scoreXP1); 
             holder.star2 			  =(ImageView)rowView.findViewById(R.id.scoreXP2); 
             holder.star3 			  =(ImageView)rowView.findViewById(R.id.scoreXP3); 
            
             rowView.setTag(holder);
        }
        else
        {
            holder = (LevelRowHolder) convertView.getTag();
        }
        
        // Bound on every call, recycled or not, since a reused row may have shown another level.
        holder.level = ((LevelState) levelData.get(position)).getProgress();

        if (((Logimix)context.getApplicationContext()).isAdminMode())
        {
	        // Any exception from the stats or formatting is swallowed, which leaves the debug
	        // panel partly filled while the normal row still draws.
	        try
	        {
	             holder.adminInfo.setVisibility(View.VISIBLE);
	        	
	             // The bracketed estimate multiplies time per move by the smaller of moves and
	             // element moves: for example, 12 moves, 15 element moves and 2.5 per move give
	             // 30, truncated to int before formatting.
	             if (holder.level.getElementMoves() > holder.level.getMoves())
	             {
	        		 holder.time.setText(TimeFormatter.formatShortDuration((int)holder.level.getTime())+"\n("+
	        				 TimeFormatter.formatShortDuration((int)(holder.level.getTimePerMove() * holder.level.getMoves()))+")");
	        	 }
	        	 else
	        	 {
	        		 holder.time.setText(TimeFormatter.formatShortDuration((int)holder.level.getTime())+"\n("+
	        				 TimeFormatter.formatShortDuration((int)(holder.level.getTimePerMove() * holder.level.getElementMoves()))+")");
	        	 }

	        	 holder.moves.setText("locLvl:"+holder.level.getLevelNumber()+"\n"+holder.level.getMoves()+"("+holder.level.getElementMoves()+") moves in ");

	        	 holder.treasure.setText("Treasure: "+holder.level.getTreasures()+"(c:"+holder.level.getCoins()+"|d:"+holder.level.getDiamonds()+")");             

	        	 int energy = (int) holder.level.getEnergy();
	        	 
	        	 String msg = "";
	        	 // Positive energy gets an explicit plus sign; zero and negative values print as
	        	 // they are, for example "energy: -3".
	        	 if (energy > 0)
	        	 {
	        		 msg = "energy: +"+energy+"(xp: "+holder.level.getXp()+")";
	        	 }
	        	 else if (energy <= 0)
	        	 {
	        		 msg = "energy: "+energy+"(xp: "+holder.level.getXp()+")";
	        	 }
	        	 holder.energy.setText(msg);             
	        }
	        catch (Exception e)
	        {
	        	
	        }
        }
        
        holder.levelNumber.setText((CharSequence)items.get(position));
        holder.score.setText(holder.level.getResultMessage());

        // Both price views start hidden on each bind so that a recycled row from a locked level
        // does not keep showing a price.
        holder.replayPrice.setVisibility(View.INVISIBLE);
        holder.diamondPrice.setVisibility(View.INVISIBLE);
       
        // Status comes from moves and the unlocked flag: no moves and locked shows the lock and
        // price, no moves and unlocked shows the unlocked icon, and any moves shows replay.
        if ((holder.level.getMoves() == 0)&&(!holder.level.isUnlocked()))
        {
        	holder.icon.setImageResource(R.drawable.symbol_level_locked);        	
        	holder.action.setText("LOCKED");
    		
        	// The cost uses the row label parsed as an integer, the level number and the adapter's
        	// seed; a label that is not a number throws NumberFormatException here.
        	int cost = PurchaseKeys.mixSeed(Integer.parseInt((String)items.get(position)),holder.level.getLevelNumber(),seed);
    		
        	holder.diamondPrice.setVisibility(View.VISIBLE);
        	holder.replayPrice.setVisibility(View.VISIBLE);
        	holder.replayPrice.setText(""+cost);
        }
        else if ((holder.level.getMoves() == 0)&&(holder.level.isUnlocked()))
        {
        	holder.icon.setImageResource(R.drawable.symbol_level_unlocked);        	
        	holder.action.setText("UNLOCKED!");
		}
        else if (holder.level.getMoves() != 0)
        {
        	holder.icon.setImageResource(R.drawable.button_gamemenu_restart);
        
        	holder.action.setText("REPLAY");

        	// This writes to the progress object itself, not just the row, so drawing a level that
        	// has moves marks it replayable.
        	holder.level.setReplayable(true);
		}
        
        // In-progress overrides whichever status was chosen above: it hides any price and shows
        // the play icon.
        if (holder.level.isInProgress())
        {
        	holder.icon.setImageResource(R.drawable.button_gamemenu_play);	
        	holder.diamondPrice.setVisibility(View.INVISIBLE);
        	holder.replayPrice.setVisibility(View.INVISIBLE);
        	
        	holder.action.setText("CONTINUE");
        }

        // All stars are reset to empty first, because rows are recycled.
        holder.star1.setBackgroundResource(R.drawable.score_symbol_star_empty);  
        holder.star2.setBackgroundResource(R.drawable.score_symbol_star_empty);  
        holder.star3.setBackgroundResource(R.drawable.score_symbol_star_empty);  
        
        // Stars are nested: perfect counts only after good, and excellent only after perfect, so a
        // level flagged excellent but not perfect still shows one star.
        if (holder.level.isGood())
        {
        	holder.star1.setBackgroundResource(R.drawable.score_symbol_star); 
        	
        	if (holder.level.isPerfect())
        	{
            	holder.star2.setBackgroundResource(R.drawable.score_symbol_star); 
	        	
	        	if (holder.level.isExcellent())
	        	{
	            	holder.star3.setBackgroundResource(R.drawable.score_symbol_star);  
	        	}
        	}
        }
        
        return rowView;
    }
}
