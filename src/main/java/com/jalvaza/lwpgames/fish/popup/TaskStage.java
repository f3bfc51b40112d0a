/*
 * Stage for the task and level screen. It holds a scaled background for the current scene, a
 * TreasurePanel and a FishSelectDialog created on first use, and the show methods keep only one of
 * those two panels visible. The back key reaches the game through BackKeyAdapter, which onShow
 * adds to the input multiplexer and destroy removes.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.gamekit.core.ui.BaseStage;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.jalvaza.lwpgames.fish.config.ScoreMap;
import com.jalvaza.lwpgames.fish.hud.FishSelectDialog;
import com.jalvaza.lwpgames.fish.hud.ScaledImagePanel;
import com.jalvaza.lwpgames.fish.hud.TreasurePanel;

public class TaskStage extends BaseStage {

	private TreasurePanel tankPanel;
    private ScaledImagePanel mainPanel;

    /**
     * Kept in a field so destroy removes the same instance that onShow added.
     */
    InputAdapter inputHandler = new BackKeyAdapter(this);
	private FishGame2 game;

	public TaskStage(Viewport originalViewport, int i, int j,
			SpriteBatch spriteBatch,FishGame2 game) {
		super(originalViewport, i, j, spriteBatch);
		this.game = game;
        TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);

        // The background is the backgroundPortal texture of the scene whose id is
        // tankInfo.currentSceneId.
        mainPanel = new ScaledImagePanel(this);

        GameData gameData = GameData.getInstance();
        mainPanel.fitRegion(assets.loadTexture(gameData.sceneTable.scenes
                .get(gameData.tankInfo.currentSceneId).backgroundPortal));

        addPanel(mainPanel);

        tankPanel=new TreasurePanel(this);

        addPanel(tankPanel);
	}

    @Override
    public void destroy() {
        super.destroy();
        getInputMultiplexer().removeProcessor(inputHandler);
    }

    /**
     * Null until showLevelInfo first runs, which is why showMainPanel checks it.
     */
    private FishSelectDialog levelPanel;

    /**
     * Shows fish selection for the given Mission and hides the treasure panel. The first call
     * creates and adds the panel, and later calls reuse it.
     */
    public void showLevelInfo(Mission stage) {
        if(levelPanel==null) {
            levelPanel=new FishSelectDialog(this);

            addPanel(levelPanel);
        }
        levelPanel.setStage(stage);
        levelPanel.setVisible(true);
        tankPanel.setVisible(false);


        // Guide step 1 frames the first fish; FishSlotClickListener frames the next ones.
        if(GameSettings.guideState==1) {
            game.getDialogManager().showMaskLayer(26,270,150,104,true);
        }
    }

	/**
	 * Hands preData to the treasure panel without changing which panel is visible.
	 */
	public void showTankInfo(ScoreMap preData) {
		
		tankPanel.setTaskData(preData);
	}


	/**
	 * levelPanel is still null until showLevelInfo has run once. The chest is refreshed once it
	 * shows, so stars won while the team dialog stood over it start the chest guide.
	 */
	public void showMainPanel() {

        if(levelPanel!=null)
            levelPanel.setVisible(false);
        tankPanel.setVisible(true);
        tankPanel.refreshTreasure();
	}

    public FishGame2 getGame() {
        return game;
    }

    @Override
    public void onShow(){
        super.onShow();
        // Adds the handler on every onShow; destroy is the only place it is removed.
        getInputMultiplexer().addProcessor(inputHandler);


    }


}
