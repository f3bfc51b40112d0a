package com.jalvaza.lwpgames.fish.logic;

import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.RegionLayout;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.TankLevelInfo;
import com.jalvaza.lwpgames.fish.player.TaskManager;

/**
 * Runs the periodic stage checks: the player's progress every 2 seconds
 * and the world resize every 10 seconds.
 */
public class StageTimer {
	
	private float checkTimer;
	private float hintTimer;
	
	final FishGame2 game;
	private GameData gameData;
	
	public StageTimer(FishGame2 game) {
		super();
		this.game = game;
		this.gameData = GameData.getInstance();
	}
	
	private void resizeWorld(){
		// The design size is reset to 1280x648 before message 302 is posted.
		RegionLayout.designWidth = 1280;
		RegionLayout.designHeight = 648;
		game.getEventDispatcher().postEmptyMessage(302);
	}
	
	private void runChecks(){
		//Check player's progress.
		checkProgress();
	}
	
	private void checkProgress(){
		int maxTankFish = gameData.tankInfo.maxTankFish;
		//get next level info
		int level = gameData.tankInfo.findMaxLevelByTankCapacity(maxTankFish);
		// Stops when no level matched (-1) or when level is not below the level count.
		if(level >= gameData.tankInfo.getTankLevelCount() || level == -1)	
			return;
		TankLevelInfo levelInfo = gameData.tankInfo.getLevelInfo(level +1);
		// The hint stays hidden unless both player level and money reach the next level's
		// requirement.
		if(gameData.tankInfo.level < levelInfo.level || gameData.tankInfo.money < levelInfo.money){
			if(game != null && game.getGameStage() != null){
				game.getGameStage().getHud().hideUpgradeHint();
			}
			return;
		}
		if(game.getGameStage() != null){
			game.getGameStage().getHud().showUpgradeHint();
			
			TaskManager taskManager = game.getTaskManager();
			// The dialog opens only for a current task of type 3 and while no guide step runs, so
			// it waits for a feeding step's end; step 5 keeps it from opening again.
			if(taskManager.getCurrentTask() == null || taskManager.getCurrentTask().taskType != 3 || GameSettings.guideState != 0)
				return;
			
			GameSettings.guideState = 5;
			game.getDialogManager().showDialog(3003, new ShowPanelTask(this));
		}
	}
	
	/** Call to update timer. */
	public void update(float dt){
		checkTimer += dt;
		hintTimer += dt;
		
		// Subtracting 2 instead of zeroing keeps the leftover time, so checks keep a steady
		// 2-second rhythm.
		if(checkTimer > 2){
			runChecks();
			checkTimer -= 2;
		}
		
		if(hintTimer > 10){
			// Zeroed rather than reduced, so any time past 10 seconds is dropped.
			hintTimer = 0;
			resizeWorld();
			game.getEventDispatcher().postEmptyMessage(303);
		}
	}
}
