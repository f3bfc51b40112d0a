/*
 * Shows one required item as an animated icon over a count label on a nine-patch background, and
 * draws a "btn_add2" hint sprite when the player owns too few. setItem() fills the slot and
 * reports whether the requirement is met. Clicking the icon opens the buy flow through
 * BuyListener, which reads itemId and required.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.effects.AnimatedImage;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;

class ShopSlot extends Table {

	private AnimatedImage icon;

	private Label countLabel;

	/**
	 * Count the slot asks for; BuyListener subtracts the owned count from it.
	 */
	int required;

	int itemId;

	Sprite hintSprite;

	boolean showHint;

	final FishDetailDialog host;

	public ShopSlot(final FishDetailDialog host) {
		this.host = host;
		TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);
		Skin skin = textureAssets.getSkin();
		AnimationManager animationManager = ServiceLocator.getInstance().get(
				AnimationManager.class);

		hintSprite = skin.getSprite("btn_add2");

		setBackground(new NinePatchDrawable(new NinePatch(skin
				.getRegion("view_bg"), 20, 20, 20, 20)));
		defaults().center();
		icon = new AnimatedImage(new AnimatedDrawable(animationManager
				.getAnimation("shell_turn")));
		add(icon);
		icon.setScaling(Scaling.fit);
		icon.addListener(new BuyListener(this));

		row();

		countLabel = new Label("9999", new LabelStyle(
				textureAssets.getSystemFont(), Color.WHITE));
		add(countLabel).bottom();

	}

	public boolean setItem(GameData gameData, int itemId, int count) {

		this.itemId = itemId;

		this.required = count;

		boolean ready = true;

		// Either value at -1 hides the slot and returns true, so an empty slot never blocks
		// readiness.
		if (itemId == -1 || count == -1) {
			icon.setVisible(false);
			countLabel.setVisible(false);
			showHint = false;
		} else {

			Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();

			AnimationManager animationManager = ServiceLocator.getInstance().get(
					AnimationManager.class);

			ItemInfo2 info = gameData.itemTable.get(itemId);

			int ownedCount = gameData.tankInfo.ownedCount(itemId);

			// 1011 is the coin item, counted from the coin balance
			if (itemId == 1011) {
				// The coin's owned count is the money balance, and the coin never shows the hint.
				ownedCount = gameData.tankInfo.money;
			}

			icon.setDrawable(new AnimatedDrawable(animationManager
					.getAnimation(info.spriteName)));

			countLabel.setText(String.format("%d", count));

			// Example: a count of 3 with 1 owned turns the label red, shows the hint and returns
			// false; with 3 owned the label turns green.
			if (ownedCount >= count) {
				countLabel.setColor(0, 1, 0, 1);
				showHint = false;
			} else {
				countLabel.setColor(1, 0, 0, 1);
				showHint = itemId != 1011;
			}

			icon.setVisible(true);
			countLabel.setVisible(true);
			ready = ownedCount >= count;

		}
		return ready;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		if (showHint) {
			hintSprite.draw(batch, parentAlpha);
		}
	}

	@Override
	public void layout() {
		super.layout();
		// Pins the hint at a fixed offset of 105, 95 from the slot's position after each layout,
		// so it follows the slot when it moves.
		hintSprite.setPosition(getX() + 105, getY() + 95);
	}

}
