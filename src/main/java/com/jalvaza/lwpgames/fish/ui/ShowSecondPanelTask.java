/*
 * Marks the intro's second part ready for clicks and shows the hint button.
 */
package com.jalvaza.lwpgames.fish.ui;

class ShowSecondPanelTask implements Runnable {

	final IntroPanel panel;

	ShowSecondPanelTask(IntroPanel panel) {
		this.panel = panel;
	}

	public void run() {
		panel.owner.secondPanelReady = true;
		panel.owner.button.setVisible(true);
	}

}
