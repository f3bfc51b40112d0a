package com.jalvaza.lwpgames.fish;

import com.a.n;
import com.jalvaza.lwpgames.fish.system.AwardSystem;
import com.jalvaza.lwpgames.fish.system.DropableSystem;
import com.jalvaza.lwpgames.fish.system.FeedingSystem;
import com.jalvaza.lwpgames.fish.system.FishModelSystem;
import com.jalvaza.lwpgames.fish.system.ZorfSystem;

/**
 * All five systems share one flag.
 */
class SetSystemsDisabledTask implements Runnable {
   final FishGame2 game;
   private final n world;
   private final boolean disable;

   SetSystemsDisabledTask(FishGame2 game, n world, boolean disable) {
      this.game = game;
      this.world = world;
      this.disable = disable;
   }

   @Override
   public void run() {
      // Each system's disabled state is the inverse of the flag. Passing true enables all five and
      // passing false disables them.
      this.world.b(DropableSystem.class).setDisable(!this.disable);
      this.world.b(FeedingSystem.class).setDisable(!this.disable);
      this.world.b(AwardSystem.class).setDisable(!this.disable);
      this.world.b(ZorfSystem.class).setDisable(!this.disable);
      this.world.b(FishModelSystem.class).setDisable(!this.disable);
   }
}
