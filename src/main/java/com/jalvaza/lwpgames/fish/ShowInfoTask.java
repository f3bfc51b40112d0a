/*
 * Posted when the server-time request is cancelled. It calls showInfo on the dialog manager
 * reached through purchasePrompt.getGame().
 */
package com.jalvaza.lwpgames.fish;

class ShowInfoTask implements Runnable {
   final ServerTimeListener parentListener;

   ShowInfoTask(ServerTimeListener parentListener) {
      this.parentListener = parentListener;
   }

   @Override
   public void run() {
      this.parentListener.game.purchasePrompt.getGame().getDialogManager().showInfo();
   }
}
