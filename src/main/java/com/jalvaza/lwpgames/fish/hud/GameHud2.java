/*
 * Builds and runs the in-battle HUD: three tool slots and the stuff button across the top right, a
 * coin counter at the top left, and a countdown popup and a go image that are created on first
 * use. One shared click listener turns taps on the slots and the stuff button into event-bus
 * posts, while refreshToolStates and refreshCoins pull prices, flags and money from the GameData
 * singleton. Floating score labels come from a pool whose shared style is set in the constructor,
 * and a callback returns them to it when their animation ends. The group spans the whole stage,
 * but only its children take touches.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Pool;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemTable;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.ui2.CountdownGroup;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.gamekit.core.actions.ActionCallbacks;
import com.framework.core.service.ServiceLocator;
import com.engine.core.scene.BaseGroup;

/**
 * 战斗界面ui
 * 
 */
public class GameHud2 extends BaseGroup {

	ToolSlot toolSlot1;
	ToolSlot toolSlot2;
	ToolSlot toolSlot3;
	Label coinLabel;

	Button closeButton;
	Button stuffButton;
	Label multiplierLabel;

	CountdownGroup popup;

	Image goImage;

	/**
	 * Recycles the floating +score labels; LabelRemoveCallback hands each one back only after
	 * removing it from the HUD.
	 */
	Pool<Label> labelPool;

	/**
	 * 点击监听
	 */
	private ClickListener toolClickListener;
	InputAdapter backKeyListener;
	/**
	 * The stage this HUD sizes itself to and reaches the wider game through; it must be set before
	 * buildUi, which reads its size and assets.
	 */
	final GameStage game;
	Skin skin;
	/**
	 * Shared by every pooled label; it is filled in the constructor, before any label is obtained,
	 * because LabelPool2 builds new labels with it lazily.
	 */
	Label.LabelStyle labelStyle;

	public GameHud2(GameStage game) {

		labelPool = new LabelPool2(this);
		toolClickListener = new GameHudClickListener(this);
		backKeyListener = new BackKeyListener(this);

		this.game = game;
		this.skin = game.getGame().getTextures().getSkin();
		labelStyle = new Label.LabelStyle();
		labelStyle.font = game.getGame().getTextures()
				.get("textures/test2.fnt", BitmapFont.class);
		setWidth(game.getWidth());
		setHeight(game.getHeight());
		// The group covers the full stage, so childrenOnly lets touches on empty HUD areas pass to
		// actors beneath while its buttons still receive them.
		setTouchable(Touchable.childrenOnly);
		buildUi();
	}

	/**
	 * 初始化ui界面.
	 */
	private void buildUi() {

		final float width = game.getWidth();

		final float height = game.getHeight();

		// --------------------- bottom right ------------------------
		closeButton = new Button(skin.getDrawable("btn_stop_normal"),
				skin.getDrawable("btn_stop_press"), null);
		closeButton.pack();
		closeButton.setPosition(width - closeButton.getWidth() - 10, 10);
		closeButton.addListener(new CloseButtonListener(this));

		GameData gameData = GameData.getInstance();

		stuffButton = new StuffButton(this, skin.getDrawable("btn_stuff_normal"),
				skin.getDrawable("btn_stuff_press"), null, gameData);

		Image stuffIcon = new Image(skin.getDrawable("pic_skill4_s"));
		multiplierLabel = new Label("1", new Label.LabelStyle(
				ServiceLocator.getInstance().get(TextureAssets.class)
						.get("data/countdown_font.fnt", BitmapFont.class),
				Color.WHITE));

		multiplierLabel.setFontScale(.5f);
		// Icon and label ignore touches, so a tap on them lands on the stuff button and reaches
		// its click listener; the label sits at local (80, 6) inside the button.
		stuffIcon.setTouchable(Touchable.disabled);
		multiplierLabel.setTouchable(Touchable.disabled);
		multiplierLabel.setPosition(80, 6);
		stuffButton.stack(stuffIcon);
		stuffButton.addActor(multiplierLabel);

		multiplierLabel.setTouchable(Touchable.disabled);

		// All three tool slots share the stuff button's normal and pressed backgrounds and differ
		// only in their icon drawable.
		Drawable up = skin.getDrawable("btn_stuff_normal");
		Drawable down = skin.getDrawable("btn_stuff_press");

		// --------------------- top right -----------------------
		toolSlot1 = new ToolSlot(up, down, this.skin
				.getDrawable("pic_tools1_s"));
		toolSlot2 = new ToolSlot(up, down, this.skin
				.getDrawable("pic_tools2_s"));
		toolSlot3 = new ToolSlot(up, down, this.skin
				.getDrawable("pic_tools3_s"));

		toolSlot1.addListener(toolClickListener);
		toolSlot2.addListener(toolClickListener);
		toolSlot3.addListener(toolClickListener);
		// One listener serves all four buttons; GameHudClickListener tells them apart by the actor
		// it is attached to.
		stuffButton.addListener(toolClickListener);

		Vector2 vector2 = new Vector2();

		addActor(toolSlot1);
		addActor(toolSlot2);
		addActor(toolSlot3);
		addActor(stuffButton);

		coinLabel = new Label("", new Label.LabelStyle(ServiceLocator
				.getInstance().get(TextureAssets.class).getSystemFont(),
				Color.WHITE));
		Container<Label> container = new Container<Label>(coinLabel);

		container.setBackground(this.skin.getDrawable("coins_container_bg"));

		container.setSize(200, 60);
		container.padLeft(10);
		addActor(container);
		// A fixed 200x60 box kept 10 px from the top-left corner; with a height of 800 it sits at
		// y = 730.
		container.setPosition(10, height - container.getHeight() - 10);
		container.addListener(new CoinClickListener(this));

		// Static screen targets 40 px in from the left and 40 px below the top, near the coin box;
		// getHeight() is valid here because the constructor sets the size before buildUi runs.
		GameSettings.dungeonCoinTargetX = 40;
		GameSettings.dungeonCoinTargetY = getHeight() - 40;
		GameSettings.dungeonDropX = 40;
		GameSettings.dungeonDropY = getHeight() - 40;

		toolSlot1.pack();
		float y = height - toolSlot1.getHeight() - 10;
		// Leaves room for four equal columns of slot width plus a 10 px gap at the right edge:
		// with width 800 and slot width 90, slot 1 lands at 400, slots 2 and 3 at 500 and 600, and
		// a 90-wide stuff button at 700.
		toolSlot1.setPosition(width - (toolSlot1.getWidth() + 10) * 4, y);

		toolSlot2.pack();
		toolSlot2.setPosition(toolSlot1.getX() + toolSlot1.getWidth() + 10, y);

		toolSlot3.pack();
		toolSlot3.setPosition(toolSlot2.getX() + toolSlot2.getWidth() + 10, y);

		stuffButton.pack();
		stuffButton.setPosition(width - stuffButton.getWidth() - 10, height
				- stuffButton.getHeight() - 10);
	}

	/**
	 * 显示获取的金币
	 */
	public void showFloatingScore(int value, float x, float y) {
		// A reused label keeps its last text, alpha, scale and position, so each of these is set
		// again below before it shows.
		Label label = labelPool.obtain();
		label.setText("+" + value);

		// Pops in from 6x to normal size while fading in over 0.3 s, holds for 0.3 s, then drifts
		// up 100 px while fading out over 0.3 s, about 0.9 s in all, and finally removes and frees
		// the label.
		SequenceAction sequence = Actions.sequence(Actions.scaleTo(6, 6),
				Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.fadeIn(
						0.3f)), Actions.delay(0.3f),
				Actions.parallel(Actions.fadeOut(0.3f),
						Actions.moveBy(0, 100, 0.3f, Interpolation.pow2Out)),
				ActionCallbacks.of(new LabelRemoveCallback(this, label)));
		label.pack();
		// A centred origin makes the scale pulse grow from the middle, and the bounds centre the
		// label on the given (x, y).
		label.setOrigin(label.getWidth() / 2, label.getHeight() / 2);
		label.setBounds(x - label.getWidth() / 2, y - label.getHeight() / 2,
				label.getWidth(), label.getHeight());
		addActor(label);

		label.addAction(sequence);
	}

	// --------------------------- popups ---------------------------
	public void showPopup(int type, int number) {
		// Created on the first call and kept; later calls only update and replay it.
		if (popup == null) {
			popup = new CountdownGroup(this);
			popup.pack();
			addActor(popup);
		}

		popup.setCount(type, number);

		// Type 1 plays the entry animation; every other value, including 0 and negatives, pulses
		// instead.
		if (type == 1) {
			popup.enter();
		} else {
			popup.pulse();
		}
	}

	// --------------------------- public iterfaces ---------------------------

	public void setToolCounts(int count1, int count2, int count3) {
		toolSlot1.setCount(count1);
		toolSlot2.setCount(count2);
		toolSlot3.setCount(count3);
	}

	public void showGoAnimation() {
		// Built once and centred on the HUD, with a centred origin so the scaling below stays in
		// place.
		if (goImage == null) {
			goImage = new Image(skin.getDrawable("go"));

			goImage.pack();
			goImage.setPosition((getWidth() - goImage.getWidth()) / 2,
					(getHeight() - goImage.getHeight()) / 2);

			goImage.setOrigin(goImage.getWidth() / 2, goImage.getHeight() / 2);
			addActor(goImage);
		}

		// The previous run ends with hide(), so visibility is restored here; clear() drops any
		// animation still running, so a repeated call restarts instead of stacking actions.
		goImage.setVisible(true);

		goImage.clear();
		// Starts invisible at 3x and shrinks to 1x while fading in over 0.3 s, holds for 0.3 s,
		// then fades out over 0.2 s while squashing to 3 wide by 0.3 tall, and hides.
		goImage.addAction(Actions.sequence(Actions.alpha(0),
				Actions.scaleTo(3, 3),
				Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.fadeIn(
						0.3f)), Actions.delay(0.3f),
				Actions.parallel(Actions.fadeOut(0.2f),
						Actions.scaleTo(3, 0.3f, 0.2f)), Actions.hide()));
	}

	public void refreshCoins() {
		coinLabel.setText(String.valueOf(GameData.getInstance().tankInfo.money));
	}

	/**
	 * Updates tool slot prices, resets the multiplier and shows the stuff button.
	 */
	public void refreshToolStates() {
		GameData gameData = GameData.getInstance();
		ItemTable spellTable = gameData.spellTable;
		// The popup exists only after the first showPopup call, hence the null check.
		if (popup != null) {
			popup.setVisible(false);
		}

		// Slots map to items out of order: slot 2 reads item 3001, slot 1 item 3002 and slot 3
		// item 3003; an owned spell hides its price.
		if (gameData.tankInfo.spellFreeze) {
			toolSlot2.setPriceVisible(false);
		} else {
			toolSlot2.setPriceVisible(true);
			toolSlot2.setPrice(String.valueOf(GameHelper
					.formatCount(GameHelper.calcUpgradeCost(spellTable
							.getItem(3001)))));
		}

		if (gameData.tankInfo.spellHealing) {
			toolSlot1.setPriceVisible(false);
		} else {
			toolSlot1.setPriceVisible(true);
			toolSlot1.setPrice(String.valueOf(GameHelper
					.formatCount(GameHelper.calcUpgradeCost(spellTable
							.getItem(3002)))));
		}

		if (gameData.tankInfo.spellRage) {
			toolSlot3.setPriceVisible(false);
		} else {
			toolSlot3.setPriceVisible(true);
			toolSlot3.setPrice(String.valueOf(GameHelper
					.formatCount(GameHelper.calcUpgradeCost(spellTable
							.getItem(3003)))));
		}

		multiplierLabel.setText("x1");

		stuffButton.setVisible(true);
		refreshCoins();
	}
	
	
}
