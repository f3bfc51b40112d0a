/*
 * Full-screen revive prompt shown over the game: a plain backing image, then a half-transparent
 * table that stacks a title, a revive button and an exit button down the middle. Both buttons
 * share one ReviveDialogClickListener, which tells them apart by actor and reaches the game stage
 * through this dialog's game field.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.framework.core.service.ServiceLocator;
import com.engine.core.scene.BaseGroup;

public class ReviveDialog extends BaseGroup {

	Image titleImage;

	Button reviveButton;
	Button exitButton;
	ClickListener buttonListener;
	final GameStage game;

	public ReviveDialog(GameStage game) {
		super();
		// Created before buildUi because buildUi attaches it to both buttons.
		buttonListener = new ReviveDialogClickListener(this);
		this.game = game;
		setSize(game.getWidth(), game.getHeight());
		buildUi();
	}

	private void buildUi() {

		TextureAssets assets = ServiceLocator.getInstance().get(
				TextureAssets.class);

		Skin skin = assets.getSkin();

		// Plain backing texture stretched over the whole dialog and drawn beneath the dimmed
		// table.
		Image image = new Image(assets.getBlankTexture());
		image.setFillParent(true);
		addActor(image);

		titleImage = new Image(skin.getDrawable("dialog_title_fail"));

		reviveButton = new Button(skin.getDrawable("btn_revive_normal"),
				skin.getDrawable("btn_revive_press"), null);

		exitButton = new Button(skin.getDrawable("btn_exit_normal"),
				skin.getDrawable("btn_exit_press"), null);

		reviveButton.addListener(buttonListener);
		exitButton.addListener(buttonListener);

		Sprite sprite = new Sprite(assets.getFadeTexture());
		sprite.setAlpha(0.5f);
		SpriteDrawable drawable = new SpriteDrawable(sprite);

		Table table = new Table();

		table.setBackground(drawable);
		table.setFillParent(true);

		// Each row gets 20 px above and below; the empty expanding first and last rows split the
		// spare height evenly, which centres the three widgets vertically.
		table.defaults().pad(20, 0, 20, 0);

		table.add().expandY();
		table.row();
		table.add(titleImage).expandX().center();
		table.row();
		table.add(reviveButton).expandX().center();
		table.row();
		table.add(exitButton).expandX().center();
		table.row();
		table.add().expandY();
		addActor(table);
	}

}
