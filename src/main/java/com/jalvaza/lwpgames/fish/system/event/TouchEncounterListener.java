/*
 * Reacts to taps on creatures that are neither drops nor NPCs, with one callback per creature
 * kind; the processor's entity analyzer chooses which callback runs. Most kinds share one path:
 * while no boss is tagged, it sends an escape event for unowned entities and notifies the server,
 * then counts task progress. The seasprite toggles a wait state and platform interaction, the
 * turtle only notifies and counts, and the whale drops its stored items and manages a delay state.
 * Processor fields are read when a callback runs, so callbacks only work after the processor's
 * initialize.
 */
package com.jalvaza.lwpgames.fish.system.event;

import com.artemis.Entity;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.NoopEncounterListener;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.component.Bounds;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.PositionComponent;
import com.jalvaza.lwpgames.fish.component.StateStack;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.behavior.DelayState;
import com.jalvaza.lwpgames.fish.behavior.IdProvider;
import com.jalvaza.lwpgames.fish.behavior.StateFactory;
import com.jalvaza.lwpgames.fish.behavior.WaitState;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.util.GameHelper;

class TouchEncounterListener extends NoopEncounterListener {

	/**
	 * Back-reference used for the dispatch system, the dungeon system and the world.
	 */
	final TouchEntityBoundsEventProcessor processor;

	TouchEncounterListener(TouchEntityBoundsEventProcessor processor) {
		this.processor = processor;
	}

	/**
	 * The escape message and server notice happen only while the boss tag group is empty, and the
	 * message needs a null health owner. Task progress is counted on every call, so the entity
	 * must have an animation link with a non-null owner.
	 */
	private void sendEscapeFromEntity(Entity entity) {
		if (ResourceRegistry.bossTag.size() == 0) {
			if (ResourceRegistry.healthFamily.get(entity).owner == null) {
				// 18 is the escape event
				GenericMessage message = GenericMessage.obtain(18);
				message.payload = entity;
				message.extra = null;
				processor.dispatchEventSystem.sendEvent(message);
			}
			// Runs whenever no boss is present, even when the health owner is set and no escape
			// message was sent.
			GameHelper.notifyServer(992, ResourceRegistry.animationFamily.get(entity).owner);
		}

		Link link = ResourceRegistry.animationFamily.get(entity);
		ServiceLocator.getInstance().get(TaskManager.class).updateProgress(13, link.owner.type, 1);
	}

	@Override
	public void encounterAngelFish(Entity entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterButterfly(Entity entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterGhostBlack(Entity entity) {
		// Taps on this kind have no effect.
		return;
	}

	@Override
	public void encounterJellyfish(Entity entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterKiss0(Entity entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterKiss1(Entity entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterMincedFish(Entity entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterNimo(Entity entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterPeacock(Entity entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterPufferfish(Entity entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterRumbleFish(Entity entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterSeasprite(Entity entity) {
		// Only acts outside a started dungeon and off desktop.
		if (!processor.dungeonSystem.isStart() && Gdx.app.getType() != Application.ApplicationType.Desktop) {
			StateStack ss = ResourceRegistry.viewFamily.get(entity);
			IdProvider idProvider = ss.getCurrent();
			System.out.println("touch Seasprite...");
			// A tap while the wait state is current ends the interaction, restoring sound effects
			// to the user setting and pausing background music. Otherwise sound effects are muted,
			// any earlier wait state is marked for removal, and a new one is pushed.
			if (WaitState.typeId == idProvider.getId()) {
				ServiceLocator.getInstance().get(FishGameLoop.class).getPlatform().stopSeaspriteInteraction();
				ServiceLocator.getInstance().get(SoundManager.class).setSfxEnabled(Settings.isSoundEffectOn());
				ServiceLocator.getInstance().get(SoundManager.class).pauseBackground();
			} else {
				ServiceLocator.getInstance().get(SoundManager.class).setSfxEnabled(false);
				ss.markForRemoval(WaitState.typeId);
				ss.push(StateFactory.createWaitState());
				ServiceLocator.getInstance().get(FishGameLoop.class).getPlatform().startSeaspriteInteraction();
			}
		}

	}

	@Override
	public void encounterSpriteAward(Entity entity) {
		return;
	}

	@Override
	public void encounterStrawberry(Entity entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterSwordfish(Entity entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterTiger(Entity entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterTurtle(Entity entity) {
		// Same boss check as sendEscapeFromEntity but with no escape message, and progress uses
		// the fixed id 113 instead of the owner type.
		if (ResourceRegistry.bossTag.size() <= 0) {
			GameHelper.notifyServer(992, ResourceRegistry.animationFamily.get(entity).owner);
		}
		ServiceLocator.getInstance().get(TaskManager.class).updateProgress(13, 113, 1);

	}

	@Override
	public void encounterWhale(Entity entity) {
		// Example: with five queued items and count 3, three items drop, two remain, and a delay
		// state of 4 is pushed or its elapsed is reset to 0.
		PositionComponent defender = ResourceRegistry.defenderFamily.get(entity);
		Point pc = ResourceRegistry.velocityFamily.get(entity);
		/**
		 * trigger the drop items
		 */
		int count = defender.count;

		// Progress is counted once per tap that has any item, not once per dropped item.
		if (defender.addItem.size > 0) {
			ServiceLocator.getInstance().get(TaskManager.class).updateProgress(13, 105, 1);
		}

		// count caps drops per tap; items leave from the front of the queue.
		while (defender.addItem.size > 0 && count > 0) {
			ItemType type = defender.addItem.removeIndex(0);
			// Each drop appears within 40 units of the whale on both axes.
			Entity bomb = EntityFactory.createDroppedItem(processor.world, type, pc.x + MathUtils.random(-40, 40), pc.y + MathUtils.random(-40, 40));
			// Bounds at -100, an upward speed of 250 and muted sound apply to every dropped item.
			Bounds bs = bomb.createComponent(Bounds.class);
			bs.y = -100;
			bs.maxY = -100;
			bomb.addComponent(bs);
			ResourceRegistry.targetFamily.get(bomb).velocityY = 250;
			ResourceRegistry.positionFamily.get(bomb).setMuted(true);
			count--;
		}

		StateStack ss = ResourceRegistry.viewFamily.get(entity);
		// Items remain, so the delay state is created or restarted.
		if (defender.addItem.size > 0) {
			IdProvider delayState = ss.findState(DelayState.typeId);
			if (delayState == null) {
				ss.push(StateFactory.createDelayState(4));
			} else {
				((DelayState) delayState).elapsed = 0;
			}

		} else {
			IdProvider delayState = ss.findState(DelayState.typeId);
			// instanceof also skips a null result when no delay state exists.
			if (delayState instanceof DelayState) {
				((DelayState) delayState).elapsed = 5;
			}
		}
	}

	@Override
	public void encounterZorf(Entity entity) {
		sendEscapeFromEntity(entity);
	}

}
