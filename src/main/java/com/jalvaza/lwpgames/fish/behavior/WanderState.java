/*
 * Every interval seconds, first 1 and then a random 0.8 to 1.3, sets the entity's horizontal
 * Velocity to a random integer from -30 to 30. Time comes from world.getDelta(), not from the
 * delta argument.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.artemis.Entity;
import com.artemis.World;

public class WanderState extends BaseState {

	private float timer;

	public static final int typeId = IdGenerator.nextId();

	private float interval;

	public WanderState() {
		stateId = typeId;
		 this.interval = 1;
	}

	@Override
	protected void update(World world, StackFSMSystem system, Entity entity,
			float delta) {
		timer += world.getDelta();
		if (timer > interval) {
			timer -= interval;
			interval = MathUtils.random(0.8f, 1.3f);
			Velocity velocity = ResourceRegistry.targetFamily.get(entity);
			velocity.velocityX = MathUtils.random(-30, 30);

		}

	}
}
