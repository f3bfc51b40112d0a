/*
 * Turns MemoryMonitor updates into a delayed warning toast posted through the adapter's handler.
 */
package com.jalvaza.lwpgames.fish.android;

class MemoryWarningListener implements com.jalvaza.lwpgames.fish.android.memory.MonitorListener {
     final GameAndroidAdapter adapter;

     MemoryWarningListener(GameAndroidAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onUpdate(float usage, int occupied, int threshold) {
        // The amount to release is the excess over the threshold, never negative: occupied 300
        // with threshold 250 gives 50, and occupied 200 gives 0.
        int release = Math.max(0, occupied - threshold);
        final String message = adapter.context.getString(R.string.tip_release_memory, release);
        // Shown two seconds later by a ToastTask.
        adapter.handler.postDelayed(new ToastTask(this,message), 2000L);
    }
}
