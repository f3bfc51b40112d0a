/*
 * Posted task that sets the loop's speed multiplier back to 1 before the next steps run.
 */
package com.jalvaza.lwpgames.fish;

class ResetSpeedTask implements Runnable {
	final FishGameLoop owner;

	ResetSpeedTask(FishGameLoop fishGameLoop) {
		owner = fishGameLoop;
	}

	@Override
	public void run() {
		owner.speedMultiplier = 1;
	}
}
