package com.jalvaza.lwpgames.fish.event;

import com.a.f;
import com.a.c.a.a_2;

/**
 * Carries a single entity.
 */
public class EntityMessage extends a_2 {

	public f entity;

	@Override
	protected void a() {
	}
}
