/*
 * Caches a location row's views and the values last bound to it; LocationAdapter rewrites them on
 * each bind.
 */
package com.ralvanex.android.game.logimix.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LocationRowHolder
{
	TextView topic;
	TextView info;
	TextView averageScore;
	ImageView image;
	ImageView centerImage;
	ImageView cornerImage;
	String name;
	String maxEnergy;
	int    percent;
	int    averageTarget;
}
