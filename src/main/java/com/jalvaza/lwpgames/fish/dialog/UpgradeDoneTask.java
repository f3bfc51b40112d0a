/*
 * Deferred task scheduled after a paid level-up is confirmed; when run it only posts event 2016
 * with no payload.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.framework.core.service.EventBus;

class UpgradeDoneTask implements Runnable {
    final UpgradeConfirm confirm;
    private final EventBus eventBus;

    UpgradeDoneTask(UpgradeConfirm confirm, EventBus eventBus) {
        this.confirm = confirm;
        this.eventBus = eventBus;
    }

    @Override
    public void run() {
        eventBus.post(2016, null);
    }
}
