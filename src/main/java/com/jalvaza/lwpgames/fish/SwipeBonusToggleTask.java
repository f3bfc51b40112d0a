/*
 * Switches the swipe systems of the game flow's world between end and start states. When the game
 * has ended, the batch bonus system is disabled and the region controller gets gameOver. Otherwise
 * the bonus system is enabled and the controller gets gameStart.
 */
package com.jalvaza.lwpgames.fish;

import com.artemis.World;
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
      World world = this.game.gameFlow.game.world;
      world.getSystem(SwipeBatchBonusSystem.class).setEnabled(!this.gameEnded);
      // The enable flag has already been set above, so the controller's callback runs with the
      // bonus system already matching the new state.
      if(this.gameEnded) {
         world.getSystem(SwipeRegionControllerSystem.class).gameOver();
      } else {
         world.getSystem(SwipeRegionControllerSystem.class).gameStart();
      }

   }
}
