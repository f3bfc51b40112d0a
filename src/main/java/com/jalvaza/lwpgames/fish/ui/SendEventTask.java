/*
 * Posts event 995 with null data on the shared EventBus, run after the intro's final fade.
 */
package com.jalvaza.lwpgames.fish.ui;

import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

class SendEventTask implements Runnable {

	final IntroPanel panel;

	SendEventTask(IntroPanel panel) {
		this.panel = panel;
	}

	public void run() {
		ServiceLocator.getInstance().get(EventBus.class)
				.post(995, null);
	}

}
