/*
 * Entering switches to the clip named by the Names component's path, stops movement, turns off
 * burst and spawns hearts in front of the sprite. Each update adds delta to a timer and runs one
 * tick whenever a full second has built up. After the final tick it also restores the sprite's own
 * clip and re-randomizes the spawner's duration. leave disables the component from spriteFamily.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.animation.AnimationControl;
import com.jalvaza.lwpgames.fish.component.Names;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.ZorfComponent;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.ImmutableBag;
import com.framework.core.service.ServiceLocator;

/**
 * Once per second, for ticksLeft ticks, adds amount to growth on every fish in fishTag that has a
 * ZorfComponent, and spawns hearts. After the last tick it exits and restores the default clip.
 */
public class PeriodicDamageState extends BaseState {
	public static final int stateType = com.jalvaza.lwpgames.fish.behavior.IdGenerator.nextId();

	public PeriodicDamageState() {
		stateId = stateType;
	}

	/**
	 * Leftover time carries over because one second is subtracted rather than the timer being
	 * reset: 1.3 s leaves 0.3. At most one tick runs per update, even when delta exceeds 1.
	 */
	float timer;
	/**
	 * Decremented before the check, so a value of 3 gives ticks at about 1, 2 and 3 s.
	 */
	int ticksLeft;
	/**
	 * Added to growth on each tick; 3 ticks of 0.5 add 1.5 in total.
	 */
	float amount;

	@Override
	protected void update(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		timer += delta;
		if (timer >= 1f) {
			timer -= 1f;
			ticksLeft--;

			ImmutableBag<Entity> fishes = ResourceRegistry.fishTag;
			for (int i = 0, n = fishes.size(); i < n; i++) {
				Entity entity1 = fishes.get(i);
				// Fish without a ZorfComponent are skipped.
				ZorfComponent sizeComponent = ResourceRegistry.sizeFamily.getSafe(entity1);
				if (sizeComponent != null) {
					sizeComponent.growth += amount;
				}
			}


			Sprite2 sprite = ResourceRegistry.scoreFamily.get(entity);

			Point position = ResourceRegistry.velocityFamily.get(entity);
			// Hearts go half a sprite width to the right when visible, otherwise to the left, with
			// y offset by height/3. For x = 100 and width 60, visible gives 130.
			EntityFactory.createKissHearts(world, position.x + (sprite.visible ? 1 : -1) * sprite.width / 2, position.y + sprite.height / 3);


			if (ticksLeft <= 0) {
				exit(world, fsmSystem, entity, delta);
				AnimationCatalog modelCache = ServiceLocator.getInstance().get(AnimationCatalog.class);
				AnimationControl animationControl = modelCache.getOrLoadAnimation(ResourceRegistry.scoreFamily.get(entity).name);
				ResourceRegistry.touchFamily.get(entity).setClip(animationControl);
				ResourceRegistry.healthFamily.get(entity).randomizeDuration();
			}
		}
	}

	@Override
	protected void enter(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		super.enter(world, fsmSystem, entity, delta);
		Names soundComponent = ResourceRegistry.soundFamily.get(entity);
		AnimationCatalog modelCache = ServiceLocator.getInstance().get(AnimationCatalog.class);
		AnimationControl animationControl = modelCache.getOrLoadAnimation(soundComponent.path);
		ResourceRegistry.touchFamily.get(entity).setClip(animationControl);



		// Velocity is zeroed only on entry.
		ResourceRegistry.targetFamily.get(entity).zero();

		timer = 0;
		// Timer restarts here; ticksLeft and amount come from createP.
		ResourceRegistry.healthFamily.get(entity).setBurst(false);

		Sprite2 sprite = ResourceRegistry.scoreFamily.get(entity);

		Point position = ResourceRegistry.velocityFamily.get(entity);
		EntityFactory.createKissHearts(world, position.x + (sprite.visible ? 1 : -1) * sprite.width / 2, position.y + sprite.height / 3);
	}

	@Override
	public void leave(World world, StackFSMSystem fsmSystem, Entity entity, float delta) {
		super.leave(world, fsmSystem, entity, delta);
		ResourceRegistry.spriteFamily.get(entity).enabled = false;
	}
}
