/*
 * Creates and shows the game's dialogs and panels. Each dialog is built on its first request, then
 * kept in a field and reused. Later calls only load new data into it and show it again. The skin
 * and the EventBus are looked up once, in the constructor. Most dialogs go on the EventBus stage;
 * the reward summary and the fade message go on the screen manager's stage instead. The hide and
 * refresh methods check for null, so calling them before the dialog exists does nothing. Confirm
 * dialogs and the diamond-shortage path share a single ConfirmDialog.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.ItemInfo;
import com.jalvaza.lwpgames.fish.config.StarGradeInfo;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.dialog.FishDetailDialog;
import com.jalvaza.lwpgames.fish.dialog.GameOverDialog;
import com.jalvaza.lwpgames.fish.dialog.GiftCodeDialog;
import com.jalvaza.lwpgames.fish.dialog.QuitConfirmDialog;
import com.jalvaza.lwpgames.fish.dialog.RecoverLifeDialog;
import com.jalvaza.lwpgames.fish.dialog.RewardDialog;
import com.jalvaza.lwpgames.fish.dialog.ShareRewardDialog;
import com.jalvaza.lwpgames.fish.dialog.SpellUnlockDialog;
import com.jalvaza.lwpgames.fish.dialog.SpellUseDialog;
import com.jalvaza.lwpgames.fish.dialog.UnlockDialog;
import com.jalvaza.lwpgames.fish.model.ScoreTracker;
import com.jalvaza.lwpgames.fish.popup.MallPanel;
import com.jalvaza.lwpgames.fish.popup.PurchaseDialog;
import com.jalvaza.lwpgames.fish.popup.ScenePreviewPanel;
import com.jalvaza.lwpgames.fish.popup.SettingsPanel;
import com.jalvaza.lwpgames.fish.signin.SignInDialog;
import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;
import com.jalvaza.lwpgames.fish.ui3.ConfirmDialog;
import com.jalvaza.lwpgames.fish.ui3.FadeDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dialog fields start as null and are filled lazily by the matching show method. A dialog is never
 * rebuilt, so any setup done in its constructor runs only once.
 */
public class PanelManager {

	private FishGame2 game;
	private QuitConfirmDialog infoPanel;
	private ConfirmDialog dialogPanel;
	private ShareRewardDialog notifyPanel;
	private SignInDialog calendarPanel;
	private SpellUnlockDialog pricePanel;
	private GameOverDialog shopPanel;
	private ScenePreviewPanel rewardSummaryPanel;
	private UnlockDialog helpPanel;
	private SettingsPanel promptPanel;
	private RecoverLifeDialog tipPanel;
	private FishDetailDialog rankPanel;
	private FadeDialog messagePanel;
	private GiftCodeDialog startPanel;
	private RewardDialog choicePanel;
	private MallPanel missionPanel;
	private PurchaseDialog rewardPanel;
	private SpellUseDialog purchasePanel;

	/** 样式 */
	private Skin skin;
	/**
	 * Only its getStage() is used, as the stage that most dialogs are shown on.
	 */
	private EventBus stage;

	/**
	 * TextureAssets and EventBus must already be registered with the ServiceLocator, because the
	 * skin is read right here and every later dialog is built with it.
	 */
	public PanelManager(FishGame2 game) {
		this.game = game;
		TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
		this.skin = assets.getSkin();
		EventBus stage = ServiceLocator.getInstance().get(EventBus.class);
		this.stage = stage;
	}

	public void showStartPanel() {
		if (this.startPanel == null) {
			this.startPanel = new GiftCodeDialog(this, skin);
		}
		this.startPanel.show(stage.getStage());
	}

	/**
	 * This overload, taking a StoreItemInfo, uses a PurchaseDialog. The ItemInfo overload below
	 * uses a separate SpellUseDialog, so the two never share state.
	 */
	public void showPurchasePanel(StoreItemInfo data) {
		if (this.rewardPanel == null) {
			this.rewardPanel = new PurchaseDialog(skin);
		}
		this.rewardPanel.setItem(data);
		this.rewardPanel.show(stage.getStage());
	}

	public void showPurchasePanel(ItemInfo data) {
		if (this.purchasePanel == null) {
			this.purchasePanel = new SpellUseDialog(skin);
		}
		this.purchasePanel.setSpellInfo(data);
		this.purchasePanel.show(stage.getStage());
	}

	public void showRewardPanel(StarGradeInfo data) {
		if (this.choicePanel == null) {
			this.choicePanel = new RewardDialog(skin);
		}
		this.choicePanel.showRewards(data);
		this.choicePanel.show(stage.getStage());
	}

	public void showPrompt() {
		if (this.promptPanel == null) {
			this.promptPanel = new SettingsPanel(this, skin);
		}
		this.promptPanel.show(stage.getStage());
	}

	/**
	 * Unlike most panels, this one is added to the screen manager's stage. isBought is passed
	 * straight to setScene together with the item.
	 */
	public void showRewardSummary(StoreItemInfo data, boolean isBought) {
		if (this.rewardSummaryPanel == null) {
			this.rewardSummaryPanel = new ScenePreviewPanel(this, skin);
		}
		this.rewardSummaryPanel.setScene(data, isBought);
		this.rewardSummaryPanel.show(game.getScreenManager().getStage());
	}

	/**
	 * The date comes from the device clock as a ten-character year-month-day string and is pushed
	 * into the dialog before every show, so the sign-in state is re-evaluated on each open.
	 */
	public void showCalendar() {
		if (this.calendarPanel == null) {
			this.calendarPanel = new SignInDialog(this, skin);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = sdf.format(new Date());
		this.calendarPanel.updateState(dateString);
		this.calendarPanel.show(stage.getStage());
	}

	/**
	 * Does nothing if the calendar has never been shown.
	 */
	public void hideCalendar() {
		if (this.calendarPanel != null) {
			this.calendarPanel.hide();
		}
	}

	public void showPricePanel(ItemInfo data) {
		if (this.pricePanel == null) {
			this.pricePanel = new SpellUnlockDialog(skin);
		}
		this.pricePanel.setSpellInfo(data);
		this.pricePanel.show(stage.getStage());
	}

	/**
	 * The FadeDialog is created with an empty title. Each call replaces its text and shows it on
	 * the screen manager's stage.
	 */
	public void showMessage(String message) {
		if (this.messagePanel == null) {
			this.messagePanel = new FadeDialog("", this.skin);
		}
		this.messagePanel.setMessage(message);
		this.messagePanel.show(game.getScreenManager().getStage());
	}

	public void showRankPanel(FishInfo data) {
		if (this.rankPanel == null) {
			this.rankPanel = new FishDetailDialog(this, skin);
		}
		this.rankPanel.setFish(data);
		this.rankPanel.show(stage.getStage());
	}

	/**
	 * Rebuilds the layout of an already created detail dialog. Before the first showRankPanel,
	 * this does nothing.
	 */
	public void refreshRank() {
		if (this.rankPanel != null) {
			this.rankPanel.initLayout();
		}
	}

	public void showShopPanel(ScoreTracker tracker) {
		if (this.shopPanel == null) {
			this.shopPanel = new GameOverDialog(this, skin);
		}
		this.shopPanel.showResult(tracker);
		this.shopPanel.show(stage.getStage());
	}

	public void showSettings() {
		if (this.tipPanel == null) {
			this.tipPanel = new RecoverLifeDialog(this, skin);
		}
		this.tipPanel.show(stage.getStage());
	}

	public void showInfo() {
		if (this.infoPanel == null) {
			this.infoPanel = new QuitConfirmDialog(skin);
		}
		this.infoPanel.show(stage.getStage());
	}

	public void showHelp() {
		if (this.helpPanel == null) {
			this.helpPanel = new UnlockDialog(skin);
		}
		this.helpPanel.initLayout();
		this.helpPanel.show(stage.getStage());
	}

	public void showNotify(String data) {
		if (this.notifyPanel == null) {
			this.notifyPanel = new ShareRewardDialog(this, skin);
		}
		this.notifyPanel.updateStatus(data);
		this.notifyPanel.show(stage.getStage());
	}

	/**
	 * One ConfirmDialog serves every caller. Each open call receives the message, the stage and a
	 * fresh callback.
	 */
	public void showConfirm(String message, ConfirmCallback callback) {
		if (this.dialogPanel == null) {
			this.dialogPanel = new ConfirmDialog(skin);
		}
		this.dialogPanel.open(message, stage.getStage(), callback);
	}

	/**
	 * Confirming ends in showMissionPanel(0) via PanelConfirmListener. Closing the dialog has no
	 * effect.
	 */
	public void showDiamondShortage() {
		this.showConfirm("钻石数量不足,是否前往购买?", new PanelConfirmListener(this));
	}

	public void showMissionPanel(int index) {
		if (this.missionPanel == null) {
			this.missionPanel = new MallPanel(skin);
		}
		// removeAd is called before every show, not only when the panel is first built.
		this.missionPanel.removeAd();
		this.missionPanel.show(stage.getStage());
	}

	/**
	 * Same as showConfirm.
	 */
	public void show(String message, ConfirmCallback callback) {
		showConfirm(message, callback);
	}

	/**
	 * The answer to a "go and buy?" confirm: opens the mission panel with the given index.
	 */
	public void respond(int index) {
		showMissionPanel(index);
	}

	/**
	 * Closes the confirm dialog if it was ever shown.
	 */
	public void dismiss() {
		if (this.dialogPanel != null) {
			this.dialogPanel.hide();
		}
	}

	/**
	 * Tasks use this to get from a panel manager to the game's dialog manager.
	 */
	public FishGame2 getGame() {
		return game;
	}

}
