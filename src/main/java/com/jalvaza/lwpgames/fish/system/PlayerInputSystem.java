/*
 * Turns stage touches into game actions. touchDown records the press, and touchDragged marks a
 * drag once movement passes slop, then calls batchCollect on each drag event while batchCollect is
 * on. touchUp ends batching in two systems and passes the release to checkClick, whose tap calls
 * handleClick. handleClick tests bound entities in Step.index order, and otherwise drops the
 * selected item inside fedArea. processEntities runs each time 0.1 of world delta builds up, and
 * keeps dropping the item at the pointer once a still press passes 500 ms.
 */
package com.jalvaza.lwpgames.fish.system;

import swipe.input.SwipeHandler;

import com.artemis.Aspect;
import com.artemis.systems.IntervalEntitySystem;
import com.artemis.utils.Bag;
import com.artemis.utils.ImmutableBag;
import com.artemis.Entity;
import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.TimeUtils;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Step;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.event.FlagMessage;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.jalvaza.lwpgames.fish.util.TouchInputHandler;
import com.badlogic.gdx.utils.Pools;

public class PlayerInputSystem extends IntervalEntitySystem implements InputProcessor {
	public static final float DROPABLE_COLLECT_VELOCITY = 900;
	public static final float FOOD_RESTORE_INTERVAL = 30 * 1000;// 30 sec

	TouchInputHandler fishManipulater;
	SwipeHandler swipeHandler;

	BoundsSystem boundsSystem;
	DispatchEventSystem dispatchEventSystem;
	BatchCollectBonusSystem batchCollectSystem;
	SwipeBatchBonusSystem swipeItemSystem;

	Vector3 tmpVec = new Vector3();
	Vector3 tmpVec2 = new Vector3();

	PlayerInputSystem$BoundsComparator boundsComparator = new PlayerInputSystem$BoundsComparator(this);
	PlayerInputSystem$CheckClick checkClick = new PlayerInputSystem$CheckClick(this);

	GameStage scene;

	boolean batchCollect = true;

	/**
	 * Screen pixels a touch may move on either axis before it counts as a drag.
	 */
	float slop = 10;

	float currentX, currentY, downX, downY, downElapsed;

	/**
	 * Set once a press moves past slop; it keeps a long press from starting batch dropping.
	 */
	boolean consideDrag;

	long lastClickEmptyTime = -1;

	/**
	 * True from a still press of 500 ms until touchUp; while it is set, each run drops one item.
	 */
	boolean batchDropFood;

	long lastFedTime = -1;

	long touchDownTime = -1;

	/**
	 * A non-null event for checkClick.touchUp, which reads the listener actor from its event;
	 * touchDown and touchDragged are given null.
	 */
	InputEvent uselessEvent = new InputEvent();

	Rectangle fedArea = new Rectangle(0, 0, 1280, 720);

	public PlayerInputSystem() {
		super(Aspect.getEmpty(), 0.1f);
	}

	/**
	 * Unprojects the drag point and, under the FishGameLoop lock, creates a name tag entity with a
	 * particle file there. It then sends message 201 with the point truncated to ints, so (123.7,
	 * 45.2) sends index 123 and tag 45.
	 */
	private void batchCollect(int screenX, int screenY, int pointer) {
		tmpVec2.set(screenX, screenY, 0);
		scene.getCamera().unproject(tmpVec2);

		float x = tmpVec2.x;
		float y = tmpVec2.y;

		FishGameLoop fishGameLoop = ServiceLocator.getInstance().get(FishGameLoop.class);
		fishGameLoop.lock();

		EntityFactory.createNameTag(world, x, y, "particles/papaw/papaw1.p", "particles/papaw/", true);

		GenericMessage message = GenericMessage.obtain(201);
		message.index = (int) x; //x
		message.tag = (int) y; // y
		dispatchEventSystem.sendEvent(message);
		fishGameLoop.unlock();

	}

	/**
	 * Receives screen coordinates. The first bound entity hit gets a FlagMessage; otherwise a
	 * click inside fedArea drops the selected item when the tank has it.
	 */
	final void handleClick(float x, float y) {
		tmpVec.set(x, y, 0);
		scene.getCamera().unproject(tmpVec);

		float px = tmpVec.x;
		float py = tmpVec.y;

		boolean consumed = false;
		// check if any bounds is hit
		{
			// Sorts the bag returned by getActives in place, so entities with a higher Step.index
			// are tested first and can consume the click.
			ImmutableBag<Entity> bags = boundsSystem.getActives();
			((Bag<Entity>) bags).sort(boundsComparator);
			int size = bags.size();

			for (int i = 0; i < size && !consumed; i++) {
				Entity entity = bags.get(i);
				Point point = ResourceRegistry.velocityFamily.get(entity);
				Step step = ResourceRegistry.spriteFamily.get(entity);

				if (!entity.isActive() || step.started) {
					continue;
				}

				// step.count picks the shape: 1 is a circle of radius step.x, and 2 is a rectangle
				// of width step.y and height step.z centred on the point. Any other value is never
				// hit.
				switch (step.count) {
				case 1:
					tmpVec.set(px, py, 0);
					tmpVec.sub(point.x, point.y, 0);
					// Comparing squared lengths avoids a root: point (100,100), radius 20 and
					// click (110,112) give 100+144 = 244 < 400, a hit.
					float dist2 = tmpVec.len2();
					if (dist2 < step.x * step.x) {
						FlagMessage event = Pools.obtain(FlagMessage.class);
						event.entity = entity;
						dispatchEventSystem.sendEvent(event);
						consumed = true;
					}
					break;
				// The bounds are strict, so a click exactly on an edge misses.
				case 2:
					// check bounding rect
					if (point.x - step.y / 2f < px && px < point.x + step.y / 2f && point.y - step.z / 2f < py && py < point.y + step.z / 2f) {
						// clicked
						FlagMessage event = Pools.obtain(FlagMessage.class);
						event.entity = entity;
						dispatchEventSystem.sendEvent(event);
						consumed = true;
					}
					break;
				}
			}
		}

		if (!consumed && fedArea.contains(px, py)) {
			// not hit
			{
				GameData gameData = GameData.getInstance();
				long curTime = TimeUtils.millis();

				ItemType selectedFood = scene.getMainPanel().getSelectedItem();
				if (selectedFood != null) {
					// has selected item
					if (gameData.tankInfo.hasItem(selectedFood.getId(), 1)) {
						// Items that are neither food nor DRUG drop nothing, yet notifyServer
						// below still runs.
						if (selectedFood.isFood()) {
							ServiceLocator.getInstance().get(TaskManager.class).updateProgress(3, selectedFood.getId(), 1);
							dropFood(px, py, selectedFood);
						} else if (selectedFood == ItemType.DRUG) {
							// 使用药物
							dropDrug(px, py);
						}

						GameHelper.notifyServer(2003, null);
					}

					lastFedTime = curTime;
				}

			}

			lastClickEmptyTime = TimeUtils.millis();
		}
	}

	/**
	 * Creates a DRUG dropped-item entity at the world point and wraps it as the payload of a
	 * pooled GenericMessage of kind 23. It plays the sound, then sends the message; dropFood does
	 * the same for food with kind 4.
	 */
	public void dropDrug(float px, float py) {
		GenericMessage event = Pools.obtain(GenericMessage.class);
		event.payload = EntityFactory.createDroppedItem(world, ItemType.DRUG, px, py);
		event.kind = 23;

		// play sound
		ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx08.ogg");
		dispatchEventSystem.sendEvent(event);
	}

	public void dropFood(float x, float y, ItemType selectedFood) {
		GenericMessage event = Pools.obtain(GenericMessage.class);
		event.payload = EntityFactory.createDroppedItem(world, selectedFood, x, y);
		event.kind = 4;

		// play sound
		ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx08.ogg");
		dispatchEventSystem.sendEvent(event);
	}

	public SwipeHandler getSwipeHandler() {
		return swipeHandler;
	}

	/**
	 * Must run before any touch arrives, because the handlers read scene. Processors are added as
	 * swipe handler, TouchInputHandler, then this system, so this one sees only events that the
	 * first two do not consume.
	 */
	public void initScene(GameStage scene) {
		this.scene = scene;
		swipeHandler = new SwipeHandler(scene.getCamera(), 10);
		swipeHandler.initialDistance = 10;
		swipeHandler.minDistance = 10;
		scene.getInputMultiplexer().addProcessor(swipeHandler);
		scene.getInputMultiplexer().addProcessor(fishManipulater = new TouchInputHandler(scene));
		scene.getInputMultiplexer().addProcessor(this);
		fishManipulater.setEngine(world);
	}

	@Override
	public void initialize() {
		boundsSystem = world.getSystem(BoundsSystem.class);
		dispatchEventSystem = world.getSystem(DispatchEventSystem.class);
		batchCollectSystem = world.getSystem(BatchCollectBonusSystem.class);
		swipeItemSystem = world.getSystem(SwipeBatchBonusSystem.class);
	}

	public boolean isBatchCollect() {
		return batchCollect;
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
	protected void processEntities(ImmutableBag<Entity> entities) {
		// A still press is noticed by the first run more than 500 ms after touchDown, and that
		// same run already drops an item. A press that has become a drag never starts batching.
		if (touchDownTime != -1 && !batchDropFood && !consideDrag) {
			batchDropFood = TimeUtils.millis() - touchDownTime > 500;
		}

		if (batchDropFood) {
			ItemType selectedFood = scene.getMainPanel().getSelectedItem();
			// Rechecked on each run, so dropping stops once the selection is cleared or the tank
			// no longer has the item.
			if (selectedFood != null && GameData.getInstance().tankInfo.hasItem(selectedFood.getId(), 1)) {
				// generate events to dispatch
				tmpVec.set(currentX, currentY, 0);
				scene.getCamera().unproject(tmpVec);

				float px = tmpVec.x;
				float py = tmpVec.y;

				if (selectedFood.isFood()) {
					ServiceLocator.getInstance().get(TaskManager.class).updateProgress(3, selectedFood.getId(), 1);
					dropFood(px, py, selectedFood);
				} else if (selectedFood == ItemType.DRUG) {
					// 使用药物
					dropDrug(px, py);
				}

				GameHelper.notifyServer(2003, null);
			}
		}
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	public void setBatchCollect(boolean batchCollect) {
		this.batchCollect = batchCollect;
	}

	public void setFedArea(float x, float y, float width, float height) {
		fedArea.set(x, y, width, height);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		currentX = downX = screenX;
		currentY = downY = screenY;
		consideDrag = false;
		touchDownTime = TimeUtils.millis();
		checkClick.touchDown(null, screenX, screenY, pointer, button);
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		checkClick.touchDragged(null, screenX, screenY, pointer);
		currentX = screenX;
		currentY = screenY;
		if (!consideDrag) {
			// The check is per axis in screen pixels: moving from (100,100) to (105,112) moves 12
			// on y, which is above 10, so it becomes a drag.
			if (Math.abs(screenX - downX) > slop || Math.abs(screenY - downY) > slop) {
				consideDrag = true;
			}
		}
		if (consideDrag && batchCollect) {
			batchCollect(screenX, screenY, pointer);
		}
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Batching is finished under the game-flow lock before the release is forwarded to
		// checkClick, whose clicked takes the FishGameLoop lock on its own.
		scene.getGame().getGameFlow().lock();
		batchCollectSystem.finishBatching();
		swipeItemSystem.finishBatching();
		scene.getGame().getGameFlow().unlock();

		touchDownTime = -1;
		batchDropFood = false;

		checkClick.touchUp(uselessEvent, screenX, screenY, pointer, button);
		return false;
	}
}
