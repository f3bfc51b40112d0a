/*
 * Deferred task run from the fish detail dialog after a free level-up; when run it only posts
 * event 2016 with no payload.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.framework.core.service.EventBus;

class ClosePanelTask implements Runnable {
    final FishDetailDialog dialog;
    private final EventBus eventBus;

    ClosePanelTask(FishDetailDialog dialog, EventBus eventBus) {
        this.dialog = dialog;
        this.eventBus = eventBus;
    }

    @Override
    public void run() {
        eventBus.post(2016, null);
    }
}
