/*
 * Lets the player pick up and drag fish by touch. touchDown hit-tests the world position and
 * remembers the first matching fish-tagged entity. touchDragged moves it under the game loop lock
 * once movement passes a threshold, and touchUp may post one message before clearing the
 * selection. setEngine must be called before touchUp can post.
 */
package com.jalvaza.lwpgames.fish.util;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.behavior.TrapState;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Spawner;
import com.jalvaza.lwpgames.fish.component.Step;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.system.DispatchEventSystem;

public class TouchInputHandler implements InputProcessor {
	Stage stage;
	Entity selectedEntity;
	Vector3 tmpVector = new Vector3();
	/**
	 * While true, touches neither select nor move an entity, but touchUp still clears any
	 * selection.
	 */
	boolean disabled;
	World engine;
	float downX, downY;
	float dragThreshold = 10f;
	boolean dragging;

	public TouchInputHandler(Stage stage) {
		this.stage = stage;
	}

	public void setEngine(World engine) {
		this.engine = engine;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		downX = screenX;
		downY = screenY;
		dragging = false;
		if (!disabled) {
			tmpVector.set(screenX, screenY, 0);
			// Unprojecting through the stage camera turns screen coordinates into the world
			// coordinates that entity positions use.
			stage.getCamera().unproject(tmpVector);
			float touchX = tmpVector.x;
			float touchY = tmpVector.y;
			Entity result = null;
			int n = ResourceRegistry.fishTag.size();
			for (int i = 0; i < n && result == null; i++) {
				Entity e = ResourceRegistry.fishTag.get(i);
				Point pos = ResourceRegistry.velocityFamily.get(e);
				Step bounds = ResourceRegistry.spriteFamily.get(e);
				Link ai = ResourceRegistry.animationFamily.get(e);
				// Inactive or already started entities, those with a controller component and
				// those whose target has a drop are skipped.
				if (e.isActive() && !bounds.started
						&& !ResourceRegistry.controllerFamily.has(e)
						&& !ai.target.hasDrop()) {
					// bounds.count picks the hit shape: 1 is a circle of radius bounds.x around
					// the position, compared squared, and 2 is a box of width bounds.y and height
					// bounds.z centred on it; other counts never hit.
					switch (bounds.count) {
					case 1:
						// tmpVector is reused for the distance, which is why touchX and touchY
						// were copied out first.
						if (tmpVector.set(touchX, touchY, 0)
								.sub(pos.x, pos.y, 0).len2() < bounds.x
								* bounds.x) {
							result = e;
						}
						break;
					case 2:
						if (pos.x - bounds.y / 2 < touchX && touchX < pos.x + bounds.y
								/ 2 && pos.y - bounds.z / 2 < touchY
								&& touchY < pos.y + bounds.z / 2) {
							result = e;
						}
						break;
					}
				}
			}
			selectedEntity = result;
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (!disabled && selectedEntity != null
				&& !ResourceRegistry.spriteFamily.get(selectedEntity).started) {
			// Screen-space movement above dragThreshold on either axis starts the drag; dragging
			// then stays true until the next touchDown.
			if (!dragging
					&& (Math.abs(screenX - downX) > dragThreshold || Math
							.abs(screenY - downY) > dragThreshold)) {
				dragging = true;
			}
			if (dragging) {
				FishGameLoop gameloop = ServiceLocator.getInstance().get(
						FishGameLoop.class);
				// Components are changed only while the game loop is locked, and the lock is
				// released in finally even if an update throws.
				gameloop.lock();
				try {

					ResourceRegistry.viewFamily.get(selectedEntity).markForRemoval(TrapState.STATE_ID);
					tmpVector.set(screenX, screenY, 0);
					stage.getCamera().unproject(tmpVector);
					float touchX = tmpVector.x;
					float touchY = tmpVector.y;
					Spawner spawning = ResourceRegistry.healthFamily
							.get(selectedEntity);
					if (ResourceRegistry.bossTag.size() > 0) {
						Point pos = ResourceRegistry.velocityFamily.get(selectedEntity);
						// With bosses present the entity itself moves, clamped to 0..1280 by
						// 0..720; otherwise the spawner is moved instead.
						pos.x = MathUtils.clamp(touchX, 0, 1280);
						pos.y = MathUtils.clamp(touchY, 0, 720);
					} else {
						spawning.burst = false;
						spawning.setPosition(touchX, touchY, 0.1f);
						spawning.scale = 3;
					}
				} finally {
					gameloop.unlock();
				}
			}
		}

		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (selectedEntity != null) {
			Link link = ResourceRegistry.animationFamily.get(selectedEntity);
			FishInfo info = link.owner;
			switch (info.type) {
			case 113: {
				// Only a dragged fish of type 113 while bosses exist posts message 41 with the
				// entity and consumes the touch; every other case falls through to clear the
				// selection.
				if (dragging && ResourceRegistry.bossTag.size() > 0) {
						GenericMessage action = GenericMessage
								.obtain(41);
						action.payload = selectedEntity;
						engine.getSystem(DispatchEventSystem.class).postEvent(
								action);
				
					selectedEntity = null;
					return true;

				}
			}
			}

		}
		selectedEntity = null;
		return false;
	}
}
