package com.jalvaza.lwpgames.fish.event;

import com.a.f;
import com.a.c.a.a_2;

/**
 * Carries two entities.
 */
public class EntityPairMessage extends a_2 {

	public f first;
	public f second;

	@Override
	protected void a() {
		// Both references are dropped so a reused message holds neither.
		first = null;
		second = null;
	}
}
