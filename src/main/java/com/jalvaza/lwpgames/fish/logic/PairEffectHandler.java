package com.jalvaza.lwpgames.fish.logic;

import com.a.n;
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
	 * Pairs the entity with the first fish whose owner type is 111. Fish with no link are skipped,
	 * and if none matches nothing changes.
	 */
	private static void linkPair(com.a.f entity){
		com.a.d.b_2<com.a.f> fishes = ResourceRegistry.fishTag;
		int numEntities = fishes.b();
		for (int i = 0; i < numEntities; i++) {
			com.a.f candidate = fishes.a(i);
			Link link = ResourceRegistry.animationFamily.a(candidate);
			if(link == null || link.owner.typeId != 111)
				continue;
			
			//We found a candidate
			Spawner s1 = ResourceRegistry.healthFamily.a(entity);
			Spawner s2 = ResourceRegistry.healthFamily.a(candidate);
			Sprite2 sprite2 = ResourceRegistry.scoreFamily.a(entity);
			s1.width = sprite2.width;
			s2.width = sprite2.width;
			ResourceRegistry.spriteFamily.a(entity).enabled = true;
			ResourceRegistry.spriteFamily.a(candidate).enabled = true;
			s1.range = 100;
			s2.range = 100;
			// Both sides get the same random delay in [0.5, 3).
			float delay = MathUtils.random(0.5f, 3);
			s1.attach(candidate, delay);
			s2.attach(entity, delay);
			
			// Only the entity's side gets burst and scale 4.
			s1.setBurst(true);
			s1.scale = 4;
			break;
		}
	}
	
	/**
	 * @param entity - Entity that will participate
	 */
	public static void applyEffect(n world, com.a.f entity, Cell2 cell){
		// Frames other than 101 and 102 leave the entity unchanged.
		switch(cell.frame){
		case 101: 
		{
			Link link = ResourceRegistry.animationFamily.a(entity);
			StateStack viewFamily = ResourceRegistry.viewFamily.a(entity);
			viewFamily.push(StateFactory.createScaleTo((float)link.target.size, (float)link.target.size));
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
