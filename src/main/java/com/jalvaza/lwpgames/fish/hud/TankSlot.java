package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.slider.FishSlot;

/**
 * One slot of the battle team in FishSelectDialog. It holds one chosen fish (its FishInfo is the
 * user object), or is locked while the tank's capacity is too small for it. The slot that the next
 * tank level opens shows that level and the unlock price in diamonds, and is unlockable.
 */
public class TankSlot extends FishSlot {
	private boolean occupied;
	private boolean locked;
	private boolean unlockable;
	private final Image lockImage;
	private final Table costTable;
	private final Label levelLabel;
	private final Label priceLabel;

	public TankSlot(AnimatedDrawable fishDrawable) {
		super(fishDrawable);
		TextureAssets textures = ServiceLocator.getInstance().get(TextureAssets.class);
		Skin skin = textures.getSkin();

		lockImage = new Image(textures.getFadeTexture());
		lockImage.setColor(0, 0, 0, 0.6f);
		lockImage.setTouchable(Touchable.disabled);

		Label.LabelStyle style = new Label.LabelStyle(textures.getSystemFont(), Color.WHITE);
		levelLabel = new Label("", style);
		priceLabel = new Label("", style);
		costTable = new Table();
		costTable.add(levelLabel).colspan(2).center();
		costTable.row();
		costTable.add(new Image(skin.getDrawable("pic_diamond_top_small"), Scaling.fit)).size(24);
		costTable.add(priceLabel);
		costTable.setTouchable(Touchable.disabled);

		addActor(lockImage);
		addActor(costTable);
		reset();
		setLocked(false);
	}

	/**
	 * Shows the fish with its level; the caller marks the slot occupied.
	 */
	public void setFish(FishInfo info) {
		AnimationManager animManager = ServiceLocator.getInstance().get(AnimationManager.class);
		StoreItemInfo itemInfo = GameData.getInstance().storeTable.getItem(info.type);
		setFishDrawable(new AnimatedDrawable(animManager.getAnimation(itemInfo.spriteName)));
		setNumber(info.level);
		setUserObject(info);
		setFishVisible(true);
	}

	public void setOccupied(boolean occupied) {
		this.occupied = occupied;
	}

	public boolean isOccupied() {
		return occupied;
	}

	/**
	 * A locked slot is empty and shows no price until setUnlockCost.
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
		unlockable = false;
		lockImage.setVisible(locked);
		costTable.setVisible(false);
	}

	public void setUnlockCost(int level, int price) {
		unlockable = true;
		levelLabel.setText("Lv." + level);
		priceLabel.setText(String.valueOf(price));
		costTable.setVisible(true);
	}

	/**
	 * Locked beyond the next tank level: no price, and it cannot be unlocked yet.
	 */
	public void setUnavailable() {
		unlockable = false;
		costTable.setVisible(false);
	}

	public boolean isUnlockable() {
		return locked && unlockable;
	}

	/**
	 * Empties the slot.
	 */
	public void reset() {
		occupied = false;
		setUserObject(null);
		setFishVisible(false);
		getNumberLabel().setVisible(false);
	}

	@Override
	public void layout() {
		super.layout();
		lockImage.setBounds(bgImage.getX(), bgImage.getY(), bgImage.getWidth(), bgImage.getHeight());
		costTable.pack();
		costTable.setPosition((getWidth() - costTable.getWidth()) / 2, (getHeight() - costTable.getHeight()) / 2);
	}
}
