/*
 * Switches five ECS systems of the given Artemis world in one step: drop, feeding, award, zorf and
 * fish model. Each of them receives the same flag.
 */
package com.jalvaza.lwpgames.fish;

import com.artemis.World;
import com.jalvaza.lwpgames.fish.system.AwardSystem;
import com.jalvaza.lwpgames.fish.system.DropableSystem;
import com.jalvaza.lwpgames.fish.system.FeedingSystem;
import com.jalvaza.lwpgames.fish.system.FishModelSystem;
import com.jalvaza.lwpgames.fish.system.ZorfSystem;

class SetSystemsDisabledTask implements Runnable {
   final FishGame2 game;
   private final World world;
   private final boolean disable;

   SetSystemsDisabledTask(FishGame2 game, World world, boolean disable) {
      this.game = game;
      this.world = world;
      this.disable = disable;
   }

   @Override
   public void run() {
      // The disable flag is passed unchanged as the enabled value. true turns all five systems on
      // and false turns them off, and the order of the calls has no effect on the result.
      this.world.getSystem(DropableSystem.class).setEnabled(this.disable);
      this.world.getSystem(FeedingSystem.class).setEnabled(this.disable);
      this.world.getSystem(AwardSystem.class).setEnabled(this.disable);
      this.world.getSystem(ZorfSystem.class).setEnabled(this.disable);
      this.world.getSystem(FishModelSystem.class).setEnabled(this.disable);
   }
}
