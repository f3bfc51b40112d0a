/*
 * Posted from the sign listener's cancelled callback, so it runs on the render thread and calls
 * showInfo on the dialog manager reached through the panel's host.
 */
package com.jalvaza.lwpgames.fish.popup;

@SuppressWarnings("unused")
class HideLoadingTask implements Runnable {
    final SignRequestListener listener;

    HideLoadingTask(final SignRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.host.getGame().getDialogManager().showInfo();

    }
}
