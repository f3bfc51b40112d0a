/*
 * Shows how long it will take for all fish lives to recover and offers to restore them at once for
 * diamonds. act refreshes the countdown and the diamond price every frame from the game stage's
 * life timer. result spends the price computed last. On success it posts message 208 to the game's
 * event dispatcher while the game loop is locked, removes the dialog and posts event 1007.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.framework.core.service.ServiceLocator;
import com.framework.core.service.EventBus;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.PanelManager;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;

public class RecoverLifeDialog extends BaseDialog {
	Label timeLabel;
	Label diamondLabel;
	/**
	 * Diamond price from the latest act call; result reads this value, so the price matches the
	 * timer as of the last frame.
	 */
	int minutesCost;

	PanelManager game;

	public RecoverLifeDialog(PanelManager game, Skin skin) {
		super(skin.getRegion("text_tishi"), skin);
		this.game = game;
		initLayout();
	}

	private void initLayout() {
		TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);
		Skin skin = textureAssets.getSkin();

		Table content = new Table();

		HorizontalGroup row1 = new HorizontalGroup();
		LabelStyle textStyle = new LabelStyle(textureAssets.getSystemFont(), Color.WHITE);
		row1.addActor(new Label("恢复所有鱼生命还需要时间", textStyle));
		timeLabel = new Label("00:00", textStyle);
		row1.addActor(timeLabel);
		timeLabel.setColor(Color.YELLOW);
		content.add(row1);

		HorizontalGroup row2 = new HorizontalGroup();
		row2.addActor(new Label("是否花费", textStyle));
		row2.addActor(new Image(skin.getDrawable("pic_diamond_top")));
		diamondLabel = new Label(" x 20", textStyle);
		row2.addActor(diamondLabel);
		row2.addActor(new Label(" 立即恢复所有鱼的生命?", textStyle));
		diamondLabel.setColor(Color.YELLOW);
		content.row();
		content.add(row2);

		setContent(content, 60, 70, 30, 70);

		removeButtons(false, true);

		setCloseButtonVisible(true);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		int seconds = game.getGame().getGameStage().getLifeTimer().getRemainingSeconds();
		timeLabel.setText(String.format("%02d:%02d", (seconds / 60), (seconds % 60)));
		// The price is one diamond for each minute of seconds/60 plus one, so 125 s shows 02:05
		// and costs 3, 120 s also costs 3, 59 s costs 1 and 0 s costs 0.
		minutesCost = seconds == 0 ? 0 : seconds / 60 + 1;
		diamondLabel.setText(" x " + minutesCost);
	}

	@Override
	protected void result(Object object) {
		if (minutesCost > 0) {
			boolean cheaped = GameData.getInstance().tankInfo.spendDiamonds(minutesCost);
			if (cheaped) {// 花钻成功
				FishGameLoop fishGameLoop = ServiceLocator.getInstance().get(FishGameLoop.class);
				// Posting message 208 is placed between lock and unlock of the shared
				// FishGameLoop.
				fishGameLoop.lock();
				game.getGame().getEventDispatcher().postEmptyMessage(208);
				fishGameLoop.unlock();

				clearActions();
				// clearActions runs before remove, so no pending action keeps running on the
				// removed dialog.
				remove();

				ServiceLocator.getInstance().get(EventBus.class).post(1007, null);
			} else {
				// 弹出钻石不足.
				game.showDiamondShortage();
			}
		} else {
			// With nothing left to recover, only event 1007 is posted, and the dialog does not
			// remove itself in this method.
			ServiceLocator.getInstance().get(EventBus.class).post(1007, null);
		}

	}

}
