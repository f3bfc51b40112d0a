package com.jalvaza.lwpgames.fish.system;

import com.a.a_2;
import com.a.c.b_2;
import com.a.d_2;
import com.a.f;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sway;

public class ParticleTailEmitterSystem extends b_2 {
	d_2<Sway> swayMapper;
	d_2<Point> positionMapper;

	public ParticleTailEmitterSystem() {
		super(a_2.c(Sway.class, Point.class));
	}

	protected void initialize() {
		super.initialize();
		swayMapper = world.c(Sway.class);
		positionMapper = world.c(Point.class);
	}

	/**
	 * sway.dx collects world.a until it passes spread. Then one name tag is created at the point
	 * offset by dy/dz, and spread is subtracted. Example: spread 0.2, dx 0.15, step 0.1 gives
	 * 0.25, so one emit and 0.05 is left. At most one is emitted per pass.
	 */
	protected void process(f entity) {
		Sway sway = swayMapper.a(entity);
		sway.dx += world.a;
		if (sway.dx > sway.spread) {
			sway.dx -= sway.spread;
			Point point = positionMapper.a(entity);
			EntityFactory.createNameTag(world, point.x + sway.dy, point.y + sway.dz, sway.name, sway.label, true);
		}
	}
}
