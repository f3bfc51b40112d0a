/*
 * When run, it sets the dungeon's enabled state to the flag given at construction.
 */
package com.jalvaza.lwpgames.fish;

class SetDisableTask implements Runnable {
   final FishGame2 game;
   private final boolean enabled;

   SetDisableTask(FishGame2 game, boolean enabled) {
      this.game = game;
      this.enabled = enabled;
   }

   @Override
   public void run() {
      this.game.dungeon.setEnabled(this.enabled);
   }
}
