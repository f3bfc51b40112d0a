/*
 * Animates fading fish silhouettes and periodically spawns new ones. Each Display entity's width
 * value moves between bounds and is written into the sprite's blue channel every frame. Visible
 * outlines grow once to the scale and shrink to zero before deletion, while invisible ones pulse
 * between rotation and scale, counting cycles in type until state is reached. After the existing
 * outlines are updated, a randomised timer spawns new outlines on the left or right of the scene.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Display;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;

public class FishOutlineSystem extends EntitySystem {
	
	//鱼的虚影轮廓
    private static final float FISH_OUTLINE_INTERVAL = 15f;
    private static final float BIAS=3.0f;
    
    /**
     * Scratch references reassigned for each entity in the loop.
     */
    Display outline;
    Sprite2 sprite;
    Point position;
    ComponentMapper<Display> outlineMapper;
    
    public FishOutlineSystem() {
        super(Aspect.getAspectForOne(Display.class));
    }

    @Override
    public void initialize() {
        super.initialize();
        outlineMapper = world.getMapper(Display.class);
    }

    @Override
    protected boolean checkProcessing() {
        // Always true so spawning keeps going even when no outlines exist.
        return true;
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        int size = entities.size();
       
        for (int i = 0; i < size; i++) {
        	   Entity e = entities.get(i);
        	   outline = outlineMapper.get(e);
        	   sprite = ResourceRegistry.scoreFamily.get(e);
               if (outline.visible) {
                   //the outline is visible
                   if (outline.active) {
                	   // Visible growth uses delta times height, whereas every shrinking step
                	   // divides delta by alpha.
                	   outline.width += world.delta * outline.height;
                       if (outline.width > outline.scale) {
                    	   outline.width = outline.scale;
                    	   outline.active = false;
                       }
                   } else {
                	   outline.width -= world.delta / outline.alpha;
                       if (outline.width < 0) {
                    	   outline.width = 0;
                    	   // Reaching zero on the way down ends a visible outline's life.
                    	   e.deleteFromWorld();
                       }
                   }
               } else {
                   //the outline is invisibile
                   if (outline.active) {
                	   outline.width += world.delta / outline.alpha;
                       if (outline.width > outline.scale) {
                    	   // Width is not clamped here, so it may overshoot scale slightly before
                    	   // shrinking.
                    	   outline.active = false;
                       }
                   } else {
                	   outline.width -= world.delta / outline.alpha;
                       if (outline.width < outline.rotation) {
                    	   outline.width = outline.rotation;
                    	   // Each return to the rotation floor completes one cycle; with state 3
                    	   // the third return deletes the entity.
                    	   outline.type++;
                    	   outline.active = true;
                           if (outline.type >= outline.state) {
                               e.deleteFromWorld();
                           }
                       }
                   }
               }
        	   sprite.blue = outline.width;
        }

        
        processGenerate();
    }

    

    private void processGenerate() {
        // duration starts at 0, so the first frame with a positive delta spawns immediately.
        current += world.delta;
        if (current > duration) {
        	// Subtracting instead of zeroing keeps the overshoot, so gaps average out to the
        	// interval.
        	current -= duration;
            createRandomFishOutline();
            // The next gap is drawn between 12 and 18.
            duration = MathUtils.random(FISH_OUTLINE_INTERVAL - 3f, FISH_OUTLINE_INTERVAL + 3f);
        }
    }

    float current;
    float duration;

    private  void createRandomFishOutline() {
    	// Both possible spawns share this height.
    	float y = MathUtils.random(384f, 576f);
    	
    	// Each spawn fires independently half the time, so a pass may create none, one or two
    	// outlines.
    	if(MathUtils.randomBoolean(0.5f)){
	        if (MathUtils.randomBoolean()) {
	            // Left band starts with true, right band with false.
	            float x = MathUtils.random(0f, 384f);
	            EntityFactory.createFishOutline(world, x, y, MathUtils.random(15, 40), true);
	        } else {
	            float x = MathUtils.random(1024f, 1536f);
	            EntityFactory.createFishOutline(world, x, y, MathUtils.random(15, 40), false);
	        }
    	}
    	
    	if(MathUtils.randomBoolean(0.5f)){
	    	 if (MathUtils.randomBoolean()) {
	            float x = MathUtils.random(0f, 384f);
	            // This kind uses the larger 40 to 100 size range, against 15 to 40 above.
	            EntityFactory.createRandomFishOutline(world, x, y	, MathUtils.random(40, 100), true);
	        } else {
	            float x = MathUtils.random(1024f, 1536f);
	            EntityFactory.createRandomFishOutline(world, x, y, MathUtils.random(40, 100), false);
	        }
    	}
    }
}
