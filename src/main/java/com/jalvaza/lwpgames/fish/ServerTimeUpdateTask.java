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
      // A share on a new server day earns the share reward; the claim clears it again.
      if(!this.dateString.equals(this.userData.userInfo.lastShareDate)) {
         this.userData.userInfo.shareRewardAvailable = true;
      }

      this.userData.userInfo.lastShareDate = this.dateString;
      // The loading overlay is hidden first, then the notice with the server date.
      this.parentListener.game.dialogManager.showInfo();
      this.parentListener.game.purchasePrompt.showNotify(this.dateString);
   }
}
