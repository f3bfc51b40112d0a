/*
 * Shows a store fish for purchase and carries out the purchase. setFish must be called first: it
 * stores the StoreItemInfo and fills in the name, description, coin and diamond prices, required
 * stage number and animated sprite. When the dialog reports a result, result checks the player's
 * balance against the item's tokens, the one-per-player limit on ids 120 and 111, and whether the
 * tank has room. It then buys at once, asks for confirmation through PurchaseOverflowCallback, or
 * offers to buy diamonds through InsufficientDiamondsCallback. purchase deducts the tokens, adds
 * the fish to the tank or to storage, and notifies the rest of the game through the EventBus.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.ui2.BubbleGroup;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;

public class PurchaseDialog2 extends BaseDialog {

	private Label nameLabel, descriptionLabel, priceLabel, diamondCostLabel,
			levelLabel;

	private BubbleGroup fishView;
	private StoreItemInfo fishInfo;

	/**
	 * This field is package-visible so both callbacks can reach the HUD;
	 * InsufficientDiamondsCallback calls its addScore.
	 */
	GameHud screen;

	public PurchaseDialog2(GameHud screen, Skin skin) {
		super(skin.getRegion("text_yudexinxi"), skin);
		this.screen = screen;
		initLayout();
	}

	private void initLayout() {
		Table table = new Table();
		TextureAssets assets = ServiceLocator.getInstance().get(
				TextureAssets.class);
		Skin skin = assets.getSkin();

		LabelStyle ls = new LabelStyle();
		ls.font = assets.get("textures/sys_font.fnt", BitmapFont.class);
		ls.fontColor = Color.WHITE;
		nameLabel = new Label("", ls);

		descriptionLabel = new Label("", ls);
		descriptionLabel.setFontScale(0.8f);
		// 10 is libGDX Align.top plus Align.left (2 + 8), so wrapped description text starts in
		// the top-left corner.
		descriptionLabel.setAlignment(10);
		descriptionLabel.setWrap(true);

		AnimationManager animationAssets = ServiceLocator.getInstance().get(
				AnimationManager.class);
		AnimatedDrawable fishIcon = new AnimatedDrawable(
				animationAssets.getAnimation("nimo_move"));
		fishView = new BubbleGroup(fishIcon);

		Table labelTable = new Table();
		labelTable.add().height(20);
		labelTable.row();
		labelTable.add(nameLabel).left();
		labelTable.row();
		labelTable.add(descriptionLabel).expand().fill().padTop(20);

		table.add(fishView).width(220).padLeft(30);
		table.add(labelTable).left().top().width(380);
		
		HorizontalGroup levelGroup = new HorizontalGroup();
		levelGroup.addActor(new Label("通过副本第", ls));
		levelGroup.addActor(this.levelLabel = new Label("10", ls));
		levelGroup.addActor(new Label("关后可消耗", ls));
		levelGroup.addActor(new Image(skin.getDrawable("pic_money_top_small")));
		levelGroup.addActor(new Label("购买", ls));
		levelLabel.setColor(Color.YELLOW);

		table.row();
		table.add(levelGroup).expandX().center().colspan(2).padTop(20);

		setContent(table, 20, 10, 20, 30);

		Button.ButtonStyle mainBtnStyle = new Button.ButtonStyle();
		mainBtnStyle.up = skin.getDrawable("btn_goumaijibi_normal");
		mainBtnStyle.down = skin.getDrawable("btn_goumaijibi_press");
		setOkStyle(mainBtnStyle);

		// The coin button is disabled and greyed out, matching the greyed price label placed on it
		// below.
		okButton.setDisabled(true);
		okButton.setColor(0.3f, 0.3f, 0.3f, 1f);

		Button.ButtonStyle secondaryBtnStyle = new Button.ButtonStyle();
		secondaryBtnStyle.up = skin.getDrawable("btn_goumaizuanshi_normal");
		secondaryBtnStyle.down = skin.getDrawable("btn_goumaizuanshi_press");
		setNoStyle(secondaryBtnStyle);

		LabelStyle labelStyle = new LabelStyle(assets.get(
				"textures/diamond.fnt", BitmapFont.class), Color.WHITE);

		priceLabel = new Label("", labelStyle);
		priceLabel.setColor(0.3f, 0.3f, 0.3f, 1f);
		diamondCostLabel = new Label("", labelStyle);

		// The price labels are children of the buttons, so these positions are in button-local
		// coordinates and move with the buttons.
		priceLabel.setPosition(144, 42);
		okButton.addActor(priceLabel);

		diamondCostLabel.setPosition(130, 42);
		noButton.addActor(diamondCostLabel);

		setMinSize(600, 400);
		setCloseButtonVisible(true);
	}

	private int getRequiredDiamonds() {
		return fishInfo.tokens;
	}

	/**
	 * Package-visible so PurchaseOverflowCallback can call it. Deducts getRequiredDiamonds() of
	 * item 1008, the same item TopBar shows as the diamond count, then closes any open dialog
	 * before the new fish is announced.
	 */
	final void purchase() {
		PlayerProgress tank = GameData.getInstance().tankInfo;
		tank.takeItem(1008, getRequiredDiamonds());

        if (screen.getScreen().hasDialog()) {
        	screen.getScreen().closeDialog();
        	screen.hideAllDialogs();
        }

		FishInfo fish = tank.addFish(fishInfo.id);

		EventBus bus = ServiceLocator.getInstance().get(EventBus.class);

		// The tank is checked again here because the overflow confirmation reaches this method
		// with a full tank. With maxTankFish 10 and 10 active fish, the new fish is deactivated
		// and kept out of the tank.
		if (tank.countActiveFish() < tank.maxTankFish) {
			// Can display the purchased fish.
			fish.activate();

			bus.post(1003, null);
			bus.post(2002, null);

			screen.addMessage("购买成功,鱼已放入水族箱.");
		} else {
			fish.deactivate();

			// Leave the fish in the inventory.
			screen.addMessage("购买成功,鱼已放入仓库.");
		}

		// These events are posted on both branches, whether the fish went to the tank or to
		// storage.
		bus.post(1019, null);
		bus.post(1020, null);
		bus.post(1024, null);
		bus.post(1001, null);

		ServiceLocator.getInstance().get(SoundManager.class)
				.playSfx("purchase_success.ogg");

		// Counts one purchase of this fish id toward task progress.
		ServiceLocator.getInstance().get(TaskManager.class)
				.updateProgress(4, fishInfo.id, 1);
	}

	public void setFish(StoreItemInfo fish, int passedLvl) {
		fishInfo = fish;

		AnimationManager animationAssets = ServiceLocator.getInstance().get(
				AnimationManager.class);
		nameLabel.setText(fish.name);
		// The pattern matches a literal backslash followed by n, so a stored two-character \n in
		// the text becomes a real line break.
		descriptionLabel.setText(fish.introduction.replaceAll("\\\\n", "\n"));
		TextureAssets assets = ServiceLocator.getInstance().get(
				TextureAssets.class);
		Skin skin = assets.getSkin();
		// buyPrice is truncated to an int for display: 12.9 shows as 12.
		priceLabel.setText(String.valueOf((int) fish.buyPrice));
		diamondCostLabel.setText(String.valueOf(fish.tokens));

		this.levelLabel.setText(String.valueOf(passedLvl));

		AnimatedDrawable ad = new AnimatedDrawable(
				animationAssets.getAnimation(fish.spriteName));
		fishView.setBubbleDrawable(ad);
	}

	@Override
	protected void result(Object object) {
		// The clicked button object is not inspected. With a fish set, every result runs the same
		// checks; with none, nothing happens.
		if (fishInfo != null) {
			PlayerProgress tank = GameData.getInstance().tankInfo;

			final int price = getRequiredDiamonds();
			// The ticket count is compared with the item's tokens; too few leads to the
			// insufficient-diamonds prompt instead of a purchase.
			boolean enough = tank.getTicketCount() >= price;

			if (enough) {
				// Ids 120 and 111 are limited to one per player: if the player already owns one, a
				// message is shown and nothing is bought.
				if (fishInfo.id == 120 && tank.hasFishOfKind(120)) {
					screen.getScreen().getOverlay().showMessage("限购一条,你已经拥有此品种的鱼.");
			   } else if (fishInfo.id == 111 && tank.hasFishOfKind(111)) {
					screen.getScreen().getOverlay().showMessage("限购一条,你已经拥有此品种的鱼.");
				} else if (tank.countActiveFish() < tank.maxTankFish) {
					purchase();
				} else {
					// When the tank is full nothing is bought yet; PurchaseOverflowCallback calls
					// purchase only if the player confirms.
					screen
							.addMessageWithListener("鱼缸已满，购买后将放入仓库。",
									(new PurchaseOverflowCallback(this)));
				}
			} else {
				screen.addMessageWithListener("钻石数量不足,是否前往购买?", new InsufficientDiamondsCallback(this));
			}
		}
	}
}
