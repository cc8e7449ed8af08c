/*
 * Restores a list row's full opacity; it runs as the end action of the fade that starts when a
 * location row is tapped.
 */
package com.ralvanex.android.game.logimix;

import android.view.View;

class AlphaResetRunnable implements Runnable
{
    final LocationItemClickListener outer;
    private final View itemView;

    AlphaResetRunnable(LocationItemClickListener outer, View itemView)
    {
		this.outer    = outer;
		this.itemView = itemView;
    }

    @Override
    public void run()
    {
		itemView.setAlpha(1);
    }
}
