/*
 * Message popup that dims the screen and closes on the next touch or back key. setMessage puts
 * text in a wrapped, centred label and grows the frame to fit. show adds a capture listener on the
 * stage that hides the dialog, and hide takes it off again. Drawing ends the stage batch to paint
 * a black fade texture through the shared sprite batch before the nine-patch frame.
 */
package com.jalvaza.lwpgames.fish.ui3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.util.GameHelper;

public class FadeDialog extends Dialog {

	/**
	 * Dim strength at full dialog opacity; the drawn alpha is this value times the dialog's
	 * current alpha.
	 */
	private float fadeAlpha = 0.8f;
	private Sprite fadeSprite;
	private SpriteBatch spriteBatch;
	private NinePatchDrawable backgroundDrawable;

	private Label label;

	public FadeDialog(String title, Skin skin) {
		super(title, skin);
		setup();
	}

	private void setup() {
		TextureAssets textureAssets = ServiceLocator.get().get(
				TextureAssets.class);
		Skin skin = textureAssets.getSkin();
		fadeSprite = new Sprite(GameHelper.loadTexture("textures/blackfade.png"));
		spriteBatch = textureAssets.batch;

		NinePatch backgroundPatch = new NinePatch(skin.getRegion("dialog_bg_s"),
				149, 45, 80, 24);

		backgroundDrawable = new NinePatchDrawable(backgroundPatch);
		GameHelper.clearDrawableMargins(backgroundDrawable);
		setBackground(backgroundDrawable);

		LabelStyle style = new LabelStyle();
		style.font = textureAssets.get("textures/sys_font.fnt",
				BitmapFont.class);
		style.fontColor = Color.WHITE;
		label = new Label("", style);
		label.setWrap(true);
		// centred label and lines
		label.setAlignment(1, 1);

		 getContentTable()
		 .add(label).center().expand().fill().pad(0,30,10,30).center();

		// Dragging is turned off so the popup stays where it was shown.
		setMovable(false);

	}

	public void setMinSize(float width, float height) {
		backgroundDrawable.setMinWidth(width);
		backgroundDrawable.setMinHeight(height);
	}

	public void setMessage(String message) {
		label.setText(message);

		// Frame width is 400 and its height is 100 more than the label's preferred height, so a
		// message 60 high gives a 160-high frame.
		setMinSize(400, label.getPrefHeight()+100);
	}

	@Override
	protected void drawBackground(Batch batch, float parentAlpha, float x,
			float y) {
		// fade out the game background
		batch.end();
		spriteBatch.begin();
		fadeSprite.setAlpha(getColor().a * fadeAlpha);
		fadeSprite.draw(spriteBatch);
		spriteBatch.end();
		batch.begin();

		super.drawBackground(batch, parentAlpha, x, y);
	}

	@Override
	public void hide() {
		if (getStage() != null) {
			getStage().removeCaptureListener(dismissListener);
		}
		super.hide();
	}

	/**
	 * Kept in a field so hide removes the same instance that show added.
	 */
	private InputListener dismissListener = new DismissInputListener(this);

	@Override
	public Dialog show(Stage stage) {
		// Added before the superclass show, so the first touch after the popup appears already
		// dismisses it.
		stage.addCaptureListener(dismissListener);
		return super.show(stage);
	}
}
