/*
 * Builds the main game UI. The constructor adds a scaled background panel, a HUD layer and the
 * main HUD. Every other panel (result, item detail, status, pause, revive and popup) is created
 * and added only on first use, which is why the methods that hide them check for null. Guide-mask
 * methods delegate to the game's dialog manager, and several getters are aliases that return the
 * same main HUD or manager. The back-key handler is added to the input multiplexer in onShow and
 * removed in destroy.
 */
package com.jalvaza.lwpgames.fish.ui;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.gamekit.core.ui.BaseStage;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.LayerManager;
import com.jalvaza.lwpgames.fish.PanelManager;
import com.jalvaza.lwpgames.fish.config.ComboTracker;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.hud.GameHud2;
import com.jalvaza.lwpgames.fish.hud.GameOverPanel;
import com.jalvaza.lwpgames.fish.hud.HudLayer;
import com.jalvaza.lwpgames.fish.hud.ItemDetailPanel;
import com.jalvaza.lwpgames.fish.hud.PauseDialog;
import com.jalvaza.lwpgames.fish.hud.PositionHandler;
import com.jalvaza.lwpgames.fish.hud.ReviveDialog;
import com.jalvaza.lwpgames.fish.hud.RockPaperScissorsPopup;
import com.jalvaza.lwpgames.fish.hud.ScaledImagePanel;
import com.jalvaza.lwpgames.fish.model.SpellCooldowns;

/**
 * 显示主界面
 */
public class GameStage extends BaseStage {

	private ScaledImagePanel hud;
	private HudLayer hudLayer;
	InputAdapter inputHandler = new BackKeyListener(this);
	private GameHud mainPanel;
	private ItemDetailPanel itemDetailPanel;
	GameHud2 statusPanel;
	PauseDialog pauseDialog;
	ReviveDialog reviveDialog;
	RockPaperScissorsPopup popup;
	FishGame2 game;
	GameOverPanel gameOverPanel;
	private float[] levels = new float[] { 1f, 4f };

	private int index = 0;

	public GameStage(Viewport viewport, int width, int height,
			SpriteBatch batch, FishGame2 game) {
		super(viewport, width, height, batch);
		this.game = game;

		hud = new ScaledImagePanel((GameStage) this);
		addPanel(hud);

		hudLayer = new HudLayer((GameStage) this);
		addPanel(hudLayer);

		mainPanel = new GameHud((GameStage) this);
		addPanel(mainPanel);
	}

	/**
	 * Shows the dialog manager's mask layer at x, y with extent ox, oy and returns its handler;
	 * highlightArea, showAt and the float showPanel all route here.
	 */
	public PositionHandler pickTarget(float x, float y, float ox, float oy,
			boolean mute) {
		return game.getDialogManager().showMaskLayer(x, y, ox, oy, mute);
	}

	@Override
	public void destroy() {
		super.destroy();
		getInputMultiplexer().removeProcessor(inputHandler);
	}

	
	public void showResult(Mission level, int rand) {
		// Created once; later results reuse the same panel.
		if (gameOverPanel == null) {
			gameOverPanel = new GameOverPanel(this);
			addPanel(gameOverPanel);

		}
		SpellCooldowns spellCooldowns = ServiceLocator.getInstance().get(SpellCooldowns.class);
		// The grade comes from the SpellCooldowns service rather than from the level.
		gameOverPanel.showResult(spellCooldowns.getAccuracyGrade(), level);
		// Expects showStatus to have run earlier, because statusPanel is created only there.
		statusPanel.refreshToolStates();
		// Only a rand of zero or below grants the level's reward: rand 0 passes level.rewardId,
		// while rand 2 passes -1.
		if (rand <= 0) {
			gameOverPanel.showItemReward(level.rewardId);
		} else {
			gameOverPanel.showItemReward(-1);
		}
	}

	public void showPanel(StoreItemInfo item) {
		// Hides the main HUD and its open dialogs so the detail panel is shown alone, then removes
		// the dialog manager's top layer.
		mainPanel.setVisible(false);
		if (itemDetailPanel == null) {
			itemDetailPanel = new ItemDetailPanel(this);
			addPanel(itemDetailPanel);
		}
		mainPanel.hideOpenDialogs(true);
		itemDetailPanel.refresh(item);
		itemDetailPanel.setVisible(true);
		game.getDialogManager().hideTopLayer();
	}

	public boolean isPlaying() {
		// True while the mask layer is showing; hasDialog returns the same value.
		return game.getDialogManager().isMaskShowing();
	}

	
	public void closeDialogs() {
		// Both panels stay null until first shown, hence the checks.
		if (statusPanel != null) {
			statusPanel.setVisible(false);
		}
		if (pauseDialog != null) {
			pauseDialog.setVisible(false);
		}
		mainPanel.hideAllDialogs();
	}

	
	public void startRockPaperScissors() {
		if (popup == null) {
			popup = new RockPaperScissorsPopup(this);
		}
		// The tracker is reset before its multiplier is set to the tank level times ten; for
		// example, level 3 gives 30.
		ServiceLocator.getInstance().get(ComboTracker.class).reset();
		ServiceLocator.getInstance().get(ComboTracker.class)
				.setMultiplier(GameData.getInstance().tankInfo.level * 10);
		popup.reset();
		// Removes the reused popup from any parent before adding it again, so repeated calls don't
		// attach it twice.
		popup.remove();
		addPanel(popup);
	}

	
	public void removeSession() {
		if (popup != null) {
			popup.remove();
		}
	}

	
	public void showStatus() {
		if (statusPanel == null) {
			statusPanel = new GameHud2(this);
			addPanel(statusPanel);
		}
		statusPanel.setVisible(true);
		statusPanel.refreshToolStates();
		// The status panel replaces the main HUD; resetView switches back.
		mainPanel.setVisible(false);
	}

	public PositionHandler getState() {
		return game.getDialogManager().getMaskLayer();
	}

	public void resetState() {
		game.getDialogManager().hideMaskLayer();
	}

	
	public void resetView() {
		// Returns to the main HUD, hides whichever lazily created panels exist, then refreshes the
		// HUD and hides the top bar's container glow.
		mainPanel.setVisible(true);
		if (statusPanel != null) {
			statusPanel.setVisible(false);
		}
		if (pauseDialog != null) {
			pauseDialog.setVisible(false);
		}
		if (reviveDialog != null) {
			reviveDialog.setVisible(false);
		}
		if (itemDetailPanel != null) {
			itemDetailPanel.setVisible(false);
		}
		mainPanel.refresh();
		mainPanel.getTopBar().hideContainerGlow();
	}

	public GameHud2 getStatusPanel() {
		return statusPanel;
	}

	
	public void showDialog() {
		if (reviveDialog == null) {
			reviveDialog = new ReviveDialog(this);
			addPanel(reviveDialog);
		}
		reviveDialog.setVisible(true);

		ServiceLocator.getInstance().get(EventBus.class).post(993, null);
	}

	public void showOverlay() {
		// The game flow is paused before the dialog shows; hideOverlay only hides the dialog and
		// does not resume the flow.
		game.getGameFlow().pause();
		if (pauseDialog == null) {
			pauseDialog = new PauseDialog(this);
			addPanel(pauseDialog);
		}
		pauseDialog.setVisible(true);
	}

	public void hideDialog() {
		if (reviveDialog != null) {
			reviveDialog.setVisible(false);
		}

	}

	public void hideOverlay() {
		if (pauseDialog != null) {
			pauseDialog.setVisible(false);
		}
	}

	@Override
	public void onShow() {
		super.onShow();
		// Paired with the removal in destroy.
		getInputMultiplexer().addProcessor(inputHandler);
	}

	public FishGame2 getGame() {
		return game;
	}

	public void pause() {
		// pause and resume act only on the main HUD's bottom panel.
		mainPanel.refreshBottomPanel();
	}

	public void resume() {
		mainPanel.toggleBottomPanel();

	}

	public GameHud getMainPanel() {
		return mainPanel;
	}

	public ScaledImagePanel getBackground() {
		return hud;
	}

	/**
	 * The main HUD.
	 */
	public GameHud getHud() {
		return mainPanel;
	}

	/**
	 * The HUD also keeps the fish recovery time and the tool fan.
	 */
	public GameHud getLifeTimer() {
		return mainPanel;
	}

	/**
	 * Another alias of the main HUD, like getHud and getLifeTimer.
	 */
	public GameHud getLogic() {
		return mainPanel;
	}

	/**
	 * Messages and confirmations are dialogs of the panel manager.
	 */
	public PanelManager getTipLayer() {
		return game.getPurchasePrompt();
	}

	public PanelManager getOverlay() {
		// Same purchase prompt as getTipLayer.
		return game.getPurchasePrompt();
	}

	/**
	 * Toasts, the scene list and the guide mask belong to the dialog manager.
	 */
	public LayerManager getToaster() {
		return game.getDialogManager();
	}

	public LayerManager getSceneMenu() {
		// Same dialog manager as getToaster.
		return game.getDialogManager();
	}

	/**
	 * Whether the guide mask is up.
	 */
	public boolean hasDialog() {
		return isPlaying();
	}

	/**
	 * The following remove the guide mask.
	 */
	public void closeDialog() {
		// closeDialog, clearHighlight and reset all end in resetState, which hides the mask layer.
		resetState();
	}

	public void clearHighlight() {
		resetState();
	}

	/**
	 * The following put the guide mask over a control, like pickTarget.
	 */
	public PositionHandler highlightArea(float x, float y, float width, float height, boolean useAnimation) {
		// Width and height become pickTarget's ox and oy, and useAnimation becomes its mute flag.
		return pickTarget(x, y, width, height, useAnimation);
	}

	public PositionHandler showAt(float x, float y, float width, float height, boolean useAnimation) {
		return pickTarget(x, y, width, height, useAnimation);
	}

	/**
	 * The guide mask over the feeding area, like pickTarget.
	 */
	public PositionHandler showPanel(float x, float y, float width, float height, boolean useAnimation) {
		return pickTarget(x, y, width, height, useAnimation);
	}

	/**
	 * Ends a pending guide by removing its mask.
	 */
	public void reset() {
		resetState();
	}

	/**
	 * The HUD opens the item purchase dialog.
	 */
	public GameHud getBuyDialog() {
		return mainPanel;
	}

	/**
	 * Tells the platform the game now runs in power-saving mode.
	 */
	public void showPauseDialog() {
		// Delegates to the game flow; unlike showOverlay, it neither calls pause itself nor
		// creates this stage's PauseDialog.
		game.getGameFlow().showPauseDialog();
	}
}
