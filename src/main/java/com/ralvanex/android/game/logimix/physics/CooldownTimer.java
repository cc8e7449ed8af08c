/*
 * Tracks a cooldown against the shared World.currentTime clock, counted in milliseconds because
 * delays given in seconds are multiplied by 1000. Callers poll hasElapsed, which updates the start
 * time, percent and finished flag together and restarts the cooldown through reset whenever it
 * reports completion.
 */
package com.ralvanex.android.game.logimix.physics;

import com.ralvanex.android.game.logimix.world.World;

/**
 * Cooldown timer driven by {@link World#currentTime}.
 * 
 * <p>
 * If more than a second passes between two checks of a running timer, that gap is added to the start time, so the
 * cooldown does not elapse while the timer is not being checked.
 */
public class CooldownTimer
{
	/**
	 * -1 means never started, so the first check returns true. 0 means armed by the boolean
	 * constructor, so the first check starts counting and returns false. A positive value is the
	 * real start time.
	 */
	private long startTime;
	private long lastTime;
	private boolean finished;
	private int percent;
	
	public CooldownTimer()
	{
		this.startTime = -1;
		this.lastTime = 0;
		this.finished = false;
		this.percent = 0;
	}
	
	/**
	* Construct the timer with an initial start state.
	* 
	* <p>
	* Constructs the timer as {@code running} if the parameter {@code isRunning} is {@code true}, or {@code false} if
	* this timer is to be allocated at a later point (initialize/do/start/...).
	*
	* @param isRunning
	*            {@link Boolean} indicating if the timer should run directly or be applied later by animation-logic.
	*/
	public CooldownTimer( boolean isRunning )
	{
		this.startTime = isRunning ? 0 : -1;
		this.lastTime = 0;
		this.finished = false;
		this.percent = 0;
	}
	
	public int getPercent()
	{
		return this.percent;
	}
	
	/**
	* Checks whether the given delay has elapsed since the timer was started.
	* 
	* <p>
	* Calculate and check the appropriate values to define the state of the clock. Values and thresholds allocated to
	* the timer check, if the given period of time has elapsed. 
	*
	*@param delay
	* 			seconds for the timer
	* @return {@link Boolean} value, {@code true} if the timer is elapsed. {@code false} otherwise
	*/
	public boolean hasElapsed( double delay )
	{
		long currentTime = World.currentTime;
		
		// lastTime is 0 after construction or reset, which skips the compensation. For example,
		// last 10000, now 13000 and start 9000 move start to 12000, so only 1000 ms count.
		if( currentTime - this.lastTime > 1000 && this.lastTime != 0 && this.startTime > 0 )
		{
			this.startTime = ( currentTime - this.lastTime ) + this.startTime;
		}
		
		this.lastTime = currentTime;
		
		long elapsedTime = currentTime - this.startTime;
		
		// The value is truncated. For example, 500 ms of a 2.0 s delay gives 25, and the
		// completing check can exceed 100.
		this.percent = this.startTime > 0 ? (int) ( elapsedTime / ( delay * 1000 ) * 100 ) : 0;
		
		if( this.startTime == -1 )
		{
			this.reset();
			this.finished = true;
		}
		else if( elapsedTime >= delay * 1000 && this.startTime > 0 )
		{
			this.reset();
			this.finished = true;
		}
		else if( this.startTime == 0 )
		{
			this.reset();
			this.finished = false;
		}
		else
		{
			this.finished = false;
		}
		
		return this.finished;
	}
	
	/**
	* Restarts the timer at the current {@link World#currentTime}.
	*/
	public void reset()
	{
		this.startTime = World.currentTime;
		this.lastTime = 0;
	}
}
