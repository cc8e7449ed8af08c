/*
 * Runs the enemy population of a World: crabs and fish hunters in the front list and flying fish
 * in the back list. update drives each entity's Behavior, reacts to hits flagged by
 * checkPlayerHit, links overlapping patrollers, recycles entities whose behaviour has become
 * IdleBehavior and publishes live counts to Counts. spawnIfDue then uses those counts, the limits
 * from loadSettings and one timer per type to add enemies at the origin set by setOrigin, reusing
 * pooled crabs and hunters.
 */
package com.ralvanex.android.game.logimix.model.enemy;

import com.ralvanex.android.game.logimix.enemy.behavior.ApproachBehavior;
import com.ralvanex.android.game.logimix.enemy.behavior.Behavior;
import com.ralvanex.android.game.logimix.enemy.behavior.CrabFallBehavior;
import com.ralvanex.android.game.logimix.enemy.behavior.DropBehavior;
import com.ralvanex.android.game.logimix.enemy.behavior.IdleBehavior;
import com.ralvanex.android.game.logimix.enemy.behavior.LandBehavior;
import com.ralvanex.android.game.logimix.enemy.behavior.ShockBehavior;
import com.ralvanex.android.game.logimix.enemy.behavior.SidePatrolBehavior;
import com.ralvanex.android.game.logimix.enemy.sprite.CrabSprite;
import com.ralvanex.android.game.logimix.enemy.sprite.FishHunter;
import com.ralvanex.android.game.logimix.enemy.sprite.FlyingSprite;
import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.properties.MessageTexts;
import com.ralvanex.android.game.logimix.physics.ImageHelper;
import com.ralvanex.android.game.logimix.physics.MathUtil;
import com.ralvanex.android.game.logimix.physics.CooldownTimer;
import com.ralvanex.android.game.logimix.world.Message;
import com.ralvanex.android.game.logimix.world.Balance;
import com.ralvanex.android.game.logimix.world.World;

import java.util.ArrayList;

public class EntityManager {

	// reference variables
	private World board;
	/**
	 * Front list from World.getFrontEntities, holding crabs and fish hunters; spawns add here and
	 * recycle removes.
	 */
	private ArrayList entities; 
	/**
	 * Back list from World.getBackEntities; spawnIfDue adds flying fish here.
	 */
	private ArrayList pendingEntities;
	private Message messages;
	private Balance levelSettings;
	private final CooldownTimer crabTimer = new CooldownTimer(true);
	private final CooldownTimer fishTimer = new CooldownTimer(true);	
	private final CooldownTimer fishHunterTimer = new CooldownTimer(true);
	/**
	 * Starts at 10. After that, recycle and spawnCrab keep it equal to crabPool's size.
	 */
	private int crabPoolSize = 0x0a;
	/**
	 * Prefilled by fillPools; spawnCrab takes from index 0 and recycle appends.
	 */
	private ArrayList crabPool = new ArrayList();
	/**
	 * Starts at 3 and is kept in step with fishHunterPool by recycle and spawnFishHunter.
	 */
	private int fishHunterPoolSize = 0x03;
	private ArrayList fishHunterPool = new ArrayList();
	private int placedCrabs = 0;
	/**
	 * originX and originY hold the last values given to setOrigin and are where new enemies spawn.
	 */
	private int originX = 0;
	private int placedFishHunters = 0;
	private int originY = 0;
	private double crabSpawnRate = 1.0;
	/**
	 * Zero until loadSettings runs, so no crab spawns before then, because a count is never below
	 * 0.
	 */
	private int crabSpawnLimit = 0;
	private int attractLevel = 0;
	private double fishHunterSpawnRate = 1.0;
	private int fishHunterSpawnLimit = 0;
	private double fishSpawnRate = 1.0;
	private int fishSpawnLimit = 0;
	
	public EntityManager(final World world){
		board = world;
		levelSettings = world.getContext().getBalance();
		messages = world.getContext().getMessage();
		entities = world.getFrontEntities();
		pendingEntities = world.getBackEntities();
		// Runs after the field initialisers, so the pools start with 10 crabs and 3 fish hunters.
		this.fillPools();
	}
	
	private void recycle(final Entity entity){
		// An entity may sit in either list, so both are tried.
		entities.remove(entity);
		pendingEntities.remove(entity);
		entity.deactivate();
		if(entity instanceof CrabSprite){
			// Pooling only when absent keeps crabPoolSize equal to the pool even if the same crab
			// is recycled twice; flying fish are never pooled and are simply dropped.
			if(crabPool.indexOf(entity) == -1){
				crabPool.add(entity);
				crabPoolSize++;
			}
		}else if(entity instanceof FishHunter){
			if(fishHunterPool.indexOf(entity) == -1){
				fishHunterPool.add(entity);
				fishHunterPoolSize++;
			}
		}
	}
	
	private void recycleAll(final ArrayList gutted){
		for(Object o : gutted){
			Entity up = (Entity) o;
			this.recycle(up);
		}
	}
	
	/**
	 * Overlap test with cheap per-axis rejection first. radiusA becomes the smaller radius, and percent
	 * is how much of its diameter lies inside the larger circle. For example, radii 10 and 20 at
	 * dist 25 give (20 - 25 + 10) / 20 = 25 percent.
	 */
	private boolean collidesEntities(final Entity fake, final Entity real, final double limit){
        double radiusA = fake.radius;
        double radiusB = real.radius;
        double ax = fake.position.x;
        double ay = fake.position.y;
        double bx = real.position.x;
        double by = real.position.y;
        boolean ret = true;
        double radiusSum = radiusB + radiusA;
        if(MathUtil.distance(ax, bx) < radiusSum){
            if(MathUtil.distance(ay, by) > radiusSum){
                ret = false;
            } else {
                // Offsets are truncated to ints and 1.0 is added, so dx 3.9 and dy 0 give dist 4,
                // and circles whose centres are exactly one radius sum apart count as not
                // touching.
                double dist = Math.hypot((int)(ax - bx), (int)(ay - by)) + 1.0;
                if(dist < radiusA + radiusB){
                    if(radiusA > radiusB){
                        double swap = radiusB;
                        radiusB = radiusA;
                        radiusA = swap;
                    }
                    double percent = 0;
                    // When the smaller circle lies wholly inside the larger one, percent is 100.
                    if(dist + radiusA > radiusB){
                        percent = (int) ((radiusB - dist + radiusA) / (radiusA * 2.0) * 100.0);
                    } else {
                        percent = 100.0;
                    }
                    // Here percent is positive and every limit passed in is non-negative, so this
                    // equals percent >= limit.
                    if(percent * percent >= limit * limit){
                        ret = true;
                    } else {
                        ret = false;
                    }
                } else {
                    ret = false;
                }
            }
        } else {
            ret = false;
        }
		return ret;
	}
	
	private void spawnCrab(final int startY, final int startX){
		if(crabPoolSize > 0){
			// Takes the crab at the front of the pool and moves it to the start point.
			Entity cache = (Entity) crabPool.get(0);
			crabPool.remove(cache);
			cache.moveTo(startY, startX);
			entities.add(cache);
			crabPoolSize--;
			// Only a reused crab queues this message; a freshly built one does not, and it leaves
			// crabPoolSize unchanged.
			messages.queueMessage(MessageTexts.beastActivityMessage(), 22);
		} else {
			CrabSprite crab = new CrabSprite(startY, startX);
			entities.add(crab);
		}
	}
	
	private void spawnFishHunter(final int yPos, final int xPos){
		// Draws from the pool only while it holds two or more, so one hunter stays pooled. A
		// reused hunter gets its y reduced by ImageHelper.offsetY, while a new one is built at the
		// raw y.
		if(fishHunterPoolSize > 1){
			Entity cache = (Entity) fishHunterPool.get(0);
			fishHunterPool.remove(cache);
			cache.moveTo((int) (yPos - ImageHelper.offsetY), xPos);
			entities.add(cache);
			fishHunterPoolSize--;
			messages.queueMessage(MessageTexts.fishMessage(), 24);
		} else {
			FishHunter hunter = new FishHunter(yPos, xPos);
			entities.add(hunter);
		}
	}
	
	private void fillPools(){
		for(int i = 0; i < crabPoolSize; i++){
			// Built at (1, 1); moveTo places them when they are spawned.
			CrabSprite crab = new CrabSprite(1, 1);
			crabPool.add(crab);
		}
		for(int i = 0; i < fishHunterPoolSize; i++){
			FishHunter hunter = new FishHunter(1, 1);
			fishHunterPool.add(hunter);
		}
	}
	
	/**
	 * Must run before spawnIfDue can spawn anything, since all three limits start at 0; the delays
	 * are passed straight to the timers' hasElapsed.
	 */
	public void loadSettings(){
		crabSpawnLimit = levelSettings.getCrabHunterMax();
		crabSpawnRate = levelSettings.getCrabHunterCreateDelay();
		attractLevel = levelSettings.getCrabHunterClimbing();
		fishHunterSpawnLimit= levelSettings.getFishHunterMax();
		fishHunterSpawnRate = levelSettings.getFishHunterCreateDelay();
		fishSpawnLimit = levelSettings.getFishMax();
		fishSpawnRate = levelSettings.getFishCreateDelay();
	}
	
	public void update(final double time){
		Entity peer = null;
		int crabCount = 0;
		int fishCount = 0;
		int fishHunterCount = 0;
		ArrayList snapshot = new ArrayList();
		ArrayList toBeDeleted = new ArrayList();
		// Iterating a copy keeps the pass steady if a behaviour changes the live list.
		snapshot.addAll(entities);
		
		// update the entities according to their behaviors
		for(Object o : snapshot){
			Entity current = (Entity) o;
			// Counts every crab in the front list, active or not.
			if(current instanceof CrabSprite){
				// count the current active sprites
				crabCount++;
			}
			if(current instanceof FishHunter){
				fishHunterCount++;
			}
			//update triggered enemies
			if(current.isActive()){
				// An active flag is handled once and then cleared: a crab with a prev is detached
				// from it, a crab without one switches to LandBehavior, and any other kind
				// switches to ShockBehavior.
				if(current instanceof CrabSprite){
					peer = current.getPrev();
					if(peer != null){
						peer.setNext(null);
						current.setPrev(null);
					} else {
						current.setBehaviour(new LandBehavior(current));
					}
				} else {
					current.setBehaviour(new ShockBehavior(current));
				}
				current.setActive(false);
			} else {
				// An unlinked, inactive entity on SidePatrolBehavior that overlaps another
				// inactive patroller by at least 80 percent takes that peer as prev and switches
				// to ApproachBehavior. The scan does not stop at a match, so the last matching
				// peer wins and a message is queued for each match.
				if(attractLevel > 0){
					// group the enemies if possible
					if(entities.size() > 1){
						if(current.getPrev() == null && current.getNext() == null){
							if(current.getBehaviour() instanceof SidePatrolBehavior){
								for(Object o2 : snapshot){
									peer = (Entity) o2;
									if(current != peer){
										if(!(peer.isActive())){
											if(peer.getBehaviour() instanceof SidePatrolBehavior){
												if(!(peer.getBehaviour() instanceof IdleBehavior)){
													// With radii 10 and 20, 80 percent needs (30 - dist)
													// / 20 >= 0.8, so dist, including its +1, must be at
													// most 14.
													if(this.collidesEntities(current, peer, 80.0)){
														current.setPrev(peer);
														current.setBehaviour(new ApproachBehavior(current));
														
														messages.queueMessage(MessageTexts.crabMessage(), 23);
														
														
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// The behaviour runs after any switch above; one that ends as IdleBehavior is recycled
			// only after both lists are done.
			current.behaviour.update(time, board);
			if(current.behaviour instanceof IdleBehavior){
				// store the deletion for later.
				toBeDeleted.add(current);
			}
		}
		snapshot.clear();
		// In the back-list pass, fish are counted and updated but never hit-tested or grouped.
		snapshot.addAll(pendingEntities);
		for(Object o : snapshot){
			Entity current = (Entity) o;
			if(current instanceof FlyingSprite){
				fishCount++;
			}
			current.behaviour.update(time, board);
			if(current.behaviour instanceof IdleBehavior){
				// store the deletion for later
				toBeDeleted.add(current);
			}
		}
		if(toBeDeleted.size() > 0){
			// remove all to be deleted.
			this.recycleAll(toBeDeleted);
			toBeDeleted.clear();
		}
		// Published after both passes, so spawnIfDue sees counts from the latest update, not
		// counting spawns made since.
		Counts.crabCount = crabCount;
		Counts.fishCount = fishCount;
		Counts.fishHunterCount = fishHunterCount;
	}
	
	public void setOrigin(final int xPos, final int yPos){
		double oldX = 0;
		double oldY = 0;
		double distance = 0;
		oldY = originY;
		oldX = originX;
		originX = xPos;
		originY = yPos;
		// Only a change of y shifts enemies, and each keeps its distance from the origin: with old
		// y 500 and new y 600, an entity at 450 moves to 550. The back list is not shifted.
		if(oldY != yPos){
			for(Object o : entities){
				Entity element = (Entity) o;
				distance = oldY - element.position.y;
				element.position.y = yPos - distance;
				element.resize(yPos, xPos);
			}
		}
	}
	
	public boolean checkPlayerHit(final BasePattern player){
		Entity enemy = null;
		Behavior behaviour = null;
		for(Object o : entities){
			enemy = (Entity) o;
			behaviour = enemy.behaviour;
			// Only crabs and fish hunters hurt the player, and not while dropping or falling.
			if(enemy instanceof CrabSprite || enemy instanceof FishHunter){
				if(!(behaviour instanceof DropBehavior) && !(behaviour instanceof CrabFallBehavior)){
					// A limit of 1.0 makes almost any overlap a hit; the first hit flags that
					// enemy active and ends the scan, leaving the rest unchecked.
					if(this.collidesWithPlayer(player, enemy, 1.0)){
						enemy.setActive(true);
						return true;
					}
				}
			}
		}
		return false;
	}

	public boolean collidesWithPlayer(final BasePattern player, 
			final Entity enemy, final double limit){
        // Uses the same overlap test as collidesEntities, but the player's radius comes from its
        // controller. For example, player radius 30, enemy radius 10 and a raw distance of 38 give
        // dist 39 and (30 - 39 + 10) / 20 * 100 = 5 percent, enough for a limit of 1.
        double radiusA = player.controller.radius;
        double radiusB = enemy.radius;
        double ax = player.position.x;
        double ay = player.position.y;
        double bx = enemy.position.x;
        double by = enemy.position.y;
        boolean ret = true;
        double radiusSum = radiusB + radiusA;
        double dx = ax - bx;
        if(MathUtil.abs(dx) < radiusSum){
            double dy = ay - by;
            if(MathUtil.abs(dy) > radiusSum){
                ret = false;
            } else {
                double dist = Math.hypot((int)(ax - bx), (int)(ay - by)) + 1.0;
                if(dist < radiusA + radiusB){
                    if(radiusA > radiusB){
                        double swap = radiusB;
                        radiusB = radiusA;
                        radiusA = swap;
                    }
                    double percent = 0;
                    if(dist + radiusA > radiusB){
                        percent = (int) ((radiusB - dist + radiusA) / (radiusA * 2.0) * 100.0);
                    } else {
                        percent = 100.0;
                    }
                    if(percent * percent >= limit * limit){
                        ret = true;
                    } else {
                        ret = false;
                    }
                } else {
                    ret = false;
                }
            }
        } else {
            ret = false;
        }
        return ret;
	}
	
	/**
	 * Each type is gated by its live count against its limit and by its own timer. Fish go to
	 * pendingEntities.
	 */
	public void spawnIfDue(){
		// Reads Counts from the last update, so at most one crab, one hunter and one fish can be
		// added per call.
		if(Counts.crabCount < crabSpawnLimit){
			// spawn a new crab as soon as possible
			if(crabTimer.hasElapsed(crabSpawnRate)){
				this.spawnCrab(originY, originX);
			}
		}
		if(Counts.fishHunterCount < fishHunterSpawnLimit){
			if(fishHunterTimer.hasElapsed(fishHunterSpawnRate)){
				this.spawnFishHunter(originY, originX);
			}
		}
		if(Counts.fishCount < fishSpawnLimit){
			if(fishTimer.hasElapsed(fishSpawnRate)){
				Entity spawn = new FlyingSprite(originY, originX);
				spawn.resize(originY, originX);
				pendingEntities.add(spawn);
			}
		}
	}
	
	/**
	 * Switches all crabs and fish hunters to their falling behaviours and
	 * resets their spawn timers.
	 */
	public void applyBehaviours(){
		// With no front entities nothing changes and the timers are not reset.
		if(entities.size() > 0){
			for(Object o : entities){
				Entity actor = (Entity) o;
				if(actor instanceof CrabSprite){
					if(!(actor.getBehaviour() instanceof CrabFallBehavior)){
						actor.setBehaviour(new CrabFallBehavior(actor));
					}
				}
				if(actor instanceof FishHunter){
					if(!(actor.getBehaviour() instanceof DropBehavior)){
						actor.setBehaviour(new DropBehavior(actor));
					}
				}
			}
			// Only the crab and hunter timers are reset; the fish timer is untouched.
			crabTimer.reset();
			fishHunterTimer.reset();
		} else {
			return;
		}
	}
}
