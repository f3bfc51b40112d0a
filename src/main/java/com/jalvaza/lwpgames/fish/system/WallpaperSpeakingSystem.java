/*
 * Draws speech bubbles for entities with a Label2: a nine-patch box with the label text centered
 * 100 units above the entity. begin sets the font scale to 0.8 and turns on blending. end restores
 * white and scale 1 on the shared system font. Text sizes are measured once per distinct string
 * and cached. The label's alpha field counts elapsed seconds, and layer 2 uses it to fade out.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.ObjectMap;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.WallpaperGame;
import com.jalvaza.lwpgames.fish.component.Label2;
import com.jalvaza.lwpgames.fish.component.Point;

public class WallpaperSpeakingSystem extends EntityProcessingSystem implements
		Processor {

	SpriteBatch spriteBatch;

	Drawable background;
	BitmapFont bitmapFont;

	Camera camera;

	/**
	 * Text width and height keyed by label text; they are measured at the 0.8 scale set in begin
	 * and never evicted.
	 */
	ObjectMap<String, Vector2> cacheBounds = new ObjectMap<String, Vector2>();

	GlyphLayout glyphLayout = new GlyphLayout();

	public WallpaperSpeakingSystem() {
		super(Aspect.getAspectForAll(Label2.class));
	}

	@Override
	protected void begin() {
		spriteBatch.begin();
		spriteBatch.setProjectionMatrix(camera.combined);

		spriteBatch.enableBlending();

		bitmapFont.getData().setScale(0.8f);


	}

	@Override
	protected void end() {
		spriteBatch.end();
		spriteBatch.disableBlending();
		bitmapFont.setColor(1, 1, 1, 1);

		bitmapFont.getData().setScale(1.0f);

	}

	public void initGame(WallpaperGame game) {
		this.camera = game.getStage().getCamera();

		spriteBatch = new SpriteBatch();

		// Standard alpha blending, so the per-label alpha from setColor below fades both the box
		// and the text.
		spriteBatch.setBlendFunction(
				GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

		bitmapFont = game.getSystemFont();
		Texture texture = new Texture(
				Gdx.files.internal("textures/fishtextbox.png"));
		
		
		// Keeps 36 pixels on the left and right and 21 on the top and bottom unstretched when the
		// box grows to fit the text.
		NinePatch ninePatch = new NinePatch(texture, 36, 36, 21, 21);
		background = new NinePatchDrawable(ninePatch);
	}

	@Override
	protected void process(Entity entity) {
		Label2 label = ResourceRegistry.spellFamily.get(entity);
		Point position = ResourceRegistry.velocityFamily.get(entity);

		// Advances the label's timer by the frame delta every pass, including passes where it is
		// hidden.
		label.alpha += world.delta;

		// labels of layer 2 fade out during their fifth second and are hidden afterwards
		if (label.layer == 2 && label.alpha > 5f) {
			return;
		}

		float alpha = 1f;
		if (label.layer == 2) {
			// Opacity is 1 until four seconds have passed, then drops linearly, e.g. 4.5 seconds
			// gives 0.5.
			alpha = Math.min(1.0f, 5f - label.alpha);
		}

		Vector2 bounds = cacheBounds.get(label.text);

		if (bounds == null) {
			glyphLayout.setText(bitmapFont, label.text);
			bounds = new Vector2(glyphLayout.width, glyphLayout.height);
			cacheBounds.put(label.text, bounds);
		}

		// Centers the text on position.x and puts its middle 100 units above position.y.
		float x = position.x - bounds.x / 2.0f;
		float y = position.y + 100f - bounds.y / 2.0f;


		spriteBatch.setColor(1, 1, 1, alpha);
		// The box is the text width plus 20 padding on each side, starts 30 below y and is 46
		// high.
		background.draw(spriteBatch, x - 20, y - 30, bounds.x + 40, 46);

		bitmapFont.setColor(1, 1, 1, alpha);
		bitmapFont.draw(spriteBatch, label.text, x, y);
	}

	public void updateCamera(Camera camera) {

	}

}
