/*
 * Reports a failed server-time request: it shows a network-error notice and then calls showInfo on
 * the same dialog manager, reached through purchasePrompt.getGame().
 */
package com.jalvaza.lwpgames.fish;

class NetworkErrorTask implements Runnable {
   final ServerTimeListener parentListener;

   NetworkErrorTask(ServerTimeListener parentListener) {
      this.parentListener = parentListener;
   }

   @Override
   public void run() {
      this.parentListener.game.purchasePrompt.getGame().getDialogManager().showNotify("网络请求异常,请检查您的网络");
      this.parentListener.game.purchasePrompt.getGame().getDialogManager().showInfo();
   }
}
