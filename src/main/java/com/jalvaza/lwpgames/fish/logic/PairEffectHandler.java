/*
 * Applies a cell's effect chosen by its frame. Frame 101 pushes a scale-to state that uses the
 * entity's link target paramInt1 for both axes. Frame 102 pairs the entity with another fish
 * through their Spawner components. Any other frame does nothing.
 */
package com.jalvaza.lwpgames.fish.logic;

import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.behavior.StateFactory;
import com.jalvaza.lwpgames.fish.component.Cell2;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Spawner;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.StateStack;

/**
 * Applies the effect of a cell to an entity. Effect 102 links the entity
 * together with the first fish of type 111.
 */
public class PairEffectHandler {
	/**
	 * Scans fishTag in order and stops after the first match. If nothing matches, no component is
	 * changed.
	 */
	private static void linkPair(Entity entity){
		ImmutableBag<Entity> fishes = ResourceRegistry.fishTag;
		int numEntities = fishes.size();
		for (int i = 0; i < numEntities; i++) {
			Entity candidate = fishes.get(i);
			Link link = ResourceRegistry.animationFamily.get(candidate);
			// Fish that have no Link component are skipped, as are fish of any other type.
			if(link == null || link.owner.type != 111)
				continue;
			
			//We found a candidate
			Spawner s1 = ResourceRegistry.healthFamily.get(entity);
			Spawner s2 = ResourceRegistry.healthFamily.get(candidate);
			Sprite2 sprite2 = ResourceRegistry.scoreFamily.get(entity);
			// Both offsets come from the entity's sprite width, not the candidate's.
			s1.offset = sprite2.width;
			s2.offset = sprite2.width;
			ResourceRegistry.spriteFamily.get(entity).enabled = true;
			ResourceRegistry.spriteFamily.get(candidate).enabled = true;
			s1.range = 100;
			s2.range = 100;
			// One random delay between 0.5 and 3 is shared by both attach calls, so the two sides
			// link after the same wait.
			float delay = MathUtils.random(0.5f, 3);
			s1.attach(candidate, delay);
			s2.attach(entity, delay);
			
			// Only the entity's spawner gets burst mode and scale 4; the candidate keeps its own
			// values.
			s1.setBurst(true);
			s1.scale = 4;
			break;
		}
	}
	
	/**
	 * @param entity - Entity that will participate
	 */
	public static void applyEffect(World world, Entity entity, Cell2 cell){
		switch(cell.frame){
		case 101: 
		{
			Link link = ResourceRegistry.animationFamily.get(entity);
			StateStack viewFamily = ResourceRegistry.viewFamily.get(entity);
			viewFamily.push(StateFactory.createScaleTo((float)link.target.paramInt1, (float)link.target.paramInt1));
		}
			break;
		case 102: 
		{
			linkPair(entity);
		}
			break;
		default:
			break;
		}
	}
}
