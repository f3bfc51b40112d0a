/*
 * Posted when the sign request fails, so on the render thread it shows a fixed network-error
 * notification, then calls the dialog manager's showInfo.
 */
package com.jalvaza.lwpgames.fish.popup;

@SuppressWarnings("unused")
class NetworkErrorNotifier implements Runnable {
    final SignRequestListener listener;

    NetworkErrorNotifier(final SignRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.host.getGame().getDialogManager().showNotify("网络请求异常,请检查您的网络");
        listener.owner.host.getGame().getDialogManager().showInfo();

    }
}
