/*
 * Draws one frame of the World onto a Canvas in a fixed back-to-front order: the background and
 * its first layer; back particles, sprites and entities; labels; resting patterns; held patterns;
 * the background's second layer; then front particles, sprites and entities. The list references
 * are taken from the World once, in the constructor, and are read on every draw.
 */
package com.ralvanex.android.game.logimix.world;

import android.graphics.Canvas;

import com.ralvanex.android.game.logimix.model.enemy.Entity;
import com.ralvanex.android.game.logimix.entity.FloatingLabel;
import com.ralvanex.android.game.logimix.particles.Particle;
import com.ralvanex.android.game.logimix.pattern.BasePattern;
import com.ralvanex.android.game.logimix.pattern.state.InitiatePatternState;
import com.ralvanex.android.game.logimix.sprite.base.ActorSprite;

import java.util.ArrayList;

public class WorldRenderer {

	private WorldBackgroundManager background;
	private ArrayList backParticles;
	private ArrayList frontParticles;
	private ArrayList backSprites;
	private ArrayList frontSprites;
	
	private ArrayList backEntities;
	private ArrayList frontEntities;
	private ArrayList labels;
	private ArrayList patterns;
	private ArrayList selectedPatterns;	
	
	public WorldRenderer(World world) {
		super();
		background = world.getBackground();
		backParticles = world.getBackParticles();
		frontParticles = world.getFrontParticles();
		backSprites = world.getBackSprites();
		frontSprites = world.getFrontSprites();
		backEntities = world.getBackEntities();
		frontEntities = world.getFrontEntities();
		labels = world.getLabels();
		patterns = world.getRestingPatterns();
		selectedPatterns = world.getPickups();
	}
	
	public void draw(Canvas canvas){
		
		background.draw(canvas);
		background.drawLayer1(canvas);

		for(Particle particle : (ArrayList<Particle>)backParticles){
			particle.draw(canvas);
		}
		
		for(ActorSprite sprite : (ArrayList<ActorSprite>)backSprites){
			sprite.draw(canvas);
		}
		
		for(Entity e : (ArrayList<Entity>)backEntities){
			e.draw(canvas);
		}
		
		for(FloatingLabel f : (ArrayList<FloatingLabel>)labels){
			f.draw(canvas);
		}
        
        for(BasePattern p : (ArrayList<BasePattern>)patterns){
        	// Patterns still in InitiatePatternState stay invisible until they leave that state.
        	if(!(p.state instanceof InitiatePatternState)){
        		p.draw(canvas, true);
        	}
        }
        
        // Held patterns are drawn after resting ones, so a dragged pattern is painted over any
        // pattern it crosses.
        for(BasePattern selectedPattern : (ArrayList<BasePattern>)selectedPatterns){
        	selectedPattern.draw(canvas, false);
        }
       
        
        // The second background layer covers all patterns, labels and back objects, but stays
        // under the front lists.
        background.drawLayer2(canvas);
        
		for(Particle particle : (ArrayList<Particle>)frontParticles){
			particle.draw(canvas);
		}

		for(ActorSprite sprite : (ArrayList<ActorSprite>)frontSprites){
			sprite.draw(canvas);
		}
		
		for(Entity e : (ArrayList<Entity>)frontEntities){
			e.draw(canvas);
		}
	
	}
	
}
