/*
 * Shows the memory warning as a short Toast on the adapter's context, then posts event 10003 with
 * no data on the shared EventBus. It runs on the adapter handler's thread.
 */
package com.jalvaza.lwpgames.fish.android;

import android.widget.Toast;

import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

class ToastTask implements Runnable {
    final MemoryWarningListener outer;
    private final String message;

    ToastTask(MemoryWarningListener outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(outer.adapter.context, message, Toast.LENGTH_SHORT).show();
        ServiceLocator.getInstance().get(EventBus.class).post(10003, null);
    }
}
