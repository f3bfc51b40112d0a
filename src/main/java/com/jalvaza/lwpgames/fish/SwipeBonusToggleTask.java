package com.jalvaza.lwpgames.fish;

import com.a.n;
import com.jalvaza.lwpgames.fish.system.SwipeBatchBonusSystem;
import com.jalvaza.lwpgames.fish.system.SwipeRegionControllerSystem;

class SwipeBonusToggleTask implements Runnable {
   final FishGame2 game;
   private final boolean gameEnded;

   SwipeBonusToggleTask(FishGame2 game, boolean gameEnded) {
      this.game = game;
      this.gameEnded = gameEnded;
   }

   @Override
   public void run() {
      n world = this.game.gameFlow.scene.world;
      // When gameEnded is true the batch bonus is disabled and the controller gets gameOver.
      // Otherwise the bonus is enabled and it gets gameStart.
      world.b(SwipeBatchBonusSystem.class).setDisable(this.gameEnded);
      if(this.gameEnded) {
         world.b(SwipeRegionControllerSystem.class).gameOver();
      } else {
         world.b(SwipeRegionControllerSystem.class).gameStart();
      }

   }
}
