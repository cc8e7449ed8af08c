/*
 * Caches a level row's child views so recycled rows skip lookups, plus the progress record last
 * bound to that row; LevelAdapter fills every field.
 */
package com.ralvanex.android.game.logimix.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.world.WorldStats;

class LevelRowHolder
{
	ImageView diamondPrice;
	ImageView icon;
	ImageView star1,star2,star3;
	TextView levelNumber;
	TextView score;
	TextView action;
	TextView replayPrice;
	TextView time;
	TextView moves;
    TextView treasure;
    TextView energy;
    RelativeLayout adminInfo;
    WorldStats level;
}
