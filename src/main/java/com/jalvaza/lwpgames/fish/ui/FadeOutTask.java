/*
 * Runnable that starts the intro panel's fadeOut when a delayed action runs it.
 */
package com.jalvaza.lwpgames.fish.ui;

class FadeOutTask implements Runnable {

	final IntroPanel panel;

	FadeOutTask(IntroPanel panel) {
		this.panel = panel;
	}

	public void run() {
		panel.fadeOut();
	}

}
