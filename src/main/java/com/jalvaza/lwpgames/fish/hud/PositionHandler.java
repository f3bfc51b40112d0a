package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.engine.core.scene.BaseGroup;

/**
 * The guide mask. It darkens the whole stage except one opening (the control the guide points
 * at), and only touches inside the opening get through to the actors below.
 * <p>
 * Mode 0 opens the region set with setRegion and outlines it with a frame centred by setCenter or
 * moveTo. Mode 1 opens the wider area set with setArea, without a frame. A positive duration
 * removes the mask after that many seconds.
 */
public class PositionHandler extends BaseGroup {

	private static final float FRAME_WIDTH = 4;

	private final Rectangle region = new Rectangle();
	private final Rectangle area = new Rectangle();
	private final Texture white;
	/**
	 * Holds the frame's centre and its pulse; it draws nothing itself.
	 */
	private final Actor frame = new Actor();
	private int mode;
	private float duration;

	public PositionHandler() {
		// The frame is drawn tinted, so it needs a white texture of its own.
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		white = new Texture(pixmap);
		pixmap.dispose();
		frame.setColor(Color.YELLOW);
		addActor(frame);
	}

	/**
	 * The mask covers the stage it is added to.
	 */
	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		if (stage != null) {
			setBounds(0, 0, stage.getWidth(), stage.getHeight());
		}
	}

	/**
	 * A new region has no time limit until setDuration gives it one.
	 */
	public void setRegion(float x, float y, float width, float height) {
		region.set(x, y, width, height);
		frame.setSize(width + FRAME_WIDTH * 2, height + FRAME_WIDTH * 2);
		frame.setOrigin(frame.getWidth() / 2, frame.getHeight() / 2);
		duration = 0;
	}

	/**
	 * With useAnimation the frame pulses to draw the eye.
	 */
	public void setCenter(float x, float y, boolean useAnimation) {
		moveTo(x, y);
		frame.clearActions();
		frame.setScale(1);
		if (useAnimation) {
			frame.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.4f),
					Actions.scaleTo(1f, 1f, 0.4f))));
		}
	}

	/**
	 * Centres the opening and its frame on x, y.
	 */
	public void moveTo(float x, float y) {
		region.setCenter(x, y);
		frame.setPosition(x - frame.getWidth() / 2, y - frame.getHeight() / 2);
	}

	public void setArea(int x, int y, int width, int height) {
		area.set(x, y, width, height);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Seconds until the mask removes itself; 0 or less keeps it.
	 */
	public void setDuration(float duration) {
		this.duration = duration;
	}

	/**
	 * Puts the frame back around the region, as after a switch back to mode 0.
	 */
	@Override
	public void refresh() {
		moveTo(region.x + region.width / 2, region.y + region.height / 2);
	}

	private Rectangle opening() {
		return mode == 1 ? area : region;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (duration > 0) {
			duration -= delta;
			if (duration <= 0) {
				remove();
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Rectangle hole = opening();
		float w = getWidth();
		float h = getHeight();
		batch.setColor(0, 0, 0, 0.6f * parentAlpha);
		// Four bands around the opening: below, above, left and right of it.
		batch.draw(white, getX(), getY(), w, hole.y);
		batch.draw(white, getX(), getY() + hole.y + hole.height, w, h - hole.y - hole.height);
		batch.draw(white, getX(), getY() + hole.y, hole.x, hole.height);
		batch.draw(white, getX() + hole.x + hole.width, getY() + hole.y, w - hole.x - hole.width, hole.height);

		if (mode == 0) {
			Color color = frame.getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			float fw = frame.getWidth() * frame.getScaleX();
			float fh = frame.getHeight() * frame.getScaleY();
			float x = getX() + frame.getX() + (frame.getWidth() - fw) / 2;
			float y = getY() + frame.getY() + (frame.getHeight() - fh) / 2;
			batch.draw(white, x, y, fw, FRAME_WIDTH);
			batch.draw(white, x, y + fh - FRAME_WIDTH, fw, FRAME_WIDTH);
			batch.draw(white, x, y, FRAME_WIDTH, fh);
			batch.draw(white, x + fw - FRAME_WIDTH, y, FRAME_WIDTH, fh);
		}
		batch.setColor(Color.WHITE);
	}

	/**
	 * Touches inside the opening pass through to the actors below; all others stop here.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && getTouchable() != Touchable.enabled) {
			return null;
		}
		if (opening().contains(x, y)) {
			return null;
		}
		return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
	}
}
