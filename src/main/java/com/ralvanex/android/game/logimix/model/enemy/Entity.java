/*
 * Abstract enemy built on Body. It adds a radius for collision tests, cached edges, an active
 * flag, a current Behavior, and prev and next links that chain enemies into groups. Subclasses
 * supply movement, drawing, resizing and deactivation, and EntityManager drives them through the
 * behaviour and these links.
 */
package com.ralvanex.android.game.logimix.model.enemy;

import android.graphics.Canvas;

import com.ralvanex.android.game.logimix.model.Body;
import com.ralvanex.android.game.logimix.enemy.behavior.Behavior;

public abstract class Entity extends Body {
	
	public double radius;
	protected double top;
	protected double bottom;
	protected double right;
	protected double left;
	/**
	 * Set by EntityManager.checkPlayerHit on a hit and cleared by the next update once it has
	 * reacted.
	 */
	protected boolean active;
	/**
	 * EntityManager calls behaviour.update directly, so this must be set before the entity's first
	 * update.
	 */
	protected Behavior behaviour;
	/**
	 * Grouping sets prev to the peer being approached; an active crab with a prev has both links
	 * cleared.
	 */
	protected Entity prev = null;
	protected Entity next = null;
	protected Entity spareA = null;
	protected Entity spareB = null;
	
	public Entity(){
		
	}
	
	public void setBehaviour(final Behavior behaviour){
		this.behaviour = behaviour;
	}
	
	public void setActive(final boolean someValue){
		this.active = someValue;
	}
	
	public void setPrev(final Entity someEntity){
		this.prev = someEntity;
	}
	
	public abstract void setState(final int someState);
	
	/**
	 * Y comes before X, matching how EntityManager passes its origin values.
	 */
	public abstract void moveTo(final int someY, final int someX);
	
	public double getRadius(){
		return radius;
	}
	
	public void setNext(final Entity someEntity){
		this.next = someEntity;
	}
	
	public boolean isActive(){
		return active;
	}
	
	public double getTop(){
		return top;
	}
	
	public void setRadius(final double someRadius){
		radius = someRadius;
	}
	
	public abstract void steerAndAnimate();
	
	public Behavior getBehaviour(){
		return behaviour;
	}
	
	public double getBottom(){
		return bottom;
	}
	
	public void setTop(final double someTop){
		top = someTop;
	}
	
	public abstract void prepareDraw();
	
	public double getLeft(){
		return left;
	}
	
	public void setBottom(final double someBottom){
		bottom = someBottom;
	}
	
	public Entity getNext(){
		return next;
	}
	
	public double getRight(){
		return right;
	}
	
	public void setLeft(final double someLeft){
		left = someLeft;
	}
	
	public Entity getPrev(){
		return prev;
	}

	public abstract void deactivate();
	
	public void setRight(final double someRight){
		right = someRight;
	}
	
	public abstract boolean bounceOffBounds();
	
	public abstract void resize(final int newHeight, final int newWidth);
	
	public abstract void draw(final Canvas canvas);
}
