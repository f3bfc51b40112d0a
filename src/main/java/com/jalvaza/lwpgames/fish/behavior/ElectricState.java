package com.jalvaza.lwpgames.fish.behavior;

import com.b.a.b.a_2;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.a.f;
import com.a.n;

/**
 * Holds the entity still for duration seconds with an electric effect at its front.
 */
public class ElectricState extends BaseState {

	/**
	 * Set by the caller before the state runs.
	 */
	public float duration;

	float timer;

	@Override
	protected void update(n world, StackFSMSystem system, f entity,
			float delta) {
		
		timer += delta;
		
		// Strictly greater, so the state exits on the first update past duration.
		if(timer > duration){
			exit(world, system, entity, delta);
		}
		
	}

	@Override
	protected void enter(n world, StackFSMSystem system, f entity,
			float delta) {
		super.enter(world, system, entity, delta);
		
		AnimationCatalog catalog = a_2.a().a(
				AnimationCatalog.class);
		
		Sprite2 sprite = ResourceRegistry.scoreFamily.a(entity);
		
		ResourceRegistry.touchFamily.a(entity).setClip( catalog.getOrLoadAnimation(sprite.name));
		
		Point point  = ResourceRegistry.velocityFamily.a(entity);
		
		// Half width minus 20 puts the effect 20 px in from the front edge: width 100 gives an
		// offset of 30, signed by facing.
		int spriteWidth = sprite.width / 2 - 20;

		int dstWidth = sprite.visible ? 1 : -1;

		float width = dstWidth * spriteWidth;
		
		EntityFactory.createParticleEffect(world, point.x + width, point.y, "ell_electric_head").d();
		
		
		// Stops the entity for the whole duration.
		ResourceRegistry.targetFamily.a(entity).zero();
		
		timer = 0;
		
	}

	@Override
	public void leave(n world, StackFSMSystem system, f entity,
			float delta) {
		super.leave(world, system, entity, delta);
	}

	

}
