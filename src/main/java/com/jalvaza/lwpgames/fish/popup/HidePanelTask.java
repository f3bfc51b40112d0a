/*
 * Runnable that finishes hiding an AutoHidePanel: it clears the panel's animating, elapsed and
 * shown state, makes it invisible, then runs the optional onHidden callback.
 */
package com.jalvaza.lwpgames.fish.popup;

class HidePanelTask implements Runnable {

	final AutoHidePanel panel;
	private final Runnable onHidden;

	HidePanelTask(AutoHidePanel owner, Runnable onHidden) {
		this.panel = owner;
		this.onHidden = onHidden;
	}

	public void run() {
		panel.animating = false;
		panel.elapsed = 0f;
		panel.shown = false;
		panel.setVisible(false);

		if (onHidden != null) {
			onHidden.run();
		}
	}
}
