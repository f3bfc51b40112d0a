/*
 * Drops the entity's carried items, one per accumulated second, while any fish is low, then
 * switches back to the entity's default clip. enter() plays the eating clip and stops the entity,
 * or exits at once if the ItemList is empty. update() removes the first item and spawns it as a
 * dropped entity beside the sprite. It then announces that entity with a kind-4 GenericMessage
 * through DispatchEventSystem.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.utils.Pools;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.ItemList;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.RatioComponent;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.system.DispatchEventSystem;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.artemis.Entity;
import com.artemis.World;

public class CollectFoodState extends BaseState {

	private float timer;

	public static final int STATE_ID = IdGenerator.nextId();

	public CollectFoodState() {
		stateId = STATE_ID;
	}

	/**
	 * Scans every entity in ResourceRegistry.fishTag; entities without a RatioComponent are
	 * skipped, and a ratio under 0.3 counts as low.
	 */
	private boolean anyLowHealth() {
		ImmutableBag<Entity> bag = ResourceRegistry.fishTag;
		int size = bag.size();
		for (int i = 0; i < size; ++i) {
			Entity entity = bag.get(i);
			RatioComponent component = ResourceRegistry.stateFamily
					.getSafe(entity);
			if (component != null && component.getRatio() < 0.3f) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void update(World world, StackFSMSystem system, Entity entity,
			float delta) {
		timer += delta;
		if (timer > 1) {

			ItemList bubble = ResourceRegistry.textureFamily.get(entity);

			// Subtracting rather than zeroing keeps the overshoot: deltas of 0.6 and 0.6 fire at
			// 1.2 and leave 0.2 toward the next drop.
			timer -= 1;
			if (bubble.items.size == 0) {
				AnimationCatalog catalog = ServiceLocator.getInstance().get(
						AnimationCatalog.class);

				// Switches back to the clip named by the Sprite2 before leaving.
				ResourceRegistry.touchFamily.get(entity).setClip(catalog.getOrLoadAnimation(ResourceRegistry.scoreFamily.get(entity).name));

				exit(world, system, entity, delta);
			} else {
				ItemType slot = bubble.items.removeIndex(0);

				Point velocity = ResourceRegistry.velocityFamily.get(entity);

				Sprite2 sprite = ResourceRegistry.scoreFamily
						.get(entity);

				// Integer halving, then a sign from visible: width 64 drops the item 32 units to
				// the right when visible is true and 32 to the left when it is false.
				int spriteWidth = sprite.width / 2;

				int dstWidth = sprite.visible ? 1 : -1;

				float width = dstWidth * spriteWidth;

				GenericMessage msg = Pools
						.obtain(GenericMessage.class);

				msg.payload = EntityFactory.createDroppedItem(world, slot,
						velocity.x + width, velocity.y + 0);

				msg.kind = 4;

				world.getSystem(DispatchEventSystem.class)
						.sendEvent(msg);

				// keep dropping while some fish is below 30% of its ratio
				if (!anyLowHealth()) {
					AnimationCatalog catalog = ServiceLocator.getInstance().get(
							AnimationCatalog.class);

					ResourceRegistry.touchFamily.get(entity).setClip(catalog.getOrLoadAnimation(ResourceRegistry.scoreFamily.get(entity).name));
					
					exit(world, system, entity, delta);
				}

			}

		}
	}

	@Override
	protected void enter(World world, StackFSMSystem system, Entity entity,
			float delta) {

		ItemList bubble = ResourceRegistry.textureFamily.get(entity);

		if (bubble.items.size == 0) {
			exit(world, system, entity, delta);
		} else {
			// The timer starts at zero, so the first drop comes one full second after entering.
			timer = 0.0f;

			AnimationCatalog catalog = ServiceLocator.getInstance().get(
					AnimationCatalog.class);

			ResourceRegistry.touchFamily.get(entity).setClip(
					catalog.getOrLoadAnimation("zorf_eat"));

			ResourceRegistry.targetFamily.get(entity).zero();
		}

	}

}
