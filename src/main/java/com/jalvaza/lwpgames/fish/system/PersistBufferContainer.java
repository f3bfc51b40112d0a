package com.jalvaza.lwpgames.fish.system;

import com.a.b_2;

/**
 * Holds no state, so reset() has nothing to clear.
 */
public class PersistBufferContainer implements b_2 {
	public static final int STATE_FREEZE = 1;

	public PersistBufferContainer() {

	}

	@Override
	public void reset() {
	}

}
