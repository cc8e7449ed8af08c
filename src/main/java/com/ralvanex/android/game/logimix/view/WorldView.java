package com.ralvanex.android.game.logimix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.physics.SaveStorage;
import com.ralvanex.android.game.logimix.world.World;
import com.ralvanex.android.game.logimix.world.WorldThread;

/** Main view where gameplay is shown. */
public class WorldView extends SurfaceView implements SurfaceHolder.Callback {

	/** Drawing thread. */
	private WorldThread drawThread;

	private Logger log = new Logger("WorldView", true);

	/** Holds actual gameplay data. */
	public static World world;

	/** Actual game mode; touch events are only passed on in mode 10. */
	private int gameMode;

	/** Main constructor, initialization of view and world. */
	public WorldView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Skipped in the layout editor, so no world or drawing thread is created there.
		if (isInEditMode() == false) {
			// Holder initialization
			getHolder().addCallback(this);

			// world is static, so a view recreated while the process lives reuses the existing
			// game instead of loading saves again.
			log.info("WorldView:Init", "START...");
			// Creating new game object
			if (world == null) {
				log.debug("WorldView:Init", "Creating new World object");
				// The view is not measured yet, so width and height are 0 here. surfaceCreated and
				// surfaceChanged resize the world to the real size.
				world = new World(getWidth(), getHeight()); // Create world
															// instance.
				SaveStorage.loadAll(context, world.getContext());
				world.reset();
				world.getContext().getRemainingTime();
			} else
				log.debug("WorldView:Init", "WorldView object already exists");
			// Start threads
			if (drawThread == null) {
				log.debug("WorldView:Init",
						"_DrawThread is NULL, craeting new thread");
				drawThread = new WorldThread(this, world);
				drawThread.start();
			} else
				log.debug("WorldView:Init", "Thread exists. Doing nothing");

			setFocusable(true);

			log.info("WorldView:Init", "...END");
		}
	}
	
	/**
	 * A Thread can be started only once. A finished thread is replaced, its running flag set before
	 * it starts so its loop runs; starting one that is still alive throws, and that exception is
	 * only logged. Either way the running flag is set.
	 */
	public void restartDrawThread() {
		try {
			if (drawThread.isAlive() == false) {
				drawThread = new WorldThread(this, world);
				drawThread.setRunning(true);
				drawThread.start();
			} else {
				drawThread.start();
			}
		} catch (Exception ex) {
			log.warn("restartThread", "" + ex.getMessage());
		}
		drawThread.setRunning(true);
	}

	public void pauseDrawing() {
		if (drawThread.getTouchController() != null)
			drawThread.getTouchController().releaseAll();
	}

	public void stopThread() {
		if (drawThread.getTouchController() != null) {
			drawThread.getTouchController().releaseAll();
		}
		drawThread.setRunning(false);
		boolean retryThr = true;
		// Blocks until the drawing thread has ended. Interrupts are logged and the join is
		// retried, so this never returns early.
		while (retryThr) {
			try {

				drawThread.join();

				retryThr = false;
			} catch (InterruptedException e) {
				// eat and retry
				log.warn("stopThread", "" + e.getMessage());
			}
		}
		log.info("stopThread", "... threads are joined & stoped!");
	}

	public WorldThread get_DrawThread() {
		return drawThread;
	}

	public int get_GameMode() {
		return gameMode;
	}

	/** Touch handling. */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		synchronized (getHolder()) {
			if (gameMode == 10) {
				drawThread.onTouchEvent(e);
			}
			// Returning true even outside mode 10 keeps the view receiving the rest of each
			// gesture.
			return true;
		}
	}

	public void set_GameMode(int mode) {
		this.gameMode = mode;
		log.debug("set_GameMode", "Setting GameMode to:" + mode);
	}

	/** Callback invoked when the surface is changed (e.g. rotated). */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		world.resize(this.getWidth(), this.getHeight());
		log.info("surfaceChanged", "Object XY are reverted");
	}

	/** Callback invoked when the Surface has been created and is ready to be used. */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Creating Surface & Updating Screen Size
		log.debug("surfaceCreated", "Creating Surface & Updating Screen Size");
		world.resize(this.getWidth(), this.getHeight());
		// Starting Thread
		log.debug("surfaceCreated", "Starting thread....");
		restartDrawThread();
	}

	/** Callback invoked when the Surface was destroyed. */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		log.info("surfaceDestroyed", "Surface destroyed...");

		// The thread is stopped before this callback returns, since the surface must not be drawn
		// on afterwards.
		stopThread();

	}

}
