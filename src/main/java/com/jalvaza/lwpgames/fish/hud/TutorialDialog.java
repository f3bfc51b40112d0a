/*
 * A click-through dialogue of story speeches for a stage. open loads the speeches for the stage
 * id, resets the step counter, adds the dialog to the container and shows the first line. Each
 * click on the faint full-screen overlay or on the text calls showNextStep. Once the speeches run
 * out, finish removes the dialog and posts event 1106 with the finish callback.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.effects.AnimatedImage;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.FishSpeech;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.engine.core.scene.BaseGroup;
import com.gamekit.core.ui.BaseStage;

public class TutorialDialog extends BaseGroup {
	private Table panel;
	private AnimatedImage guideImage;
	private Label textLabel;
	private Array<FishSpeech> steps;
	private int stepIndex;
	private int stageId;
	private ClickListener advanceListener = new TutorialClickListener(this);
	private Runnable onFinish;

	/**
	 * Fixed 1280x720 size. The panel position below is computed from that same width.
	 */
	public TutorialDialog() {
		buildUi();
		setSize(1280, 720);
	}

	private void buildUi() {

		TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
		Skin skin = assets.getSkin();
		AnimationManager animManager = ServiceLocator.getInstance().get(AnimationManager.class);

		// A tiny texture filled with faint black covers the screen so a click anywhere advances
		// the dialogue. The pixmap is needed only to build the texture.
		Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA4444);

		pixmap.setColor(0, 0, 0, 0.1f);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		pixmap.dispose();

		Image overlay = new Image(texture);
		overlay.setFillParent(true);
		addActor(overlay);
		overlay.addListener(advanceListener);

		panel = new Table();
		panel.setSize(1000, 180);

		// Shows the speaking fish's animation. The negative top pad lifts it above the panel's
		// upper edge.
		panel.add(guideImage = new AnimatedImage(new AnimatedDrawable(animManager.getAnimation("nimo_move"))))
			.padTop(-20)
			.left().top();

		textLabel = new Label("", new Label.LabelStyle(assets.getSystemFont(), Color.WHITE));
		textLabel.setWrap(true);
		// top | left
		textLabel.setAlignment(10);
		textLabel.setFontScale(0.8f);
		textLabel.setText("内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容内容");
		textLabel.addListener(advanceListener);
		panel.add(textLabel).expand().fillY().width(600).pad(20, 20, 20, 30).left();

		panel.row();
		Label hintLabel = new Label("点击进入下一步", new Label.LabelStyle(assets.getSystemFont(), Color.WHITE));
		panel.add(hintLabel).colspan(2).right().padRight(150).padBottom(10);
		hintLabel.setFontScale(0.6f);

		panel.setBackground(skin.getDrawable("dlg_black_bg"));
		// Centres the panel horizontally: (1280 - 1000) / 2 = 140, placed 60 units from the
		// bottom.
		panel.setPosition((1280 - panel.getWidth()) / 2, 60);
		addActor(panel);
	}

	/**
	 * Must be called before any click advances the dialogue, because it sets the steps and the
	 * counter. If the table has no speeches for the stage, the first showNextStep finishes at
	 * once.
	 */
	public void open(BaseStage container, int stageId, Runnable onFinish) {
		steps = GameData.getInstance().storyTable.getSpeeches(stageId);
		stepIndex = 0;
		this.stageId = stageId;
		this.onFinish = onFinish;
		container.addView(this);
		showNextStep();
	}

	public void showNextStep() {
		if (steps != null && stepIndex < steps.size) {
			// Post-increment shows the current speech and then moves the counter on. With three
			// speeches, the third click after open finishes.
			FishSpeech speech = steps.get(stepIndex++);
			textLabel.setText(speech.text);
			// A fish id of "-1" means no speaker image. Any other id is used directly as an
			// animation name, drawn flipped.
			if ("-1".equals(speech.fishId)) {
				guideImage.setVisible(false);
			} else {
				AnimationManager animManager = ServiceLocator.getInstance().get(AnimationManager.class);
				AnimatedDrawable animatedDrawable = new AnimatedDrawable(animManager.getAnimation(speech.fishId));
				animatedDrawable.setFlipped(true);
				guideImage.setDrawable(animatedDrawable);
				guideImage.setVisible(true);
			}


		} else {
			finish();
		}
	}

	/**
	 * Removes the dialog from its parent, then passes onFinish as the event payload rather than
	 * running it here.
	 */
	public void finish() {
		remove();
		ServiceLocator.getInstance().get(EventBus.class).post(1106, onFinish);
	}
}
