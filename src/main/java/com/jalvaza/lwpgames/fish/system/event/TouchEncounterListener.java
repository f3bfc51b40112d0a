package com.jalvaza.lwpgames.fish.system.event;

import com.a.f;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.b.a.b.a_2;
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

/**
 * Encounter callbacks for touched entities that are neither dropable nor NPCs. Most fish share the
 * escape handling, while ghost black and sprite award do nothing.
 */
class TouchEncounterListener extends NoopEncounterListener {

	final TouchEntityBoundsEventProcessor processor;

	TouchEncounterListener(TouchEntityBoundsEventProcessor processor) {
		this.processor = processor;
	}

	/**
	 * The escape event and server notice go out only when bossTag.b() is 0. The escape event is
	 * also skipped if the entity already has a health target. Task progress category 13 always
	 * advances with the owner's id.
	 */
	private void sendEscapeFromEntity(f entity) {
		if (ResourceRegistry.bossTag.b() == 0) {
			if (ResourceRegistry.healthFamily.a(entity).target == null) {
				// 18 is the escape event
				GenericMessage message = GenericMessage.obtain(18);
				message.payload = entity;
				message.extra = null;
				processor.dispatchEventSystem.sendEvent(message);
			}
			GameHelper.notifyServer(992, ResourceRegistry.animationFamily.a(entity).owner);
		}

		Link link = ResourceRegistry.animationFamily.a(entity);
		a_2.a().a(TaskManager.class).updateProgress(13, link.owner.id, 1);
	}

	@Override
	public void encounterAngelFish(f entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterButterfly(f entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterGhostBlack(f entity) {
		return;
	}

	@Override
	public void encounterJellyfish(f entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterKiss0(f entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterKiss1(f entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterMincedFish(f entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterNimo(f entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterPeacock(f entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterPufferfish(f entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterRumbleFish(f entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterSeasprite(f entity) {
		// Runs only outside a dungeon and never on desktop. A touch toggles the interaction: in
		// the wait state it stops and restores sfx from settings, otherwise it mutes sfx and
		// starts.
		if (!processor.dungeonSystem.isStart() && Gdx.app.getType() != Application.ApplicationType.Desktop) {
			StateStack ss = ResourceRegistry.viewFamily.a(entity);
			IdProvider idProvider = ss.getCurrent();
			System.out.println("touch Seasprite...");
			if (WaitState.typeId == idProvider.getId()) {
				a_2.a().a(FishGameLoop.class).getPlatform().stopSeaspriteInteraction();
				a_2.a().a(SoundManager.class).setSfxEnabled(Settings.isSoundEffectOn());
				a_2.a().a(SoundManager.class).pauseBackground();
			} else {
				a_2.a().a(SoundManager.class).setSfxEnabled(false);
				// Any existing wait state is marked for removal before a fresh one is pushed.
				ss.markForRemoval(WaitState.typeId);
				ss.push(StateFactory.createWaitState());
				a_2.a().a(FishGameLoop.class).getPlatform().startSeaspriteInteraction();
			}
		}

	}

	@Override
	public void encounterSpriteAward(f entity) {
		return;
	}

	@Override
	public void encounterStrawberry(f entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterSwordfish(f entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterTiger(f entity) {
		sendEscapeFromEntity(entity);
	}

	@Override
	public void encounterTurtle(f entity) {
		if (ResourceRegistry.bossTag.b() <= 0) {
			GameHelper.notifyServer(992, ResourceRegistry.animationFamily.a(entity).owner);
		}
		// Progress uses the fixed id 113 and is advanced even when the server notice is skipped.
		a_2.a().a(TaskManager.class).updateProgress(13, 113, 1);

	}

	@Override
	public void encounterWhale(f entity) {
		PositionComponent defender = ResourceRegistry.defenderFamily.a(entity);
		Point pc = ResourceRegistry.velocityFamily.a(entity);
		/**
		 * trigger the drop items
		 */
		int count = defender.count;

		if (defender.addItem.size > 0) {
			a_2.a().a(TaskManager.class).updateProgress(13, 105, 1);
		}

		// Releases at most defender.count items per touch, taken from the front of the list. Each
		// lands within ±40 of the whale on both axes.
		while (defender.addItem.size > 0 && count > 0) {
			ItemType type = defender.addItem.removeIndex(0);
			f bomb = EntityFactory.createDroppedItem(processor.world, type, pc.x + MathUtils.random(-40, 40), pc.y + MathUtils.random(-40, 40));
			Bounds bs = processor.world.e(Bounds.class);
			bs.y = -100;
			bs.maxY = -100;
			bomb.a(bs);
			ResourceRegistry.targetFamily.a(bomb).y = 250;
			ResourceRegistry.positionFamily.a(bomb).setMuted(true);
			count--;
		}

		StateStack ss = ResourceRegistry.viewFamily.a(entity);
		// While items remain, the delay is restarted, either newly created with 4 or reset to 0
		// elapsed. Once the list is empty, elapsed is set to 5, past the 4 this method creates it
		// with.
		if (defender.addItem.size > 0) {
			IdProvider delayState = ss.findState(DelayState.typeId);
			if (delayState == null) {
				ss.push(StateFactory.createDelayState(4));
			} else {
				((DelayState) delayState).elapsed = 0;
			}

		} else {
			IdProvider delayState = ss.findState(DelayState.typeId);
			if (delayState instanceof DelayState) {
				((DelayState) delayState).elapsed = 5;
			}
		}
	}

	@Override
	public void encounterZorf(f entity) {
		sendEscapeFromEntity(entity);
	}

}
