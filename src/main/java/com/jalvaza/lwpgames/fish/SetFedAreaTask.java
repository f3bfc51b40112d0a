/*
 * StartGameTask posts this through the game flow. When run, it hands four fixed values to the
 * PlayerInputSystem's setFedArea.
 */
package com.jalvaza.lwpgames.fish;

import com.jalvaza.lwpgames.fish.system.PlayerInputSystem;

class SetFedAreaTask implements Runnable {
   final StartGameTask parentTask;

   SetFedAreaTask(StartGameTask parentTask) {
      this.parentTask = parentTask;
   }

   @Override
   public void run() {
      this.parentTask.game.getGameFlow().game.world.getSystem(PlayerInputSystem.class).setFedArea(400.0F, 300.0F, 400.0F, 200.0F);
   }
}
