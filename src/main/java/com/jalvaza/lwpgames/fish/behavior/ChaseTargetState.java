/*
 * Steers an entity straight toward the point (targetX, targetY) at a constant `speed`, as one
 * state of the stack FSM, and exits once the entity is within 30 units of that point. On entry it
 * switches on the entity's Timed component, if it has one, and sets that component's y to 10000.
 * On leave it switches the component off again.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.math.Vector2;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Timed;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;

public class ChaseTargetState extends BaseState {
	public static final int typeId = IdGenerator.nextId();
	public ChaseTargetState() {
		stateId = typeId;
	}

	public float speed;
	public float targetX;
	public float targetY;

	@Override
	protected void update(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {

		// 计算追逐的问题
		final Point enemyPoint = ResourceRegistry.velocityFamily.get(tracker);

		// dst2 returns the squared distance, so 900 stands for 30 units and no square root is
		// needed; for example, an offset of (20, 20) gives 800, which exits.
		if (Vector2.dst2(enemyPoint.x, enemyPoint.y, targetX,
				targetY) > 900) {

			final Velocity velocity = ResourceRegistry.targetFamily
					.get(tracker);

			// The vector is normalized, so the velocity magnitude is always `speed` however far
			// the target is. Reusing the static vector avoids an allocation every frame.
			Vector2 tmp = tmpVector.set(targetX, targetY)
					.sub(enemyPoint.x, enemyPoint.y).nor();

			velocity.velocityX = tmp.x * speed;
			velocity.velocityY = tmp.y * speed;

		} else {
			exit(world, fsm, tracker, dt);
		}
	}

	static Vector2 tmpVector = new Vector2();

	@Override
	protected void enter(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
		Timed timed = ResourceRegistry.shapeFamily.getSafe(tracker);
		
		if(timed != null) {
			timed.active = true;
			timed.y = 10000;
		}
	}

	@Override
	public void leave(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
		Timed timed = ResourceRegistry.shapeFamily.getSafe(tracker);
		
		if(timed != null) {
			timed.active = false;
		}

	}

}
