/*
 * A resettable component with no state, one state constant, and a reset that does nothing.
 */
package com.jalvaza.lwpgames.fish.system;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class PersistBufferContainer extends ResettableComponent {
	public static final int STATE_FREEZE = 1;

	public PersistBufferContainer() {

	}

	@Override
	public void reset() {
	}

}
