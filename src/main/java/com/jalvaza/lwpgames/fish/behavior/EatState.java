/*
 * Plays the eating clip and, each time it finishes, counts a bite and fires a missile at the
 * nearest entity, repeating until targetCount bites are done. targetCount and itemId must be set
 * before the first run. itemId picks the MissileEntry whose missileType is used, and the damage
 * comes from the entity's Link target.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.MissileEntry;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.artemis.Entity;
import com.artemis.World;

public class EatState extends BaseState {

	public static final int STATE_ID = IdGenerator.nextId();

	public int targetCount;

	public int eatenCount;

	public int itemId;

	private AnimationPlayer action;

	public EatState() {
		this.stateId = STATE_ID;
	}

	@Override
	protected void update(World world, StackFSMSystem system, Entity entity,
			float delta) {
		if (action.isFinished()) {
			Point velocity = ResourceRegistry.velocityFamily.get(entity);

			Sprite2 sprite = ResourceRegistry.scoreFamily.get(entity);

			// A bite counts even when no target is found, so the state still ends after
			// targetCount clips.
			eatenCount++;

			Entity e = GameHelper.findNearestTo(entity);
			if (e != null) {
				
				GameData data = GameData.getInstance();
				MissileEntry config = data.missileTable.get(itemId);
				
				Link link = ResourceRegistry.animationFamily.get(entity);
				
				Point target = ResourceRegistry.velocityFamily.get(e);
				
				Point origin = ResourceRegistry.velocityFamily.get(entity);
				
				sprite.visible = target.x > origin.x;
				
				// Offsets half the width toward the facing side and half the height: width 80 and
				// height 60 facing right give +40 and +30 from the entity's position.
				float offsetX = sprite.width / 2 * (sprite.visible ? 1 : -1);
				float offsetY = sprite.height / 2;
				
				EntityFactory.createMissile(world, velocity.x
						+ offsetX, velocity.y
						+ offsetY, e, config.missileType, link.target.damage);
			}

			// resetTime replays the same clip for the next bite; with targetCount at 1 or less,
			// the first finish exits.
			if (eatenCount < targetCount) {
				action.resetTime();
			} else {
				AnimationCatalog catalog = ServiceLocator.getInstance().get(
						AnimationCatalog.class);
				action.setClip(catalog.getOrLoadAnimation(ResourceRegistry.scoreFamily.get(entity).name));
				exit(world, system, entity, delta);
				
			}
		}
	}

	@Override
	protected void enter(World world, StackFSMSystem system, Entity entity,
			float delta) {
		eatenCount = 0;

		AnimationCatalog catalog = ServiceLocator.getInstance().get(AnimationCatalog.class);

		// Caches the AnimationPlayer used by update(), which relies on enter() having run first.
		action = ResourceRegistry.touchFamily.get(entity);

		action.setClip(catalog.getOrLoadAnimation("zorf_eat"));

		ResourceRegistry.targetFamily.get(entity).zero();

	}

}
