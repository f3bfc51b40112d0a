/*
 * Shows the rewards of reward group 120 and offers two actions: share the game through the
 * platform, or claim the reward. updateStatus takes the caller's current share date and sets the
 * status text and the claim button from userInfo.lastShareDate and userInfo.shareRewardAvailable.
 * result runs the chosen action. Claiming clears shareRewardAvailable first, then grants each drop
 * with a toast and posts events 1019 and 1024.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.framework.core.service.ServiceLocator;
import com.framework.core.service.EventBus;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.LayerManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.PanelManager;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;
import com.jalvaza.lwpgames.fish.config.ItemTable2;
import com.jalvaza.lwpgames.fish.config.RewardDrop;
import com.jalvaza.lwpgames.fish.ui2.GridGroup;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;

/**
 * 分享奖励
 */
public class ShareRewardDialog extends BaseDialog {

	/**
	 * Shows one of three states set by updateStatus: unclaimed, claimed or not shared.
	 */
	Label statusLabel;
	PanelManager game;

	public ShareRewardDialog(PanelManager game, Skin skin) {
		super(skin.getRegion("text_fenxianglibao"), skin);
		this.game = game;
		initLayout();
	}

	private void initLayout() {
		TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);
		Skin skin = textureAssets.getSkin();
		AnimationManager am = ServiceLocator.getInstance().get(AnimationManager.class);

		Table content = new Table();
		content.defaults().center();
		LabelStyle textStyle = new LabelStyle(textureAssets.getSystemFont(), Color.WHITE);
		HorizontalGroup row1 = new HorizontalGroup();
		row1.addActor(new Label("将游戏分享到微信朋友圈即可获得以下奖励", textStyle));
		row1.addActor(statusLabel = new Label("(未领取)", textStyle));
		statusLabel.setColor(Color.RED);
		row1.space(10);
		content.add(row1).expand();
		// row2 reward
		GameData gData = GameData.getInstance();
		ItemTable2 itemTable = gData.itemTable;
		Array<RewardDrop> sharingRewards = gData.rewardTable.getRewards(120);
		int count = sharingRewards.size;
		GridGroup grid = new GridGroup(1, count,true);
		grid.setSpacing(30, 0);
		for (int i = 0; i < count; i++) {
			RewardDrop drop = sharingRewards.get(i);
			// Item 1063 is drawn with the coins animation instead of an item-table sprite, which
			// matches result granting it through addCoins.
			String spriteName = drop.itemId == 1063 ? "coins" : itemTable.getItem(drop.itemId).spriteName;
			grid.addActor(new RewardItemCell(this, new AnimatedDrawable(am.getAnimation(spriteName))));
		}
		content.row();
		content.add(grid).expand().fill().pad(30, 30, 0, 30);

		// bottom
		setOkStyle(new Button.ButtonStyle(skin.getDrawable("btn_share_normal"), skin.getDrawable("btn_share_press"),
				null));
		Button.ButtonStyle ok = new Button.ButtonStyle(skin.getDrawable("btn_receivegift_normal"),
				skin.getDrawable("btn_receivegift_press"), null);
		setNoStyle(ok);
		ok.disabled = skin.getDrawable("btn_receivegift_unclick");

		// okButton and noButton come from BaseDialog; the two 30 px pads put 60 px between the
		// share and claim buttons.
		getButtonTable().getCell(okButton).padRight(30);
		getButtonTable().getCell(noButton).padLeft(30);

		setContent(content, 30, 30, 30, 30);
		setCloseButtonVisible(true);
		setMinSize(800, 400);
	}

	public void updateStatus(String lastShareDate) {
		GameData gData = GameData.getInstance();
		// lastShareDate is checked for null first, and a stored date equal to the argument means
		// the user has shared on that date. A null or different stored date falls to the
		// not-shared branch.
		if (gData.userInfo.lastShareDate != null && gData.userInfo.lastShareDate.equals(lastShareDate)) {
			if (gData.userInfo.shareRewardAvailable) {
				statusLabel.setText("(未领取)");
				statusLabel.setColor(Color.RED);
			} else {
				statusLabel.setText("(已领取)");
				statusLabel.setColor(Color.GREEN);
			}
		} else {
			statusLabel.setColor(Color.RED);
			statusLabel.setText("(未分享)");
		}
		// The claim button is enabled by shareRewardAvailable alone, whichever status text was
		// chosen.
		noButton.setDisabled(!gData.userInfo.shareRewardAvailable);

	}

	@Override
	protected void result(Object object) {
		// The comparison is by reference, so only an object identical to the "ok" literal selects
		// sharing; any other object, null included, takes the claim branch.
		if ("ok" == object) {// share game
			game.getGame().getGameFlow().getPlatform().share("《口袋水族箱》，桌面上的水族箱，口袋中的太平洋。", "");
		} else {// 领取奖励
			final GameData gData = GameData.getInstance();
			// A claim while the reward is unavailable does nothing. The flag is cleared before the
			// loop, so a repeated click cannot grant the drops twice.
			if (gData.userInfo.shareRewardAvailable) {
				gData.userInfo.shareRewardAvailable = false;
				// The drops are read again from group 120, so the grant matches the cells built in
				// initLayout as long as that table has not changed.
				Array<RewardDrop> sharingRewards = gData.rewardTable.getRewards(120);
				LayerManager dialogManager = game.getGame().getDialogManager();
				for (int i = 0, count = sharingRewards.size; i < count; i++) {
					RewardDrop drop = sharingRewards.get(i);
					if (drop.itemId == 1063) {
						dialogManager.showToastWithColor("获得金币 x " + drop.itemNumber, Color.YELLOW);
						gData.tankInfo.addCoins(drop.itemNumber);
					} else {
						ItemInfo2 item = gData.itemTable.getItem(drop.itemId);
						dialogManager.showToastWithColor("获得" + item.name + " x " + drop.itemNumber, Color.YELLOW);
						gData.tankInfo.addItem(drop.itemId,drop.itemNumber);
					}
				}
				EventBus eventBus = ServiceLocator.getInstance().get(EventBus.class);
				eventBus.post(1019, null);
				eventBus.post(1024, null);
			}
		}
	}

	
}
