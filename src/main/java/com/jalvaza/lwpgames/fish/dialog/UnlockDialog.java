/*
 * Offers to set tankInfo.stuffUnlocked either for 7500 money, allowed from level 25, or for 50
 * diamonds. Both price pages sit in one Stack, and initLayout() makes exactly one of them visible.
 * result() repeats the same money-and-level test to choose how to pay, then sets the flag and
 * posts events on the EventBus. When diamonds run short, it opens the purchase prompt instead.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;

public class UnlockDialog extends BaseDialog {

	Table moneyPage;

	Table diamondPage;

	public UnlockDialog(Skin skin) {
		super(skin.getRegion("text_tishi"), skin);

		TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);

		LabelStyle labelStyle = new LabelStyle();

		labelStyle.font = textureAssets.get("textures/sys_font.fnt",
				BitmapFont.class);

		labelStyle.fontColor = Color.WHITE;

		Table t2 = new Table();

		// The Stack overlays both pages in the same space; only visibility decides which one is
		// seen.
		Stack stack = new Stack();

		moneyPage = new Table();
		moneyPage.add(new Label("是否花费", labelStyle));
		moneyPage.add(new Image(skin.getDrawable("pic_money_top_small")));
		moneyPage.add(new Label("7500 解锁.", labelStyle));

		diamondPage = new Table();
		diamondPage.add(new Label("是否花费", labelStyle));
		Image image = new Image(skin.getDrawable("pic_diamond_top_small"));
		diamondPage.add(image);
		diamondPage.add(new Label("50解锁战斗加速?", labelStyle));

		stack.add(moneyPage);

		stack.add(diamondPage);

		t2.add(stack).expand().center().padTop(60);
		t2.row();

		Label descLabel = new Label("25级之后可以花费7500金币解锁", new LabelStyle(
				textureAssets.getSystemFont(), Color.YELLOW));
		t2.add(descLabel).padBottom(10);
		descLabel.setFontScale(0.7f);

		getContentTable().add(t2).center().expand().fill();

		ButtonStyle btnStyle = new ButtonStyle();
		btnStyle.up = skin.getDrawable("btn_buy_normal");
		btnStyle.down = skin.getDrawable("btn_buy_press");

		setOkStyle(btnStyle);

		removeButtons(false, true);

		setCloseButtonVisible(true);

		setCloseOnBack(false);

		pad(20, 0, 0, 0);

		setMinSize(500, 250);

		// The close button hides the dialog through UnlockCloseListener.
		closeButton.addListener(new UnlockCloseListener(this));

	}

	/**
	 * Call before showing, so the visible page matches the branch result() will take; both read
	 * money and level at the time of the call. Example: level 30 with 7000 money shows the diamond
	 * page.
	 */
	public void initLayout() {
		GameData data = GameData.getInstance();
		if (data.tankInfo.money >= 7500 && data.tankInfo.level >= 25) {
			moneyPage.setVisible(true);
			diamondPage.setVisible(false);
		} else {
			moneyPage.setVisible(false);
			diamondPage.setVisible(true);
		}

	}

	@Override
	protected void result(Object object) {
		GameData data = GameData.getInstance();

		// Money is used whenever both conditions hold, even if the player also has 50 or more
		// diamonds.
		if (data.tankInfo.money >= 7500 && data.tankInfo.level >= 25) {
			data.tankInfo.money -= 7500;
			data.tankInfo.stuffUnlocked = true;
			ServiceLocator.getInstance().get(EventBus.class).post(1001, null);
			ServiceLocator.getInstance().get(EventBus.class).post(1019, null);
		} else {
			if (data.tankInfo.diamonds() >= 50) {
				// diamonds() is checked first, and stuffUnlocked is set only if trySpend also
				// succeeds.
				if (data.tankInfo.trySpend(1008, 50)) {
					data.tankInfo.stuffUnlocked = true;
					ServiceLocator.getInstance().get(EventBus.class).post(1001, null);
					ServiceLocator.getInstance().get(EventBus.class).post(1024, null);
				}
			} else {
				// With too few diamonds, the prompt's ShopRedirectCallback receives this dialog
				// and the game instance.
				FishGame2 screen = FishGame2.instance;
				screen.getPurchasePrompt().show("钻石数量不足,是否前往购买?",
						new ShopRedirectCallback(this, screen));

			}
		}
	}
}
