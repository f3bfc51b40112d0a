/*
 * Same Tally bar as the fish game version, but the camera comes from the wallpaper stage. begin
 * opens a filled ShapeRenderer batch only when some active Tally has a nonzero count, and end
 * closes it under the same flag. process draws one bar per entity, colored by count and sized by
 * time.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.jalvaza.lwpgames.fish.Processor;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.WallpaperGame;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Tally;

public class WallpaperVoiceRepresentSystem extends EntityProcessingSystem implements
		Processor {

	Tally vr;
	Point position;
	Sprite2 sprite;

	ImmutableBag<Entity> activeEntities;

	ShapeRenderer healthRenderer;
	Camera camera;

	boolean needRender;

	public WallpaperVoiceRepresentSystem() {
		super(Aspect.getAspectForOne(Tally.class));
	}

	@Override
	protected void begin() {
		super.begin();

		activeEntities = getActives();

		if (activeEntities.size() > 0) {

			int n = activeEntities.size();
			// Returns at the first nonzero count; one visible bar is enough to open the batch.
			for (int i = 0; i < n; i++) {
				vr = ResourceRegistry.weaponFamily
						.get(activeEntities.get(i));
				if (vr.count != 0) {
					needRender = true;
					break;
				}
			}

		} else {
			needRender = false;
		}

		if (needRender)
			healthRenderer.begin(ShapeType.Filled);
	}

	@Override
	protected void end() {
		if (needRender)
			healthRenderer.end();
	}

	public void initGame(WallpaperGame game) {
		camera = game.getStage().getCamera();
		healthRenderer = new ShapeRenderer();

		healthRenderer.setProjectionMatrix(camera.combined);
	}

	@Override
	protected void process(Entity entity) {

		if (!needRender)
			return;

		position = ResourceRegistry.velocityFamily.get(entity);
		sprite = ResourceRegistry.scoreFamily.get(entity);

		vr = ResourceRegistry.weaponFamily.get(entity);

		if (vr.count == 0)
			return;

		// Starting 50 left of a 100-wide full bar centers it on the entity; the bar sits half the
		// sprite height above the point.
		float x = position.x - 50;
		float y = position.y + sprite.height * 0.5f;

		// Red for count 1; for count 2 yellow, with time growing by the frame delta and reset to 0
		// once past 1, so the bar loops roughly every second.
		if (vr.count == 1)
			healthRenderer.setColor(Color.RED);
		else if (vr.count == 2) {
			healthRenderer.setColor(Color.YELLOW);
			vr.time += world.delta;

			if (vr.time > 1f) {
				vr.time = 0f;
			}
		}

		// E.g. time 0.6 draws a 60-wide, 8-high bar.
		float w = 100f * vr.time;

		healthRenderer.rect(x, y, w, 8f);
	}

	public void updateCamera(Camera camera) {

	}

}
