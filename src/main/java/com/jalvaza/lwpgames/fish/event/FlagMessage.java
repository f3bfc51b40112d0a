package com.jalvaza.lwpgames.fish.event;

import com.a.f;
import com.a.c.a.a_2;

/**
 * Carries an entity and a boolean flag.
 */
public class FlagMessage extends a_2 {
	public f entity;

	public boolean flag;

	@Override
	protected void a() {
		// Only flag is reset to false; entity keeps its value.
		flag = false;
	}

}
