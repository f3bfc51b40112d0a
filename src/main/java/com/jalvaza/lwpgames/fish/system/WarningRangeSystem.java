/*
 * Once a second, advances the progress of every unfinished Fade on an entity that also has a
 * Point. Each time progress reaches the Fade's speed, it sends a GenericMessage of type 19 through
 * DispatchEventSystem. The message carries the Fade and the entity.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.systems.IntervalEntityProcessingSystem;
import com.jalvaza.lwpgames.fish.component.Fade;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.event.GenericMessage;

public class WarningRangeSystem extends IntervalEntityProcessingSystem {

	ComponentMapper<Fade> wrm;

	DispatchEventSystem des;

	private static final float PROCESS_INTERVAL = 1.0f;

	public WarningRangeSystem() {
		super(Aspect.getAspectForAll(Fade.class, Point.class), PROCESS_INTERVAL);
	}

	/**
	 * The interval given to the constructor (IntervalEntitySystem keeps it private).
	 */
	protected float getInterval() {
		return PROCESS_INTERVAL;
	}

	@Override
	protected void initialize() {
		super.initialize();
		wrm = world.getMapper(Fade.class);

		des = world.getSystem(DispatchEventSystem.class);
	}

	@Override
	protected void process(Entity entity) {
		Fade warning = wrm.get(entity);

		if (warning.finished)
			return;

		// Adds the fixed interval rather than the frame delta, since this runs only once per
		// interval.
		warning.progress += getInterval();

		if (warning.progress >= warning.speed) {
			// Subtracting speed keeps any leftover progress. With speed 2.5, ticks reach 1, 2, 3,
			// and the third sends a message and leaves 0.5.
			warning.progress -= warning.speed;
			
			GenericMessage msg = GenericMessage
					.obtain(19);
			msg.payload = warning;
			msg.extra = entity;
			
			this.des.sendEvent(msg);
		}
	}

}
