/*
 * Each frame it sets the entity's velocity so that it reaches its Spawner target by the remaining
 * duration. The target is the owner entity's Point when there is an owner, or the fixed posX/posY
 * otherwise. Speed is capped by maxSpeed times scale. It also plays a turn-around clip when the
 * target crosses to the side the sprite is not facing. When the entity is within range, it sends a
 * pooled EntityPairMessage holding the tracker and the owner through the FSM system's dispatcher.
 * The Spawner flags are shared with other states; SquidAttackState sets active and attaches a
 * target.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.artemis.Entity;
import com.artemis.World;
import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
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

/**
 * 移动到目标的状态
 * 
 * 移动到目标后，会发出一个消息
 * 
 */
public class MoveToTargetState extends BaseState {

	public static final int typeId = IdGenerator.nextId();
	
	
	public MoveToTargetState() {
		stateId = typeId;
	}

	@Override
	public void update(World world, StackFSMSystem system, Entity tracker,
			float deltaTime) {
		final Velocity velocity = ResourceRegistry.targetFamily.get(tracker);
		
		final Sprite2 sprite2 = ResourceRegistry.scoreFamily.get(tracker);
		
		final AnimationPlayer animation = ResourceRegistry.touchFamily.getSafe(tracker);
		
		final Spawner to = ResourceRegistry.healthFamily
				.get(tracker);

		// drifting zeroes the velocity but leaves the target data untouched.
		if(to.drifting) {
			velocity.velocityY = 0;
			velocity.velocityX = 0;
			return;
		}
		
		float targetX, targetY;
		
		if(to.owner != null) {
			// When the owner is inactive, the target is re-rolled and this frame's velocity is left
			// unchanged.
			if(!to.owner.isActive()) {
				System.err.println("e="+tracker+" to.target="+to.owner+" name="+sprite2.name);
				to.randomizeDuration();
				return;
			}
			
			Point target = ResourceRegistry.velocityFamily.get(to.owner);
			targetX = target.x;
			targetY = target.y;
		} else {
			targetX = to.posX;
			targetY = to.posY;
		}
		
		final Point e = ResourceRegistry.velocityFamily
				.get(tracker);

		float x = e.x;
		float y = e.y;
		float distSqrd = Vector2.dst2(targetX, targetY, x, y);

		// The remaining time has a floor of 0.1 s, so near or past the deadline the division stays
		// finite. For example, with 0 s left a 50-unit gap gives 500, which maxSpeed then clamps.
		float durationRemaining = Math.max(
				to.duration - to.elapsed,
				0.1f);

		float difference = targetX - x;
		float direction = Math.signum(difference);

		float distance = Math.abs(difference);
		distance /= durationRemaining;

		float maxSpeed = to.maxSpeed;

		maxSpeed *= to.scale;
		// On X, burstForce sets a floor on the magnitude before the sign is applied. For example,
		// with burstForce 300, maxSpeed 100, scale 1 and a 20-unit gap over 1 s, min(20, 100) = 20
		// and max(300, 20) = 300, so the entity moves at 300 toward the target. A zero gap gives
		// direction 0 and so speed 0.
		float speed = Math.max(to.burstForce, Math.min(distance, maxSpeed)) * direction;

		float vx = speed;

		///////////////////////////
		difference = targetY - y;
		direction = Math.signum(difference);

		//
		distance = Math.abs(difference);
		distance /= durationRemaining;
		//

		maxSpeed = to.maxSpeed;

		maxSpeed *= to.scale;

		// 向下移动时更快
		if (targetY < y) {
			maxSpeed *= 1.5f;
		}

		speed = Math.min(distance, maxSpeed) * direction;

		float vy = speed;
		
		////////////////////////////////
		
		velocity.velocityX = vx;
		velocity.velocityY = vy;

		// While turning, it waits for the turn clip to finish, then flips `visible` and goes back
		// to the clip named by the sprite.
		if (to.turning) {// 动画更替中
			try {
				if (animation != null && animation.isFinished()) {
					to.turning = false;
					sprite2.visible = !sprite2.visible;
					animation.setClip(ServiceLocator.getInstance().get(
							AnimationCatalog.class)
							.getOrLoadAnimation(sprite2.name));
				}
			} catch (Exception e1) {
				System.err.println("exception sprite.name="+sprite2.name);
				throw new RuntimeException(e1);
			}
		} else if (animation != null && to.text != null) {
			// `visible` acts as the facing flag. A turn starts only when `active` is off, the
			// target lies on the side opposite the facing, and the horizontal gap is more than
			// half the sprite width. `to.text` names the turn clip.
			if (!to.active
					&& ((!sprite2.visible && (targetX > e.x)) || (sprite2.visible && (targetX < e.x)))) {
				// 追逐更新
				if (Math.abs(e.x - targetX) > (sprite2.width / 2)) {
					to.turning = true;
					// 会播放一段动画
					animation.setClip(ServiceLocator.getInstance()
							.get(AnimationCatalog.class)
							.getOrLoadAnimation(to.text));

				}
			}
		}

		// range is compared with a squared distance, so a range of 400 means 20 units. The event
		// is sent on every frame while the entity stays in range, and pair.second is null when the
		// target is a fixed position.
		if (distSqrd < to.range) {
			try {
				to.scale = 1;


				EntityPairMessage pair = Pools.obtain(EntityPairMessage.class);
				pair.first=tracker;
				pair.second=to.owner;
				system.getDispatchEventSystem().sendEvent(pair);
			} catch (Exception e1) {
				System.out.println("tracker=");
				GameHelper.dumpComponents(tracker);
				System.out.println("target=");
				GameHelper.dumpComponents(to.owner);
				throw new RuntimeException(e1);
			}
		}
	
	}
	
}
