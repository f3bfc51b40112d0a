/*
 * Steers a chasing entity each frame from its Spawner data. It picks a target point, then sets
 * velocity so the remaining gap is covered in the time left until spawner.duration, within speed
 * limits. It also runs a turn animation so the sprite faces the target. While drifting (set by
 * DriftState) the entity holds still. Within range it posts an EntityPairMessage every frame
 * through the FSM system's dispatcher.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.TimeUtils;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Spawner;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.event.EntityPairMessage;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.artemis.Entity;
import com.artemis.World;
import com.framework.core.service.ServiceLocator;

/**
 * Steers the entity toward spawner.owner's position, or toward spawner.posX/posY when owner
 * is null. Once within range it sends an EntityPairMessage every frame.
 */
public class ChaseState extends BaseState {

	/**
	 * Millisecond timestamp of the last turn started while throttled. It is read only when
	 * throttled is true.
	 */
	private long lastTick;
	/**
	 * When true, a new turn can start at most once per 1000 ms. reset clears it, so a reused
	 * instance starts unthrottled.
	 */
	public boolean throttled;

	public static final int stateType = com.jalvaza.lwpgames.fish.behavior.IdGenerator.nextId();

	public ChaseState() {
		stateId = stateType;
	}

	@Override
	public void update(World world, StackFSMSystem fsmSystem, Entity e, float delta) {
		Velocity velocity = ResourceRegistry.targetFamily.get(e);
		Sprite2 sprite = ResourceRegistry.scoreFamily.get(e);
		AnimationPlayer actionSystemData = ResourceRegistry.touchFamily.getSafe(e);
		Spawner spawner = ResourceRegistry.healthFamily.get(e);

		float x;
		float y;

		// Drifting zeroes velocity and skips everything else, including turn handling and the
		// range message.
		if (spawner.drifting) {
			velocity.velocityX = velocity.velocityY = 0f;
			return;
		}

		if (spawner.owner != null) {
			// An owner no longer active is not chased. The duration is re-randomized and the frame
			// is skipped.
			if (!spawner.owner.isActive()) {
				System.err.println("e=" + e+" to.target="+spawner.owner+" name="+sprite.name);
				spawner.randomizeDuration();
				return;
			}

			Point position = ResourceRegistry.velocityFamily.get(spawner.owner);

			x = position.x;
			y = position.y;

			// The offset moves the target point to one side of the owner. Its sign follows
			// sprite.visible and is inverted during a turn, because visible only flips when the
			// turn clip finishes.
			if (spawner.offset != 0) {
				if (spawner.turning) {
					x += (sprite.visible ? 1 : -1) * spawner.offset;
				} else {
					x += (sprite.visible ? -1 : 1) * spawner.offset;
				}
			}
		} else {
			x = spawner.posX;
			y = spawner.posY;
		}

		Point position = ResourceRegistry.velocityFamily.get(e);
		float selfX = position.x;
		float selfY = position.y;
		// dst2 is the squared distance, so spawner.range is compared in squared units; a range of
		// 10000 means 100 units.
		float distance = Vector2.dst2(x, y, selfX, selfY);

		// The 0.1 s floor keeps the divisor positive once elapsed passes duration. For example, a
		// 50-unit gap then asks for 500 units/s before the speed cap applies.
		float remaining = Math.max(spawner.duration - spawner.elapsed, 0.1f);

		float dx;
		float dy;

		float currentVelocity;

		float t = Math.signum(x - selfX);
		// Horizontal speed is the gap divided by the time left, capped at maxSpeed*scale, then
		// raised to at least burstForce and signed toward the target. For a 200-unit gap, 2 s
		// left, maxSpeed 80, scale 1 and burstForce 30: min(100, 80) = 80, then max(30, 80) = 80.
		// A zero gap gives sign 0 and so zero speed.
		currentVelocity = Math.max(spawner.burstForce, Math.min(Math.abs(x - selfX) / remaining, spawner.maxSpeed * spawner.scale)) * t;
		dx = currentVelocity;


		// moving upwards may go faster than moving downwards
		final float compensation = y < selfY ? 1.5f : 1.0f;
		// Vertical speed has no burstForce floor, and its cap is 1.5 times larger when the target
		// y is less than the entity's own y.
		t = Math.signum(y - selfY);
		currentVelocity = Math.min(Math.abs(y - selfY) / remaining, spawner.maxSpeed * spawner.scale * compensation) * t;

		dy = currentVelocity;

		velocity.velocityX = dx;
		velocity.velocityY = dy;

		// While a turn clip plays, nothing changes until it finishes. Then the facing flag flips
		// and the sprite's default clip is restored.
		if (spawner.turning) {

			try {
				if (actionSystemData != null && actionSystemData.isFinished()) {
					spawner.turning = false;
					sprite.visible = !sprite.visible;

					AnimationCatalog modelCache = ServiceLocator.getInstance().get(AnimationCatalog.class);
					actionSystemData.setClip(modelCache.getOrLoadAnimation(sprite.name));
				}

			} catch (Exception e1) {
				System.err.println("exception sprite.name=" + sprite.name);
				throw new RuntimeException(e1);
			}
		} else {

			// A turn can start only with an animation player, a turn clip name in spawner.text,
			// and spawner.active false.
			if (actionSystemData  != null && spawner.text != null && !spawner.active) {

				// faceTarget is true when the visible flag and the target's side disagree. canTurn
				// requires a horizontal gap above half the sprite width, so a target almost
				// straight above or below does not trigger a turn.
				boolean faceTarget = (!sprite.visible && x > selfX) || (sprite.visible && x < selfX);
				boolean canTurn = Math.abs(selfX - x) > sprite.width / 2;

				if (faceTarget && canTurn) {

					if (throttled) {
						long timestamp = TimeUtils.millis();
						if ((timestamp - lastTick) > 1000) {
							AnimationCatalog modelCache = ServiceLocator.getInstance().get(AnimationCatalog.class);
							actionSystemData.setClip(modelCache.getOrLoadAnimation(spawner.text));
							spawner.turning = true;
							lastTick = timestamp;
						}
					} else {
						AnimationCatalog modelCache = ServiceLocator.getInstance().get(AnimationCatalog.class);
						actionSystemData.setClip(modelCache.getOrLoadAnimation(spawner.text));
						spawner.turning = true;
					}
				}

			}
		}

		// In range, scale goes back to 1 and a pooled message pairs the chaser with its owner. The
		// owner is null when chasing a fixed point.
		if (distance < spawner.range) {
			try {
				spawner.scale = 1f;

				EntityPairMessage message = Pools.obtain(EntityPairMessage.class);
				message.first = e;
				message.second = spawner.owner;
				fsmSystem.getDispatchEventSystem().sendEvent(message);
			} catch (Exception e1) {
				System.out.println("tracker=");
				GameHelper.dumpComponents(e);
				System.out.println("target=");
				GameHelper.dumpComponents(spawner.owner);
				throw new RuntimeException(e1);
			}

		}
	}

	@Override
	public void reset() {
		super.reset();
		throttled = false;
	}
}
