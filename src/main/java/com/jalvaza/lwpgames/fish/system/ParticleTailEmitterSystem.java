package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sway;

public class ParticleTailEmitterSystem extends EntityProcessingSystem {
	ComponentMapper<Sway> swayMapper;
	ComponentMapper<Point> positionMapper;

	public ParticleTailEmitterSystem() {
		super(Aspect.getAspectForAll(Sway.class, Point.class));
	}

	protected void initialize() {
		super.initialize();
		swayMapper = world.getMapper(Sway.class);
		positionMapper = world.getMapper(Point.class);
	}

	/**
	 * sway.dx collects world.delta until it passes spread. Then one name tag is created at the point
	 * offset by dy/dz, and spread is subtracted. Example: spread 0.2, dx 0.15, step 0.1 gives
	 * 0.25, so one emit and 0.05 is left. At most one is emitted per pass.
	 */
	protected void process(Entity entity) {
		Sway sway = swayMapper.get(entity);
		sway.dx += world.delta;
		if (sway.dx > sway.spread) {
			sway.dx -= sway.spread;
			Point point = positionMapper.get(entity);
			EntityFactory.createNameTag(world, point.x + sway.dy, point.y + sway.dz, sway.name, sway.label, true);
		}
	}
}
