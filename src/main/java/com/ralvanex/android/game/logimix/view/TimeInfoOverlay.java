/*
 * Shows the time panel: the elapsed time, three star icons and the time needed to earn the star
 * target. bindViews must run first. It caches the views into static fields, and the
 * package-visible ones are also changed by delayed runnables such as TwoStarHintTask. show hides
 * the other overlays, fades the background, refreshes the contents and slides the panel in from
 * the top. hide slides the panel out only if it is visible.
 */
package com.ralvanex.android.game.logimix.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.physics.TimeFormatter;
import com.ralvanex.android.game.logimix.theme.Fonts;

/**
 * Time info overlay showing the star time targets.
 */
public class TimeInfoOverlay{
	static RelativeLayout timeLayout;
	private static TextView timeLabelText;
	private static TextView timeCountText;
	static TextView toGetText;
	private static TextView starTargetText;
	static ImageView star1Icon;
	static ImageView star2Icon;
	static ImageView star3Icon;
	
	public static void show() {
		WorldViewManager.hideOverlaysLite();
		FadeBackgroundView.show();
		updateTimeInfo();
		timeLayout.startAnimation(Animations.topIn);
		timeLayout.setVisibility(View.VISIBLE);
	}

	public static void bindViews(Activity activity) {
		timeLayout = (RelativeLayout) activity
				.findViewById(R.id.layout_GameInfoTime);
		timeCountText = (TextView) activity
				.findViewById(R.id.text_TimeInfo_Count);
		timeLabelText = (TextView) activity
				.findViewById(R.id.label_TimeInfo);
		starTargetText = (TextView) activity
				.findViewById(R.id.text_TimeInfo_StarTarget);
		toGetText = (TextView) activity
				.findViewById(R.id.text_TimeInfo_ToGet);
		star1Icon = (ImageView) activity
				.findViewById(R.id.Image_TimeInfo_Star1);
		star2Icon = (ImageView) activity
				.findViewById(R.id.Image_TimeInfo_Star2);
		star3Icon = (ImageView) activity
				.findViewById(R.id.Image_TimeInfo_Star3);
		applyTypeface(activity);
	}

	public static void updateTimeInfo() {
		// Count Text
		timeCountText.setText(TimeFormatter.formatShortDuration((int)WorldViewManager.getGameState().getProgress().getTime()));
		
		// show expected stars , and ask for faster time
		star1Icon.setVisibility(View.VISIBLE);
		// All three stars are reset to visible and unanimated, which undoes hint changes from an
		// earlier show before new hints are scheduled.
		star1Icon.clearAnimation();
		star2Icon.setVisibility(View.VISIBLE);
		star2Icon.clearAnimation();
		star3Icon.setVisibility(View.VISIBLE);
		star3Icon.clearAnimation();
		
		int currentStarCount = WorldViewManager.gameState.getProgress().calculateStars();
		
		toGetText.setText("To get 3 Stars:");
		// Hints are scheduled cumulatively by star count. With 2 stars only the 1000 ms task runs,
		// with 1 star the 1500 ms task runs as well, with 0 all three run, and with 3 none run.
		if(currentStarCount < 3){
			new Handler().postDelayed(new TwoStarHintTask(), 1000L);	
		}
		
		if(currentStarCount < 2){
			new Handler().postDelayed(new Star1Hint(), 1500L);
		}
		
		if(currentStarCount < 1){
			new Handler().postDelayed(new HideStarHints(), 2000L);
		}
		
		// This text is set at once, while the 1000 ms task later changes toGetText to "To get 2
		// Stars:".
		starTargetText.setText("Complete level in: \n" + TimeFormatter.formatLongDuration((int)WorldViewManager.gameState.getProgress().getStarThreshold()));
	}

	private static void applyTypeface(Activity activity) {
		timeCountText.setTypeface(Fonts.bubbleFont);
		starTargetText.setTypeface(Fonts.bubbleFont);
		toGetText.setTypeface(Fonts.bubbleFont);
		timeLabelText.setTypeface(Fonts.bubbleFont);
	}

	public static void hide() {
		if (timeLayout.getVisibility() == View.VISIBLE) {
			
			//TO DO Adequate Animation
			timeLayout.startAnimation(Animations.topOut);
			timeLayout.setVisibility(View.INVISIBLE);
		}		
	}
}
