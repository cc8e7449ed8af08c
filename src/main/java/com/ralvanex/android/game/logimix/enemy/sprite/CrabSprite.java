/*
 * Crab enemy that walks along a band at the bottom of the screen or, when its prev is set, rides
 * 1.5 radii above that entity in a stack. steerAndAnimate steers and picks the walk frame,
 * prepareDraw turns the centre position into the bitmap corner that draw uses, and bounceOffBounds
 * eases it back inside its band. moveTo reuses an instance by resetting speed, image and rotation
 * and starting SidePatrolBehavior.
 */
package com.ralvanex.android.game.logimix.enemy.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.ralvanex.android.game.logimix.R;
import com.ralvanex.android.game.logimix.model.enemy.Entity;
import com.ralvanex.android.game.logimix.enemy.behavior.CrabFallBehavior;
import com.ralvanex.android.game.logimix.enemy.behavior.IdleBehavior;
import com.ralvanex.android.game.logimix.enemy.behavior.SidePatrolBehavior;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.SpriteSizes;
import com.ralvanex.android.game.logimix.properties.DimensConfig;

import java.util.Random;

public class CrabSprite extends Entity {
	private Bitmap image;
	/**
	 * Both are set to the radius, so position marks the centre of the bitmap.
	 */
	private double offsetX, offsetY;
	private float drawX, drawY;

	private int frame = 0;
	private int drawableId;
	private CooldownTimer animTimer = new CooldownTimer();
	private CooldownTimer turnTimer = new CooldownTimer();
	private Random random = new Random();
	/**
	 * Speed to resume with after a stop, stored already negated so the crab walks back the other
	 * way.
	 */
	private double savedSpeed = 0;

	/**
	 * Makes the fall transform in prepareDraw happen once per fall; moveTo clears it.
	 */
	private boolean rotated = false;

	public CrabSprite(int sHeight, int sWidth) {
		this.setRadius(SpriteSizes.crabRadius);

		drawableId = R.drawable.beast_crab_move0;
		image = ImageHelper.getCrabFrame(drawableId);
		offsetX = SpriteSizes.crabRadius;
		offsetY = SpriteSizes.crabRadius;
		// speed.x lands in moveSpeed..moveSpeed+difference-1; e.g. moveSpeed 100 gives 100..169.
		// difference must be at least 1 for nextInt.
		int difference = (int)(DimensConfig.beastCrabHunterMoveSpeedX * 0.7);
		speed.x = random.nextInt(difference) + (int)DimensConfig.beastCrabHunterMoveSpeedX;
		speed.y = 1;
		resize(sHeight, sWidth);

		setBehaviour(new IdleBehavior(this));
	}

	@Override
	public void resize(int sHeight, int sWidth) {
		// The vertical band is 2.5 radii tall.
		this.setTop(sHeight - ImageHelper.offsetY - radius*1.5);
		// E.g. sHeight 1000, ImageHelper.offsetY 40 and radius 20 give top 930 and bottom 980.
		this.setBottom(this.getTop() + radius*2.5);
		this.setLeft(0);
		this.setRight(sWidth);
	}

	/* (non-Javadoc)
	 * @see com.ralvanex.android.game.logimix.model.enemy.Entity#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		// Uses the corner from the last prepareDraw, so a moved crab shows at its old spot until
		// prepareDraw runs.
		canvas.drawBitmap(image, drawX, drawY, null);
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
		resize(sHeight, sWidth);
		int difference = (int)(DimensConfig.beastCrabHunterMoveSpeedX * 0.7);
		speed.x = random.nextInt(difference) + (int)DimensConfig.beastCrabHunterMoveSpeedX;
		speed.y = 1;
		// Clearing ax and ay drops the fall acceleration, and reloading the current frame replaces
		// the scaled, rotated fall bitmap before rotated is reset.
		speed.ay = 0;
		speed.ax = 0;
		image = ImageHelper.getCrabFrame(drawableId);

		setBehaviour(new SidePatrolBehavior(this));

		this.rotated = false;
	}

	@Override
	public void steerAndAnimate() {
		int oldDrawable = drawableId;
		if(prev == null){//As long as you don't have a head attached to you, walk
			// Every 3 timer units a stopped crab resumes, then a third of the time it turns; the
			// stop branch needs a second roll, so it hits 2 of 9 times.
			if(turnTimer.hasElapsed(3)){
				if(speed.x == 0){
					speed.x = savedSpeed;
				}
				if(random.nextInt(3) == 0){
					speed.x *= -1;//Flip x direction 1/3 times
				}else if(random.nextInt(3) == 0){
					savedSpeed = speed.x * -1;
					speed.x = 0;//Stop moving (1/3) times
				}
			}

			// Frames advance every 0.08 units while walking. After move6 the next tick sets frame
			// -1 and keeps move6, and the one after shows move0, so move6 lasts two intervals.
			if(speed.x != 0 & animTimer.hasElapsed(0.08)){
				frame++;
				if(frame == 0){
					drawableId = R.drawable.beast_crab_move0;
				}else if(frame == 1){
					drawableId = R.drawable.beast_crab_move1;
				}else if(frame == 2){
					drawableId = R.drawable.beast_crab_move2;
				}else if(frame == 3){
					drawableId = R.drawable.beast_crab_move3;
				}else if(frame == 4){
					drawableId = R.drawable.beast_crab_move4;
				}else if(frame == 5){
					drawableId = R.drawable.beast_crab_move5;
				}else if(frame == 6){
					drawableId = R.drawable.beast_crab_move6;
				}else{
					frame = -1;
				}
			}
		}else{//You're chained so swim with the pack!
			// Position is copied from prev on every call, so a chained crab needs no physics; its
			// frames change every 0.28 units even when still.
			position.x = prev.position.x;
			position.y = prev.position.y - radius * 1.5;
			if(animTimer.hasElapsed(0.28)){
				frame++;
				if(frame == 0){
					drawableId = R.drawable.beast_crab_move0;
				}else if(frame == 1){
					drawableId = R.drawable.beast_crab_move1;
				}else if(frame == 2){
					drawableId = R.drawable.beast_crab_move2;
				}else if(frame == 3){
					drawableId = R.drawable.beast_crab_move3;
				}else if(frame == 4){
					drawableId = R.drawable.beast_crab_move4;
				}else if(frame == 5){
					drawableId = R.drawable.beast_crab_move5;
				}else if(frame == 6){
					drawableId = R.drawable.beast_crab_move6;
				}else{
					frame = -1;
				}
			}
		}
		//Load new sprite image if it's changed
		if(oldDrawable != drawableId){
			// Fetches an image only when the frame changed.
			image = ImageHelper.getCrabFrame(drawableId);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralvanex.android.game.logimix.model.enemy.Entity#prepareDraw()
	 */
	@Override
	public void prepareDraw() {
		if(behaviour instanceof CrabFallBehavior){
			// The fall bitmap is scaled to 0.7 and turned by a random -90..89 degrees once per
			// fall, while the offsets stay at the radius.
			if(!rotated) {
				Matrix matrix = new Matrix();
				matrix.setScale(0.7f, 0.7f);
				matrix.preRotate(random.nextInt(180) - 90);
				image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, false);
				rotated = true;
			}
		}

		drawX = (float) (position.x - offsetX);
		drawY = (float) (position.y - offsetY);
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
		// Each side reverses only velocity pointing outward, gives 50 inward when it is zero, and
		// moves back 1/20 of the overshoot per call; e.g. bottom 980, y 975 and radius 20 shift y
		// by -0.75.
		if(bottom <= posY + rad){//Circle off the bottom
			if(velY > 0){
				speed.setY(-1 * velY);
			}
			shift = (bottom - (posY + rad))/20;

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
			shift = (top - (posY - rad))/20;

			if(velY == 0){
				speed.setY(50);
			}
			position.y = posY + shift;
			if(accY < 0){//End vertical force
				speed.setAccY(0);
			}
			contact = true;
		}
		// Horizontal is checked independently, so a corner reports one contact covering both axes.
		if(rightBound <= posX + rad){//Circle off the right
			if(velX > 0){
				speed.setX(-1 * velX);
			}
			shift = (rightBound - (posX + rad))/20;

			if(velX == 0){
				speed.setX(-1 * 50);
			}
			position.x = posX + shift;
			if(accX > 0){//End horizontal force
				speed.setAccX(0);
			}
			contact = true;
		}else if(posX - rad <= leftBound){//Circle off the left
			if(velX < 0){
				speed.setX(-1 * velX);
			}
			shift = (leftBound - (posX - rad))/20;

			if(velX == 0){
				speed.setX(50);
			}
			position.x = posX + shift;
			if(accX < 0){//End horizontal force
				speed.setAccX(0);
			}
			contact = true;
		}
		return contact;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ralvanex.android.game.logimix.model.enemy.Entity#deactivate()
	 */
	@Override
	public void deactivate() {
		// Unlike FlyingSprite, deactivation also switches to IdleBehavior, so the crab stops
		// moving.
		setBehaviour(new IdleBehavior(this));
		active = false;
	}
}
