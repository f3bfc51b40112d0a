/*
 * Runnable that asks its MemoryMonitor to notify listeners and then calls tick with 10000.
 */
package com.jalvaza.lwpgames.fish.android.memory;

class PeriodicCheckTask implements Runnable {
    final MemoryMonitor owner;

    PeriodicCheckTask(MemoryMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyListeners();
        owner.tick(10000);
    }
}
