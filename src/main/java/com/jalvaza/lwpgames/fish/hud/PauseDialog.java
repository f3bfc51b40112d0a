/*
 * A full-screen pause overlay. It draws a half-transparent fade texture behind two vertically
 * centred buttons, both served by one PauseButtonListener. Exit goes through a yes/no box created
 * on first use and kept. A fresh ExitConfirmListener is passed on each opening to handle the
 * answer.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.ui3.YesNoDialog;
import com.framework.core.service.ServiceLocator;
import com.engine.core.scene.BaseGroup;

public class PauseDialog extends BaseGroup {
	Button continueButton;
	Button exitButton;
	/**
	 * Field initialisers run before the constructor body, so this listener exists by the time
	 * buildUi attaches it.
	 */
	ClickListener buttonListener = new PauseButtonListener(this);
	GameStage gameScene;
	YesNoDialog confirmBox;

	public PauseDialog(GameStage gameScene) {
		this.gameScene = gameScene;
		setSize(gameScene.getWidth(), gameScene.getHeight());
		buildUi();
	}

	private void buildUi() {
		TextureAssets textures = ServiceLocator.getInstance().get(TextureAssets.class);

		Skin skin = textures.getSkin();
		// Up and down drawables only. The null third argument leaves the button with no checked
		// look.
		continueButton = new Button(skin.getDrawable("btn_goon_normal"), skin.getDrawable("btn_goon_press"), null);
		exitButton = new Button(skin.getDrawable("btn_exit_normal"), skin.getDrawable("btn_exit_press"), null);
		continueButton.addListener(buttonListener);
		exitButton.addListener(buttonListener);

		Sprite sprite = new Sprite(textures.getFadeTexture());
		sprite.setAlpha(0.5f);
		SpriteDrawable drawable = new SpriteDrawable(sprite);

		Table table = new Table();
		table.setBackground(drawable);
		table.setFillParent(true);
		table.defaults().pad(20f, 0f, 20f, 0f);
		// Empty expanding rows above and below centre the two buttons vertically.
		table.add().expandY();
		table.row();
		table.add(continueButton).expandX().center();
		table.row();
		table.add(exitButton).expandX().center();
		table.row();
		table.add().expandY();
		addActor(table);
	}

	public void confirmExit() {
		if (confirmBox == null) {
			Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
			confirmBox = new YesNoDialog(skin);
		}
		// The box is reused, but each opening passes a new callback bound to this dialog.
		confirmBox.open("是否确定退出", gameScene, new ExitConfirmListener(this));
	}
}
