package com.jalvaza.lwpgames.fish;

class StartGameTask implements Runnable {
   final FishGame2 game;

   StartGameTask(FishGame2 game) {
      this.game = game;
   }

   @Override
   public void run() {
      this.game.getGameFlow().post(new SetFedAreaTask(this));
      // Highlights a 98 by 98 region at (1160, 23) before the feeding guide is marked as showing.
      this.game.dialogManager.showMaskLayer(1160.0F, 23.0F, 98.0F, 98.0F, false);
      GameSettings.showFeedGuide = true;
   }
}
