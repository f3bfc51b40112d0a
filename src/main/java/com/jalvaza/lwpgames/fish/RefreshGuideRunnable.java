package com.jalvaza.lwpgames.fish;

import com.jalvaza.lwpgames.fish.config.GameData;

/**
 * Posted to the game loop on event 1001, which follows every change the player would not want to
 * lose (a purchase, a sale, an unlock, a level-up, a finished task or mission, a scene switch). It
 * saves the profile at once instead of waiting for the next autosave.
 */
class RefreshGuideRunnable implements Runnable {
   final FishGame2 game;

   RefreshGuideRunnable(FishGame2 game) {
      this.game = game;
   }

   @Override
   public void run() {
      GameData.getInstance().save();
   }
}
