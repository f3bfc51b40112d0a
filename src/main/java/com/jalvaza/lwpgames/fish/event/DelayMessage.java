package com.jalvaza.lwpgames.fish.event;

import com.a.f;
import com.a.c.a.a_2;

/**
 * Holds an entity and an accumulated timer.
 */
public class DelayMessage extends a_2 {
	public float timer;

	public f entity;

	@Override
	protected void a() {
		// Only the timer is cleared here; entity keeps its value.
		timer = 0;
	}
}
