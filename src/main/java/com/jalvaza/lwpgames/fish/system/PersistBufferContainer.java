package com.jalvaza.lwpgames.fish.system;

import com.artemis.PooledComponent;

/**
 * Holds no state, so reset() has nothing to clear.
 */
public class PersistBufferContainer extends PooledComponent {
	public static final int STATE_FREEZE = 1;

	public PersistBufferContainer() {

	}

	@Override
	public void reset() {
	}

}
