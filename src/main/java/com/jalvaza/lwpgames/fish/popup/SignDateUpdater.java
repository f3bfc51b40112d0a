/*
 * Runs on the render thread after a successful sign reply: calls showInfo, shows the server date
 * string as a notification, then hides the settings panel.
 */
package com.jalvaza.lwpgames.fish.popup;

@SuppressWarnings("unused")
class SignDateUpdater implements Runnable {
    final SignRequestListener listener;
    private final String date;

    SignDateUpdater(final SignRequestListener listener,
        final String date) {
        this.listener = listener;
        this.date = date;
    }

    @Override
    public void run() {
        listener.owner.host.getGame().getDialogManager().showInfo();
        listener.owner.host.showNotify(date);
        listener.owner.hide();
    }
}
