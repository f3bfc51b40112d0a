/*
 * Base for pooled states kept on a StateStack and driven each frame through run(), which calls
 * enter() once before the first update() and then update() on every call. Subclasses override
 * enter, update and leave; exit() runs leave and then calls pop() on the owning stack.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.jalvaza.lwpgames.fish.component.StateStack;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.artemis.Entity;
import com.artemis.World;

public abstract class BaseState implements Poolable, IdProvider {

	protected int stateId;

	protected boolean initialized;

	Pool pool;

	StateStack owner;

	public BaseState() {
		this(null);
	}

	public BaseState(StateStack owner) {
		this.owner = owner;
	}

	@Override
	public final int getId() {
		return stateId;
	}

	public void setPool(Pool pool) {
		this.pool = pool;
	}

	protected void update(World world, StackFSMSystem system,
			Entity entity, float delta) {

	}

	public void setOwner(StateStack owner) {
		this.owner = owner;
	}

	/**
	 * pool must have been set through setPool first; freeing hands this object to the libGDX pool,
	 * which calls reset().
	 */
	public void free() {
		pool.free(this);
	}

	public void run(World world, StackFSMSystem system, Entity entity,
			float delta) {
		// If enter() itself calls exit(), initialized is still set and update() still runs on this
		// same call.
		if (!initialized) {
			enter(world, system, entity, delta);
			initialized = true;
		}
		update(world, system, entity, delta);
	}

	public void exit(World world, StackFSMSystem system, Entity entity,
			float delta) {
		leave(world, system, entity, delta);
		owner.pop();
	}

	protected void enter(World world, StackFSMSystem system, Entity entity,
			float delta) {

	}

	public void leave(World world, StackFSMSystem system, Entity entity,
			float delta) {

	}
	
	@Override
	public void reset() {
		initialized = false;
		owner = null;
	}

}
