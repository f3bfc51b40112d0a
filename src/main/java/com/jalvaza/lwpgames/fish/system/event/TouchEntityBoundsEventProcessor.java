/*
 * Handles FlagMessage events that carry a tapped entity and routes them by tag. Droppable items
 * are collected. NPC bubbles are popped. Every other entity goes to the tools system's entity
 * analyzer, with a TouchEncounterListener bound to this processor. Collecting credits coins or
 * items to tank info, reports task progress, plays a sound, notifies the UI, and turns the entity
 * into a pickup flying to a counter, then posts a PairMessage. Popping deletes the bubble, counts
 * opened bubbles and may offer a mini-game through a confirm prompt. initialize must run before
 * processEvent, because it sets the systems and game data that every handler reads.
 */
package com.jalvaza.lwpgames.fish.system.event;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.framework.core.service.ServiceLocator;
import com.framework.core.service.EventBus;
import com.jalvaza.lwpgames.fish.EncounterListener;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TagManager;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.component.CoinComponent;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.StateStack;
import com.jalvaza.lwpgames.fish.component.Sway;
import com.jalvaza.lwpgames.fish.component.VoiceComponent;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemDrop;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;
import com.jalvaza.lwpgames.fish.config.WeaponLevelInfo;
import com.jalvaza.lwpgames.fish.event.FlagMessage;
import com.jalvaza.lwpgames.fish.event.PairMessage;
import com.jalvaza.lwpgames.fish.behavior.WanderState;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.system.DispatchEventSystem;
import com.jalvaza.lwpgames.fish.system.DungeonSystem;
import com.jalvaza.lwpgames.fish.system.ToolsSystem;
import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.badlogic.gdx.utils.Pools;

public class TouchEntityBoundsEventProcessor extends BaseEventProcessor<FlagMessage> {

	DispatchEventSystem dispatchEventSystem;

	DungeonSystem dungeonSystem;

	GameData gameData;

	TagManager groupManager;

	ToolsSystem toolsSystem;

	WeaponLevelInfo weapon;

	/**
	 * Scratch vector reused by handleDropObject for each flight direction.
	 */
	Vector2 tmpV2 = new Vector2();

	/**
	 * Built with this processor during field initialization; it reads the processor's fields only
	 * when a callback runs.
	 */
	private EncounterListener analyzeCallback = new TouchEncounterListener(this);

	/**
	 * Only entities with life index 1 are marked touched. Only those that also have a wander state
	 * are popped; other states leave the entity in place.
	 */
	private void handleClickNpc(Entity entity) {
		if (ResourceRegistry.lifeFamily.get(entity).index == 1) {
			ResourceRegistry.spriteFamily.get(entity).touched = true;

			StateStack stack = ResourceRegistry.viewFamily.get(entity);
			if (stack.hasState(WanderState.typeId)) {
				Point pc = ResourceRegistry.velocityFamily.get(entity);
				/**
				 * spawn particles collision
				 */
				EntityFactory.createNameTag(world, pc.x, pc.y, "particles/bomeffect/papaw_explode.p", "particles/bomeffect", true);
				// The position is read before deletion, so pc stays usable for sparkles below.
				entity.deleteFromWorld();

				// Opened bubbles are counted in user info; the first and second pops each have a
				// fixed prompt.
				gameData.userInfo.bubbleOpened++;

				// First pop outside a dungeon: if the game cannot show a dialog, nothing else
				// happens and no sparkles appear. Unlike later prompts, this one does not check
				// for a running mini-game.
				if (gameData.userInfo.bubbleOpened == 1 && !world.getSystem(DungeonSystem.class).isStart()) {
					if (FishGame2.instance != null && !FishGame2.instance.isPaused() && !FishGame2.instance.getDialogManager().isDialogShowing()) {
						FishGame2.instance.getPurchasePrompt().showConfirm("\u662f\u5426\u5f00\u59cb\u5c0f\u6e38\u620f \u2014\u2014\u731c\u62f3\uff1f", new ConfirmCallback() {
							@Override
							public void onConfirm() {
								FishGame2.instance.getGameStage().startRockPaperScissors();
							}

							@Override
							public void onClose() {

							}
						});
					}
				} else if (gameData.userInfo.bubbleOpened == 2 && !world.getSystem(DungeonSystem.class).isStart() && (FishGame2.instance == null || !FishGame2.instance.getDialogManager().isMiniGameRunning())) {
					// Second pop: the outer condition also requires that no mini-game is running,
					// or that there is no game instance. Confirming posts event 2009.
					if (FishGame2.instance != null && !FishGame2.instance.isPaused() && !FishGame2.instance.getDialogManager().isDialogShowing()) {
						FishGame2.instance.getPurchasePrompt().showConfirm("\u662f\u5426\u5f00\u59cb\u5c0f\u6e38\u620f \u2014\u2014\u5207\u5207\u5207\u5207\u5207\u91d1\u5e01\uff1f", new ConfirmCallback() {
							@Override
							public void onConfirm() {
								// 2009 starts the coin-cutting mini-game
								EventBus bus = ServiceLocator.getInstance().get(EventBus.class);
								bus.post(2009, null);
							}

							@Override
							public void onClose() {

							}
						});

					}

				} else {
					if (!world.getSystem(DungeonSystem.class).isStart()) {
						// From the third pop on, random(1000) gives 0 to 1000 inclusive. Below 100
						// (about 10%) offers the first prompt, 100 to 149 (about 5%) offers the
						// coin prompt, and the rest spawn sparkles. Sparkles also appear when a
						// prompt cannot be shown.
						int random = MathUtils.random(1000);
						if (random < 100) {
							if (FishGame2.instance != null && !FishGame2.instance.isPaused() && !FishGame2.instance.getDialogManager().isDialogShowing()
									&& !FishGame2.instance.getDialogManager().isMiniGameRunning()) {
								FishGame2.instance.getPurchasePrompt().showConfirm("\u662f\u5426\u5f00\u59cb\u5c0f\u6e38\u620f \u2014\u2014\u731c\u62f3\uff1f", new ConfirmCallback() {
									@Override
									public void onConfirm() {
										FishGame2.instance.getGameStage().startRockPaperScissors();
									}

									@Override
									public void onClose() {

									}
								});
							} else {
								GameHelper.spawnSparkles(world, pc.x, pc.y);
							}
						} else if (random < 150) {
							if (FishGame2.instance != null && !FishGame2.instance.isPaused() && !FishGame2.instance.getDialogManager().isDialogShowing()
									&& !FishGame2.instance.getDialogManager().isMiniGameRunning()) {
								FishGame2.instance.getPurchasePrompt().showConfirm("\u662f\u5426\u5f00\u59cb\u5c0f\u6e38\u620f \u2014\u2014\u5207\u5207\u5207\u5207\u5207\u91d1\u5e01\uff1f", new ConfirmCallback() {
									@Override
									public void onConfirm() {
										// 2009 starts the coin-cutting mini-game
										EventBus bus = ServiceLocator.getInstance().get(EventBus.class);
										bus.post(2009, null);
									}

									@Override
									public void onClose() {

									}
								});

							} else {
								GameHelper.spawnSparkles(world, pc.x, pc.y);
							}
						} else {
							GameHelper.spawnSparkles(world, pc.x, pc.y);
						}
					} else {
						GameHelper.spawnSparkles(world, pc.x, pc.y);
					}
				}
			}
		}
	}

	/**
	 * Skipped while the voice component is speaking. The coin, item and money-bag branches set it,
	 * so a pickup already in flight is not credited twice. flag selects the fixed target (50,
	 * 1230); otherwise the coin target depends on whether the dungeon system is enabled.
	 */
	private void handleDropObject(VoiceComponent vc, Entity entity, boolean flag) {
		if (!vc.isSpeaking()) {
			switch (vc.voice) {
				case COIN_GOLDEN:
				case COIN_COPPER:
				case COIN_SILVER:
					// For coins, point1 in the item table is the coin amount, and it is also the
					// progress amount for task type 1.
					ItemInfo2 info = gameData.itemTable.get(vc.voice.getId());
					gameData.tankInfo.addExp(info.exp);
					gameData.tankInfo.addCoins(info.point1);

					ServiceLocator.getInstance().get(TaskManager.class).updateProgress(1, vc.voice.getId(), info.point1);
					/**
					 * play coins sound
					 */
					vc.setSpeaking(true);
					ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx04.ogg");
					GameHelper.notifyUi(3003, null);

					Point pc = ResourceRegistry.velocityFamily.get(entity);
					float desX;
					float desY;
					if (flag) {
						desX = 50;
						desY = 1230;
					} else {
						desX = !dungeonSystem.isEnabled() ? GameSettings.coinTargetX : GameSettings.dungeonCoinTargetX;
						desY = !dungeonSystem.isEnabled() ? GameSettings.coinTargetY : GameSettings.dungeonCoinTargetY;
					}
					CoinComponent coin = entity.createComponent(CoinComponent.class);
					coin.targetX = desX;
					coin.targetY = desY;

					// Speed is set only for coins; the item branch leaves the component's default.
					coin.speed = 1000f;

					// Direction to the target, normalised and scaled to 1200. Example: from (50,
					// 230) to (50, 1230) the difference is (0, 1000), which becomes (0, 1) and
					// then (0, 1200).
					tmpV2.set(desX, desY).sub(pc.x, pc.y).nor().scl(1200f);

					ResourceRegistry.targetFamily.get(entity).velocityX = tmpV2.x;
					ResourceRegistry.targetFamily.get(entity).velocityY = tmpV2.y;
					entity.addComponent(coin);

					Sway sway = entity.createComponent(Sway.class);
					sway.label = "particles/bullet_tail";
					sway.spread = 0.05f;

					sway.name = "particles/bullet_tail/gold_star.p";
					entity.addComponent(sway);

					// Components were added, so Artemis systems must re-check this entity's
					// membership.
					entity.changedInWorld();

					PairMessage message = Pools.obtain(PairMessage.class);
					message.data = vc.voice;
					message.entity = entity;

					getDispatchEventSystem().sendEvent(message);
					break;
				case SHELL:
				case STAR:
				case CRYSTAL:
				case DIAMOND:
				case CONCH1:
				case CONCH2:
				case CONCH3:
				case CRYSTAL_BLUE:
				case CRYSTAL_GREEN:
				case CRYSTAL_YELLOW:
				case CRYSTAL_PINK:
				case CROWN:
				case NECKLACE:
				case SHELL_WHITE:
					// Items add one to the inventory plus experience and count progress under task
					// type 2; no coins are credited.
					info = gameData.itemTable.get(vc.voice.getId());
					gameData.tankInfo.addItem(vc.voice.getId(), 1);
					gameData.tankInfo.addExp(info.exp);
					ServiceLocator.getInstance().get(TaskManager.class).updateProgress(2, vc.voice.getId(), 1);
					/**
					 * play coins sound
					 */
					vc.setSpeaking(true);
					ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx04.ogg");
					GameHelper.notifyUi(3003, null);

					pc = ResourceRegistry.velocityFamily.get(entity);
					if (flag) {
						desX = 50;
						desY = 1230;
					} else {
						desX = !dungeonSystem.isEnabled() ? GameSettings.coinTargetX : GameSettings.dungeonCoinTargetX;
						desY = !dungeonSystem.isEnabled() ? GameSettings.coinTargetY : GameSettings.dungeonCoinTargetY;
					}

					coin = entity.createComponent(CoinComponent.class);
					coin.targetX = desX;
					coin.targetY = desY;

					tmpV2.set(desX, desY).sub(pc.x, pc.y).nor().scl(1200f);

					ResourceRegistry.targetFamily.get(entity).velocityX = tmpV2.x;
					ResourceRegistry.targetFamily.get(entity).velocityY = tmpV2.y;

					sway = entity.createComponent(Sway.class);
					sway.label = "particles/bullet_tail";
					sway.spread = 0.05f;

					sway.name = "particles/bullet_tail/gold_star.p";

					entity.addComponent(sway);

					entity.addComponent(coin);

					entity.changedInWorld();

					message = Pools.obtain(PairMessage.class);
					message.data = vc.voice;
					message.entity = entity;

					getDispatchEventSystem().sendEvent(message);
					break;

				// The money bag only starts the mini-game event and removes itself.
				case BAG_MONEY:
					// 2009 starts the coin-cutting mini-game
					ServiceLocator.getInstance().get(EventBus.class).post(2009, null);
					vc.setSpeaking(true);
					entity.deleteFromWorld();
					break;
				// point1 here is a key into the drop table, not an amount. The box is deleted
				// instead of being marked speaking. Voices not listed fall through the switch with
				// no effect.
				case TREASURE_BOX:
					info = gameData.itemTable.get(vc.voice.getId());
					pc = ResourceRegistry.velocityFamily.get(entity);
					Array<ItemDrop> items = gameData.itemsDropTable.get(info.point1);

					EntityFactory.spawnBombs(world, items, pc.x, pc.y);

					entity.deleteFromWorld();
			}
		}
	}

	@Override
	public void initialize(World world) {
		super.initialize(world);
		dispatchEventSystem = world.getSystem(DispatchEventSystem.class);
		toolsSystem = world.getSystem(ToolsSystem.class);
		dungeonSystem = world.getSystem(DungeonSystem.class);
		gameData = GameData.getInstance();
	}

	@Override
	public void processEvent(FlagMessage flagMessage, World world) {
		Entity entity = flagMessage.entity;
		// The droppable check comes first, so an entity tagged both droppable and NPC is handled
		// as a drop.
		if (ResourceRegistry.dropableTag.contains(entity)) {
			// positionFamily supplies the VoiceComponent that handleDropObject switches on.
			handleDropObject(ResourceRegistry.positionFamily.get(entity), entity, flagMessage.flag);
		} else if (ResourceRegistry.npcTag.contains(entity)) {
			handleClickNpc(entity);
		} else {

			toolsSystem.getEntityAnalyzer().dispatchEncounter(entity, analyzeCallback);
		}

	}

}
