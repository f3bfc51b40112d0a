/*
 * Lays out four CountButtons in a row, each showing a figure from the player data in GameData:
 * tank level, active fish over capacity, diamonds and money. All buttons share one TopBarListener,
 * which routes clicks to the GameHud. The refresh methods rewrite the counts and replay each
 * button's animation. The preferred size is cached and recomputed after invalidate. layout
 * positions the buttons and also writes the money button's centre in stage space to GameSettings
 * as the coin target and default drop point.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.SnapshotArray;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.ui2.CountButton;
import com.jalvaza.lwpgames.fish.util.GameHelper;

/**
 * 页面上方按钮.
 * 
 */
public class TopBar extends WidgetGroup {
	/**
	 * Read by TopBarListener to open dialogs.
	 */
	GameHud screen;

	CountButton photoButton;
	CountButton moneyButton;
	CountButton diamondButton;
	CountButton containerButton;
	Image containerGlow;

	/**
	 * Cached results of measureContent, valid while sizeDirty is false.
	 */
	private float prefWidth, prefHeight;

	private boolean sizeDirty = true;

	public TopBar(GameHud screen) {
		this.screen = screen;

		buildButtons();
	}

	private void buildButtons() {
		TextureAssets assets = ServiceLocator.getInstance().get(
				TextureAssets.class);
		Skin skin = assets.getSkin();

		Drawable bk = skin.getDrawable("btn_stuff_normal");
		Drawable press = skin.getDrawable("btn_stuff_press");
		photoButton = new CountButton(bk, press,
				skin.getDrawable("pic_photo"));
		moneyButton = new CountButton(bk, press,
				skin.getDrawable("pic_money_top"));
		diamondButton = new CountButton(bk, press,
				skin.getDrawable("pic_diamond_top"));

		containerButton = new CountButton(bk, press,
				skin.getDrawable("pic_container_normal"));

		addActor(photoButton);
		addActor(moneyButton);
		addActor(diamondButton);
		addActor(containerButton);

		// clickListener is a field initializer, which runs before this constructor body, so it
		// already holds the TopBarListener at this point.
		photoButton.addListener(clickListener);
		moneyButton.addListener(clickListener);
		diamondButton.addListener(clickListener);
		containerButton.addListener(clickListener);

		refreshCapacity();
		refreshMoney();
		refreshLevel();
		refreshDiamond();
	}

	/**
	 * Clears the dirty flag, then takes the tallest child as prefHeight. Layout children give
	 * their preferred height; other children give their current height. prefWidth follows
	 * layout: the 10 offset plus one photo-button width per child.
	 */
	private void measureContent() {
		sizeDirty = false;

		SnapshotArray<Actor> children = getChildren();
		for (int i = 0, n = children.size; i < n; i++) {
			Actor actor = children.get(i);
			if (actor instanceof Layout) {
				Layout layout = (Layout) actor;
				prefHeight = Math.max(prefHeight, layout.getPrefHeight());
			} else {
				prefHeight = Math.max(prefHeight, actor.getHeight());
			}
		}
		// The glow from showContainerGlow is added inside the container button, not to this group,
		// so the child count stays at four: with a 100-wide button, prefWidth is 10 + 4 × 100 =
		// 410.
		prefWidth = 10 + children.size * photoButton.getPrefWidth();
	}

	ClickListener clickListener = new TopBarListener(this);

	public void showContainerGlow() {
		Skin skin = ServiceLocator.getInstance().get(TextureAssets.class)
				.getSkin();
		// The glow is built and attached once, then only shown or hidden. Its action loops
		// forever: it snaps to (5, 0), rises to (5, 5) over 0.5 s with circleOut, then drops to
		// (5, -5) over 0.5 s.
		if (containerGlow == null) {
			containerGlow = new Image(skin.getDrawable("pic_container_up"));
			RepeatAction movingUpAndDown = Actions.forever(Actions.sequence(
					Actions.moveTo(5, 0), Actions.moveTo(5, 5, 0.5f,
							Interpolation.circleOut), Actions.moveTo(5, -5,
							0.5f)));
			containerGlow.addAction(movingUpAndDown);

			// The glow is added to the first Stack among the inner button's children so it draws
			// over the icon; the loop stops after that first match.
			SnapshotArray<Actor> children = containerButton.getButton()
					.getChildren();
			for (int i = 0, n = children.size; i < n; i++) {
				Actor actor = children.get(i);
				if (actor instanceof Stack) {
					Stack stack = (Stack) actor;
					stack.add(containerGlow);
					break;
				}
			}
		}
		containerGlow.setVisible(true);

		containerButton.getIcon().setDrawable(
				skin.getDrawable("pic_container_levelup"));
	}

	public void hideContainerGlow() {
		// The null check lets this run before showContainerGlow has ever created the glow; the
		// icon is reset in either case.
		if (containerGlow != null) {
			containerGlow.setVisible(false);
		}
		Skin skin = ServiceLocator.getInstance().get(TextureAssets.class)
				.getSkin();
		containerButton.getIcon().setDrawable(
				skin.getDrawable("pic_container_normal"));
	}

	/**
	 * Clears the level-up glow of the container button, as a click on that button does.
	 */
	public void collapse() {
		hideContainerGlow();
	}

	/**
	 * Like collapse: the glow goes once the tank has been expanded.
	 */
	public void hide() {
		hideContainerGlow();
	}

	/**
	 * Updates all four counts from the current player data, as buildButtons does.
	 */
	public void refresh() {
		refreshCapacity();
		refreshMoney();
		refreshLevel();
		refreshDiamond();
	}

	public void showBar() {
		setVisible(true);
	}

	public void hideBar() {
		setVisible(false);
	}

	public void refreshMoney() {
		GameData gameData = GameData.getInstance();
		moneyButton.setCount(GameHelper.formatCount(gameData.tankInfo.money));
		moneyButton.startAnimation();
	}

	public void refreshDiamond() {
		// The diamond count is the quantity of item 1008 the player holds.
		int tickets = GameData.getInstance().tankInfo
				.getItemQuantity(1008);
		diamondButton.setCount(GameHelper.formatCount(tickets));
		diamondButton.startAnimation();
	}

	public void refreshLevel() {
		photoButton.setCount("Lv." + GameData.getInstance().tankInfo.level);
		photoButton.startAnimation();
	}

	public void refreshCapacity() {
		GameData gameData = GameData.getInstance();
		// Shows active fish over capacity, for example 7/10.
		containerButton.setCount(String.format("%d/%d",
				gameData.tankInfo.countActiveFish(),
				gameData.tankInfo.maxTankFish));
		containerButton.startAnimation();
	}

	public float getPrefHeight() {
		if (sizeDirty)
			measureContent();
		return prefHeight;
	}

	public float getPrefWidth() {
		if (sizeDirty)
			measureContent();
		return prefWidth;
	}

	/**
	 * Marks the cached preferred size as stale, so the next getPrefWidth or getPrefHeight call
	 * measures again.
	 */
	public void invalidate() {
		super.invalidate();
		sizeDirty = true;
	}

	public void layout() {
		// Every button is sized from the photo button's preferred size. The buttons sit edge to
		// edge from x = 10 in the order photo, container, diamond, money, which differs from the
		// order they were added.
		float buttonW = photoButton.getPrefWidth();
		float buttonH = photoButton.getPrefHeight();

		photoButton.setBounds(10, 0, buttonW, buttonH);
		containerButton.setBounds(photoButton.getX() + buttonW + 0, 0, buttonW,
				buttonH);
		diamondButton.setBounds(containerButton.getX() + buttonW + 0, 0,
				buttonW, buttonH);
		moneyButton.setBounds(diamondButton.getX() + buttonW + 0, 0, buttonW,
				buttonH);

		// Converting the zero vector gives the bar's origin in stage coordinates, and adding the
		// money button's local centre gives its stage centre. With the bar at (0, 700) and 100 by
		// 60 buttons, x = 10 + 3 × 100 + 50 = 360 and y = 700 + 30 = 730.
		Vector2 v = new Vector2();
		localToStageCoordinates(v);

		System.out.println("topbar.v.x=" + v.x + " y=" + v.y);

		GameSettings.coinTargetX = GameSettings.defaultDropX = v.x + moneyButton.getX()
				+ moneyButton.getWidth() / 2;
		GameSettings.coinTargetY = GameSettings.defaultDropY = v.y + moneyButton.getY()
				+ moneyButton.getHeight() / 2;
	}
}
