package com.jalvaza.lwpgames.fish.behavior;

import com.b.a.b.a_2;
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
import com.a.f;
import com.a.n;

/**
 * Plays the eat clip targetCount times and fires a bullet at the nearest target after each play.
 */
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
	protected void update(n world, StackFSMSystem system, f entity,
			float delta) {
		// action is set in enter, so update relies on enter having run.
		if (action.isFinished()) {
			Point velocity = ResourceRegistry.velocityFamily.a(entity);

			Sprite2 sprite = ResourceRegistry.scoreFamily.a(entity);

			eatenCount++;

			f e = GameHelper.findNearestTo(entity);
			if (e != null) {
				
				GameData data = GameData.getInstance();
				MissileEntry config = data.missileTable.get(itemId);
				
				Link link = ResourceRegistry.animationFamily.a(entity);
				
				Point target = ResourceRegistry.velocityFamily.a(e);
				
				Point origin = ResourceRegistry.velocityFamily.a(entity);
				
				// sprite.visible is used as the facing flag: true faces right, toward a target
				// with a larger x.
				sprite.visible = target.x > origin.x;
				
				// Fires from the front edge: width 80 puts the shot 40 to the right or 40 to the
				// left.
				float offsetX = sprite.width / 2 * (sprite.visible ? 1 : -1);
				float offsetY = sprite.height / 2;
				
				EntityFactory.createBullet(world, velocity.x
						+ offsetX, velocity.y
						+ offsetY, e, config.missileType, link.target.power);
			}

			// With targetCount 0 or less, the state exits after the first shot.
			if (eatenCount < targetCount) {
				action.resetTime();
			} else {
				AnimationCatalog catalog = a_2.a().a(
						AnimationCatalog.class);
				// Restores the entity's own clip before leaving.
				action.setClip(catalog.getOrLoadAnimation(ResourceRegistry.scoreFamily.a(entity).name));
				exit(world, system, entity, delta);
				
			}
		}
	}

	@Override
	protected void enter(n world, StackFSMSystem system, f entity,
			float delta) {
		eatenCount = 0;

		AnimationCatalog catalog = a_2.a().a(AnimationCatalog.class);

		action = ResourceRegistry.touchFamily.a(entity);

		action.setClip(catalog.getOrLoadAnimation("zorf_eat"));

		// Stops the entity while it eats.
		ResourceRegistry.targetFamily.a(entity).zero();

	}

}
