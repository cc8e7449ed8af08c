package com.ralvanex.android.game.logimix.sprite.base;

import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.drop.BigBoomDrop;
import com.ralvanex.android.game.logimix.drop.CheapEnergyDrop;
import com.ralvanex.android.game.logimix.drop.ElmCollisionDrop;
import com.ralvanex.android.game.logimix.drop.TimeFreezeDrop;
import com.ralvanex.android.game.logimix.model.enemy.Counts;
import com.ralvanex.android.game.logimix.world.World;

import java.util.ArrayList;

/**
 * Spawns, places, updates and repositions the sprites of a world.
 */
public class SpawnManager {
    /**
     * Static, so every manager shares one spawn cooldown.
     */
    private static final CooldownTimer spawnTimer = new CooldownTimer(true);
    private World game;
    private ArrayList sprites;
	private ArrayList floatingSprites;
	private int pendingCount = 0;
    private int lastWidth = 0;
    private int spawnCount = 0;
	private int lastHeight = 0;

    /**
     * Creates a spawn manager for the given world.
     *
     * @param world the controller object to work on
     */
    public SpawnManager(World world) {
        this.game = world;
        this.sprites = world.getFrontSprites();
        this.floatingSprites = world.getBackSprites();
    }

    /**
     * Free drops go to the back sprites list. All but state 4 announce themselves, and unknown states do
     * nothing.
     */
    private void spawnEntity(int state) {
        switch (state) {
            case 1:
            	this.game.getBackSprites().add(new BigBoomDrop(this.game.getWidth()));
            	String message = MessageTexts.freeBoostMessage();
            	
            	this.game.getContext().getMessage().queueMessage(message, 25);
                break;
            case 2:
                this.game.getBackSprites().add(new ElmCollisionDrop(this.game.getWidth()));
                message = MessageTexts.freeBoostMessage();

                this.game.getContext().getMessage().queueMessage(message, 25);
                break;
            case 3:
                this.game.getBackSprites().add(new CheapEnergyDrop(this.game.getWidth()));
                message = MessageTexts.freeBoostMessage();

                this.game.getContext().getMessage().queueMessage(message, 25);
                break;
            case 4:
                this.game.getBackSprites().add(new TimeFreezeDrop(this.game.getWidth()));
                break;
        }
    }

	private int countOfType(int state) {
		int count = 0;
		
		// Counts only front sprites. Free drops in the back sprites list are not counted.
		for (final ActorSprite sprite: (ArrayList<ActorSprite>) this.game.getFrontSprites()) {
			if (sprite.getState() == state) {
				count++;
			}
		}
		
		return count;
	}
    
    public void maybeSpawn() {
        // Needs 60 units on the shared timer and a 1 percent roll. If choice 1 fails the
        // crab-count check, nothing spawns and the timer is not reset, so the next call can roll
        // again.
        boolean chance = spawnTimer.hasElapsed(60) && MathUtil.rollPercent(1);
        int choice = MathUtil.nextIntInRange(1, 4);
        if ((chance) && (choice == 1) && Counts.crabCount > 5) {
            spawnEntity(1);
            spawnTimer.reset();
        } else if ((chance) && (choice == 2)) {
            spawnEntity(2);
            spawnTimer.reset();
        } else if ((chance) && (choice == 3)) {
            spawnEntity(3);
            spawnTimer.reset();
        } else if ((chance) && (choice == 4)) {
            spawnEntity(4);
            spawnTimer.reset();
        }
    }

    public void updateSprites(double delta) {
        // update all available sprites
        if (this.sprites.size() > 0) {
			// Every sprite must have a behaviour. Copies are iterated, because a behaviour may remove
			// its sprite from these lists during update.
			for (final ActorSprite sprite : new ArrayList<ActorSprite>(this.sprites)) {
				sprite.getBehavior().update(delta, this.game);
			}
        }
		
	    if (this.floatingSprites.size() > 0) {
			for (final ActorSprite sprite : new ArrayList<ActorSprite>(this.floatingSprites)) {
				sprite.getBehavior().update(delta, this.game);
			}
	    }
    }

    public void onResize(int maxWidth, int maxHeight) {
		double oldHeight = lastHeight;
		double oldWidth = lastWidth;
		this.lastWidth = maxWidth;
		this.lastHeight = maxHeight;

		// Only a height change triggers repositioning.
		if (oldHeight == maxHeight) {
			return;
		}
		
		for (final ActorSprite sprite: (ArrayList<ActorSprite>)sprites) {
			// Front sprites keep their distance from the bottom edge and scale x by the width ratio.
			// Going from 800x480 to 1000x600, (200, 400) becomes (250, 520).
			double factor = this.lastWidth / oldWidth;
			double distanceBottom = oldHeight - sprite.position.y;
			sprite.position.y = (maxHeight - distanceBottom);
			sprite.position.x *= factor;
		}

		for (final ActorSprite sprite: (ArrayList<ActorSprite>)floatingSprites) {
			double factor = sprite.position.x / oldWidth;
			sprite.position.x = factor * this.lastWidth;
		}		
	}

    /**
     * Places a stocked item only if none of that state is already in the front sprites. It consumes one from
     * stock and records the spawn. Item 4 shows no message, and unknown items return false.
     */
    public boolean tryPlaceItem(int i) {
        switch (i) {
            case 1:
                if (game.getContext().getMultipliers().getBigBoomCount() > 0 && countOfType(1) == 0) {
                    game.getFrontSprites().add(new BigBoomDrop(game.getHeight(), game.getWidth()));
                    game.getContext().getMultipliers().addBigBoomCount(-1);
					game.getContext().getProgress().addBonusXp(1);
					
					String message = MessageTexts.boomBoostMessage();
					
                    game.getContext().getMessage().queueMessage(message, 26);
                } else {
                    return false;
                }
                break;
            case 2:
                if (game.getContext().getMultipliers().getElmCollisionCount() > 0 && countOfType(2) == 0) {
                    game.getFrontSprites().add(new ElmCollisionDrop(game.getHeight(), game.getWidth()));
                    game.getContext().getMultipliers().addElmCollisionCount(-1);
					game.getContext().getProgress().addBonusEnergy(1);

					String message = MessageTexts.collisionBoostMessage();
					
                    game.getContext().getMessage().queueMessage(message, 27);
                } else {
                    return false;
                }
                break;
            case 3:
                if (game.getContext().getMultipliers().getCheapEnergyCount() > 0 && countOfType(3) == 0) {
                    game.getFrontSprites().add(new CheapEnergyDrop(game.getHeight(), game.getWidth()));
                    game.getContext().getMultipliers().addCheapEnergyCount(-1);
					game.getContext().getProgress().addBonusTreasure(1);

					String message = MessageTexts.cheapEnergyMessage();
					
                    game.getContext().getMessage().queueMessage(message, 28);
                } else {
                	return false;
                }
                break;
            case 4:
                if (game.getContext().getMultipliers().getTimeFreezeCount() > 0 && countOfType(4) == 0) {
                	game.getFrontSprites().add(new TimeFreezeDrop(game.getHeight(), game.getWidth()));
                    game.getContext().getMultipliers().addTimeFreezeCount(-1);
					game.getContext().getProgress().addBonusTime(1);
				} else {
					return false;
				}
                break;
            default:
                return false;
        }
        return true;
    }

	public boolean hasOfType(int state) {
		return countOfType(state) > 0;
	}
}
