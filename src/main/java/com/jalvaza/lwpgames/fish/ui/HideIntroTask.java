/*
 * Runnable that slides out the first intro panel through its loader's panel.
 */
package com.jalvaza.lwpgames.fish.ui;

class HideIntroTask implements Runnable {
	final IntroLoader loader;

	HideIntroTask(IntroLoader loader) {
		this.loader = loader;
	}

	public void run() {
		loader.panel.slideOut();
	}
}
