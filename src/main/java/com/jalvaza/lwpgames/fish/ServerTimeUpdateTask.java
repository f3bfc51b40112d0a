package com.jalvaza.lwpgames.fish;

import com.jalvaza.lwpgames.fish.config.GameData;

class ServerTimeUpdateTask implements Runnable {
   final ServerTimeListener parentListener;
   private final String dateString;
   private final GameData userData;

   ServerTimeUpdateTask(ServerTimeListener parentListener, String dateString, GameData userData) {
      this.parentListener = parentListener;
      this.dateString = dateString;
      this.userData = userData;
   }

   @Override
   public void run() {
      // isNewDay is only ever set to true here, never cleared. lastDate is overwritten on every
      // response.
      if(!this.dateString.equals(this.userData.userInfo.lastDate)) {
         this.userData.userInfo.isNewDay = true;
      }

      this.userData.userInfo.lastDate = this.dateString;
      // The info dialog is shown first, then the notice with the server date.
      this.parentListener.game.purchasePrompt.showInfo();
      this.parentListener.game.purchasePrompt.showNotify(this.dateString);
   }
}
