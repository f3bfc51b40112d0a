/*
 * Runs as a delayed scene action after exit is confirmed. It posts event 1013 with a null payload
 * to the shared EventBus.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

class SendMessageRunnable implements Runnable {
    final ExitConfirmListener callback;

    SendMessageRunnable(ExitConfirmListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ServiceLocator.getInstance().get(EventBus.class)
                .post(1013, null);
    }
}
