/*
 * Runnable handed to a dialog. When run, it resets the game stage's state and then picks a fixed
 * target.
 */
package com.jalvaza.lwpgames.fish.logic;

class ShowPanelTask implements Runnable{
	final StageTimer owner;
	ShowPanelTask(StageTimer owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.game.getGameStage().resetState();
		owner.game.getGameStage().pickTarget(133, 619, 100, 100, false);
	}
}
