/*
 * Runs the game loop on its own thread. Each pass locks the SurfaceHolder canvas, draws the World
 * through a WorldRenderer, updates the World and, if the pass ran long, may run one catch-up
 * update. setRunning and each pass synchronize on the holder, and the loop ends once running is
 * false. Touch events go to a TouchController created on first use, and updateFps keeps a rolling
 * frame-rate average over 3-second windows.
 */
package com.ralvanex.android.game.logimix.world;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.Logger;
import com.ralvanex.android.game.logimix.view.WorldView;

import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicBoolean;

public class WorldThread extends Thread {
	
	private Logger logger;
    /**
     * Guards start, so a second call is ignored instead of Thread.start throwing
     * IllegalThreadStateException.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    private CooldownTimer timer;
    private DecimalFormat fpsFormat;
    private long windowStart;
    private long sampleTime;
    private long totalFrames;
    private long windowFrames;
    private int frameCount;
    private long updates;
    private long sampleIndex;
    private double averageFps;
	
	private SurfaceHolder holder;
	private boolean running=false;
	private WorldView view;
	private World world;	
	private WorldRenderer renderer;
	private TouchController touchController;
	
	/**
	 * Ring of the last 10 per-window fps values, refilled by resetSamples at the start of run.
	 */
	private double[] fpsSamples;
	
    private synchronized void updateFps() {
        frameCount++;
        updates++;
        // Adding now minus sampleTime leaves sampleTime equal to the current time.
        sampleTime += System.currentTimeMillis()-sampleTime;
        if (sampleTime >= windowStart + 3000) {
        	// Divides by 3 for the 3000 ms window, so 150 frames give 50 fps.
        	double lastFps = frameCount/3d;
            fpsSamples[(int)sampleIndex%fpsSamples.length]=lastFps;
        	sampleIndex++;
        	double sum=0;
            for(int k=0;k<fpsSamples.length;k++){
            	sum+=fpsSamples[k];
            }
            // Before the ring is full, unwritten slots hold 0, so dividing by sampleIndex averages
            // only real samples; after windows of 50, 60, 40 and 50 the average is 50.
            if(sampleIndex<fpsSamples.length){
            	averageFps = sum/sampleIndex;
            }else{
            	averageFps = sum/fpsSamples.length;
            }
            totalFrames += windowFrames;
            windowFrames = 0;
            sampleTime = 0;
            frameCount=0;
            sampleTime=System.currentTimeMillis();
            windowStart = sampleTime;
        }
    }
	
    private void resetSamples(){
    	fpsSamples = new double[10];
        for (int i = 0; i < fpsSamples.length; i++) {
        	fpsSamples[i] = 0;
        }
    }
    
	public WorldThread(WorldView view, World world) {
		super();

		logger = new Logger("WorldThread", true);
	    timer= new CooldownTimer(true);
	    fpsFormat= new DecimalFormat("0.##"); 
	    windowStart=System.currentTimeMillis();
	    sampleTime=0;
	    totalFrames=0;
	    windowFrames=0;
	    frameCount=0;
	    updates=0;
	    sampleIndex=0;
	    averageFps=0;
		
		this.view=view;
		this.world=world;
		holder = view.getHolder();
		holder.setFormat(PixelFormat.RGBA_8888);
		renderer = new WorldRenderer(world);
	}
	
	public TouchController getTouchController () {
		return touchController;
	}
	
	public void onTouchEvent(MotionEvent event) {
		if(this.world != null) {
			if (touchController != null) {
				touchController.onTouchEvent(event);
			}else {
			// Created lazily on the first event that arrives while a World is set.
			touchController = new TouchController(world);
			touchController.onTouchEvent(event);
			}
		}
	}
	
	public void setRunning(boolean run){
		synchronized(holder){
			running=run;
		}
	}
	
	@Override
	public void run(){
		
		resetSamples();
		
		while(running){
			Canvas canvas = null;
			try {
				canvas = holder.lockCanvas(null);
				int catchUp;
				synchronized(holder){
				    long time=System.currentTimeMillis();
				    catchUp=0;
					if (canvas != null) {
						renderer.draw(canvas);
					}
					// The flag is whether the view's game mode is 10; catch-up updates below run
					// only in that mode.
					world.update(this.view.get_GameMode()==10);
					// at most one extra update when the frame took longer than 20 ms
					double timeout=20-(System.currentTimeMillis()-time);
					// A 35 ms pass gives a timeout of -15, so one catch-up runs; a 100 ms pass
					// still gets only one.
					while((timeout<0) && (catchUp<1)){
						timeout+=20;
						if(this.view.get_GameMode()==10){
							world.update(true);
						}
						
						catchUp++;
					}
				}
				// catchUp is counted even when the game mode skipped the extra update.
				windowFrames+=catchUp;
				updateFps();
			}catch(Exception ex){ }
			catch(OutOfMemoryError om){	}
			finally{
				// Posting in finally returns the locked canvas even when drawing or updating
				// threw.
				if(canvas != null){
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
	
    @Override
    public synchronized void start() {
        if (!started.getAndSet(true)) {
            super.start();
        }
    }
	
}
