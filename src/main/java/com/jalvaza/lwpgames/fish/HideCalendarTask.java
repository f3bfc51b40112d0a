/*
 * When run, it hides the sign-in calendar through the game's purchasePrompt.
 */
package com.jalvaza.lwpgames.fish;

class HideCalendarTask implements Runnable {
   final FishGame2 game;

   HideCalendarTask(FishGame2 game) {
      this.game = game;
   }

   @Override
   public void run() {
      this.game.purchasePrompt.hideCalendar();
   }
}
