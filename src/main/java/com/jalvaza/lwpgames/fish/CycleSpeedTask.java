/*
 * Posted task that toggles the loop's speed multiplier: 1 becomes 2, and 2 doubles to 4, which
 * wraps back to 1.
 */
package com.jalvaza.lwpgames.fish;

class CycleSpeedTask implements Runnable {
	final FishGameLoop owner;

	CycleSpeedTask(FishGameLoop fishGameLoop) {
		owner = fishGameLoop;
	}

	@Override
	public void run() {
		owner.speedMultiplier *=2;
		if (owner.speedMultiplier > 2) {
			owner.speedMultiplier = 1;
		}
	}
}
