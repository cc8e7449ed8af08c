/*
 * Fish-like enemy that drifts freely. Its speeds are rolled at creation, steerAndAnimate randomly
 * reverses or pauses each axis, and bounceOffBounds puts it straight back inside bounds that reach
 * 2.5 radii past the screen sides. draw picks a facing bitmap from the x speed and reads position
 * directly, since prepareDraw does nothing. onBounce is called on each horizontal turn.
 */
package com.ralvanex.android.game.logimix.enemy.sprite;

import android.graphics.Canvas;

import com.ralvanex.android.game.logimix.model.enemy.Entity;
import com.ralvanex.android.game.logimix.enemy.behavior.FloatBehavior;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;
import com.ralvanex.android.game.logimix.properties.DimensConfig;

import java.util.Random;

public class FlyingSprite extends Entity {
	private double offsetX, offsetY;

	private int frame = 0;
	private CooldownTimer turnTimer = new CooldownTimer();
	private CooldownTimer moveTimer = new CooldownTimer();
	private Random random = new Random();
	private double savedX = 0, savedY = 0;

	private boolean active2 = true;

	public FlyingSprite(int sHeight, int sWidth) {
		double sRadius = SpriteSizes.fishRadius;
		this.setRadius(sRadius);

		offsetX = sRadius;
		offsetY = offsetX;

		// speed.x is swimX plus 0..swimX/3-1, e.g. 90 gives 90..119. On the y line the cast binds
		// before /3, so swimY 60 gives 0..59 plus 20, i.e. 20..79.
		int difference = (int)(DimensConfig.beastFishSwimSpeedX/3);
		speed.x = random.nextInt(difference) + DimensConfig.beastFishSwimSpeedX;
		difference = (int)DimensConfig.beastFishSwimSpeedY;
		speed.y = random.nextInt(difference) + (int) DimensConfig.beastFishSwimSpeedY/3;

		// resize runs before FloatBehavior is built because that constructor reads the bounds to
		// place the fish outside one side.
		resize(sHeight, sWidth);

		setBehaviour(new FloatBehavior(this));
	}

	@Override
	public void resize(int sHeight, int sWidth) {
		// Top is 0 and bottom is sHeight minus half of offsetY. The horizontal bounds extend 2.5
		// radii past 0 and sWidth, so it can leave the screen partway.
		this.setTop(0);
		this.setBottom(sHeight - ImageHelper.offsetY/2.0);
		this.setLeft(0 - radius*2.5);
		this.setRight(sWidth + radius*2.5);
	}

	/* (non-Javadoc)
	 * @see com.ralvanex.android.game.logimix.model.enemy.Entity#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		// A zero x speed counts as not negative, so a paused fish shows the mirrored bitmap.
		if(speed.x < 0){
			canvas.drawBitmap(ImageHelper.fishBitmap, (float) (position.x - offsetX), (float)(position.y - offsetY), null);
		}else{
			canvas.drawBitmap(ImageHelper.mirroredFishBitmap, (float) (position.x - offsetX), (float)(position.y - offsetY), null);
		}
	}

	/* (non-Javadoc)
	 * @see com.ralvanex.android.game.logimix.model.enemy.Entity#setState(int)
	 */
	@Override
	public void setState(int newState) {
	}

	/* (non-Javadoc)
	 * @see com.ralvanex.android.game.logimix.model.enemy.Entity#moveTo(int, int)
	 */
	@Override
	public void moveTo(int sHeight, int sWidth) {
	}

	@Override
	public void steerAndAnimate() {
		// Every 3 units each axis is treated alike: a paused axis resumes with its saved, already
		// reversed speed, then may flip (1 in 3) or pause (2 in 9) in the same tick.
		if(moveTimer.hasElapsed(3)){
			if(speed.y == 0){
				speed.y = savedY;
			}
			if(random.nextInt(3) == 0){
				speed.y *= -1;//Flip y direction 1/3 times
			}else if(random.nextInt(3) == 0){
				savedY = speed.y * -1;
				speed.y = 0;//Stop moving y 1/3 times
			}

			if(speed.x == 0){
				speed.x = savedX;
				// onBounce marks each x direction change, whether from a resume or a flip.
				onBounce();
			}
			if(random.nextInt(3) == 0){
				speed.x *= -1;//Flip x direction 1/3 times
				onBounce();
			}else if(random.nextInt(3) == 0){
				savedX = speed.x * -1;
				speed.x = 0;//Stop moving x 1/3 times
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralvanex.android.game.logimix.model.enemy.Entity#prepareDraw()
	 */
	@Override
	public void prepareDraw() {
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralvanex.android.game.logimix.model.enemy.Entity#bounceOffBounds()
	 */
	@Override
	public boolean bounceOffBounds() {
		boolean contact = false;
		double posX = position.x, posY = position.y, accX = speed.ax, accY = speed.ay,
				velX = speed.x, velY = speed.y, rad = radius, top = this.top, bottom = this.bottom,
				leftBound = left, rightBound = right, shift;
		if(bottom <= posY + rad){//Circle off the bottom
			if(velY > 0){
				speed.setY(-1 * velY);
			}
			// Dividing by 1.0 moves the full overshoot at once; e.g. bottom 1100, y 1095 and
			// radius 20 give y 1080, touching the bound.
			shift = (bottom - (posY + rad))/1.0;

			if(velY == 0){
				speed.setY(-1 * 50);
			}
			position.y = posY + shift;
			if(accY > 0){//End vertical force
				speed.setAccY(0);
			}
			contact = true;
		}else if(posY - rad <= top){//Circle off the top
			if(velY < 0){
				speed.setY(-1 * velY);
			}
			shift = (top - (posY - rad))/1.0;

			if(velY == 0){
				speed.setY(50);
			}
			position.y = posY + shift;
			if(accY < 0){//End vertical force
				speed.setAccY(0);
			}
			contact = true;
		}
		// Contact uses <=, so a fish left exactly on the bound still counts; its velocity then
		// already points inward, and only onBounce and the result repeat.
		if(rightBound <= posX + rad){//Circle off the right
			if(velX > 0){
				speed.setX(-1 * velX);
			}
			shift = (rightBound - (posX + rad))/1.0;

			if(velX == 0){
				speed.setX(-1 * 50);
			}
			position.x = posX + shift;
			if(accX > 0){//End horizontal force
				speed.setAccX(0);
			}
			contact = true;
			onBounce();
		}else if(posX - rad <= leftBound){//Circle off the left
			if(velX < 0){
				speed.setX(-1 * velX);
			}
			shift = (leftBound - (posX - rad))/1.0;

			if(velX == 0){
				speed.setX(50);
			}
			position.x = posX + shift;
			if(accX < 0){//End horizontal force
				speed.setAccX(0);
			}
			contact = true;
			onBounce();
		}
		return contact;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralvanex.android.game.logimix.model.enemy.Entity#deactivate()
	 */
	@Override
	public void deactivate() {
	}

	/**
	 * Empty hook; a subclass override would run on every horizontal bounce and x-direction change.
	 */
	public void onBounce(){
	}
}
