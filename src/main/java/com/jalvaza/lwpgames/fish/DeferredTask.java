/*
 * Defers a HUD refresh: when run, it posts a HudRefreshRunnable to the libGDX render thread.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.Gdx;

class DeferredTask implements Runnable {
   final FishGame2 game;

   DeferredTask(FishGame2 game) {
      this.game = game;
   }

   @Override
   public void run() {
      Gdx.app.postRunnable(new HudRefreshRunnable(this));
   }
}
