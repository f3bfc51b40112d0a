/*
 * Stops the entity and waits until `triggered` is set or more than `timeout` seconds pass (15 by
 * default), then exits.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.artemis.Entity;
import com.artemis.World;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;

/**
 * 鱼的等待行为
 * 如果小于规定的时间 会进来
 * 如果超过规定的时间 将退出
 * 如果哪个地方想要中止等待状态 请设置triggered为true
 */
public class WaitState extends BaseState {

	public static final int typeId = IdGenerator.nextId();

	public WaitState() {
		stateId = typeId;
	}

	public float timeout = 15f;
	public float elapsed;
	public boolean triggered;

	@Override
	protected void update(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
		elapsed += dt;
		// elapsed advances even on the triggered path. Because enter clears `triggered`, a trigger
		// set before entry is discarded.
		if (triggered) {
			exit(world, fsm, tracker, dt);
			return;
		}

		if (elapsed > timeout) {
			exit(world, fsm, tracker, dt);
		}
	}

	@Override
	protected void enter(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
		ResourceRegistry.targetFamily.get(tracker).zero();
		triggered = false;
		elapsed = 0;
	}

}
