/*
 * When run, it starts the dungeon mission for the id of the chapter's stage. The chapter is stored
 * at construction and read only at run time.
 */
package com.jalvaza.lwpgames.fish;

import com.jalvaza.lwpgames.fish.model.ChapterData;

class StartMissionTask implements Runnable {
   final FishGame2 game;
   private final ChapterData chapter;

   StartMissionTask(FishGame2 game, ChapterData chapter) {
      this.game = game;
      this.chapter = chapter;
   }

   @Override
   public void run() {
      this.game.dungeon.startMission(this.chapter.stage.id);
   }
}
