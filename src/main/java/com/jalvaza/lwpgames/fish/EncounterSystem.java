/*
 * Classifies an entity and reports it to at most one EncounterListener callback. The checks run in
 * a fixed order. Membership in ResourceRegistry.positionFamily decides bonus versus food;
 * otherwise the animation owner's type code selects a creature; otherwise the entity is compared
 * with the one tagged "tank". initialize must run before dispatching, because it fetches the
 * TagManager.
 */
package com.jalvaza.lwpgames.fish;

import com.artemis.ComponentType;
import com.artemis.Entity;
import com.artemis.World;
import com.artemis.managers.TagManager;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.VoiceComponent;

import java.util.BitSet;

/**
 * 管理与鱼缸中实体的碰撞。
 */
public class EncounterSystem {

	/**
	 * Bit sets of component indices built in initialize: VoiceComponent for foodBits, Link for
	 * fishBits.
	 */
	private BitSet foodBits;
	private BitSet fishBits;
	private TagManager tankMapper;

	/**
	 * Uses a fresh LoggingEncounterListener on each call, so this path only prints.
	 */
	public void encounter(final Entity e) {
		dispatchEncounter(e, new LoggingEncounterListener(this));
	}

	public void dispatchEncounter(final Entity e, final EncounterListener l) {
		if (ResourceRegistry.positionFamily.has(e)) {

			if (ResourceRegistry.positionFamily.get(e).voice.isCollectable()) {
				// its a bonus!
				l.encounterBonus(e);
			} else {
				l.encounterFood(e);
			}
		} else if (ResourceRegistry.animationFamily.has(e)) {
			// A type code not listed here, such as 101 or 117, reaches default and no callback
			// runs.
			switch (ResourceRegistry.animationFamily.get(e).owner.type) {

			case 102:
				l.encounterNimo(e);
				break;

			case 103:
				l.encounterButterfly(e);
				break;

			case 104:
				l.encounterTiger(e);
				break;

			case 105:
				l.encounterWhale(e);
				break;

			case 106:
				l.encounterStrawberry(e);
				break;

			case 107:
				l.encounterPufferfish(e);
				break;

			case 108:
				l.encounterRumbleFish(e);
				break;

			case 109:
				l.encounterAngelFish(e);
				break;

			case 110:
				l.encounterZorf(e);
				break;

			case 111:
				l.encounterKiss1(e);
				break;

			case 112:
				l.encounterPeacock(e);
				break;

			case 113:
				l.encounterTurtle(e);
				break;

			case 114:
				l.encounterMincedFish(e);
				break;

			case 115:
				l.encounterJellyfish(e);
				break;

			case 116:
				l.encounterSwordfish(e);
				break;

			case 120:
				l.encounterKiss0(e);
				break;
			case 201:
				l.encounterShark(e);
				break;

			case 202:
				l.encounterSeamonster(e);
				break;

			case 203:
				l.encounterEll(e);
				break;

			case 204:
				l.encounterOctopus(e);
				break;

			case 205:
				l.encounterSiren(e);
				break;

			case 206:
				l.encounterGhostBlack(e);
				break;

			case 207:
				l.encounterGhostBrown(e);
				break;

			case 208:
				l.encounterGhostGreen(e);
				break;

			case 209:
				l.encounterGhostOrange(e);
				break;

			case 210:
				l.encounterGhostPurple(e);
				break;

			case 211:
				l.encounterGhostWhite(e);
				break;

			case 212:
				l.encounterSharkGolden(e);
				break;

			case 213:
				l.encounterSquid(e);
				break;
			case 214:
				l.encounterGhostRed(e);
				break;

			case 301:
				l.encounterSeasprite(e);
				break;
			default:
				break;
			}
		} else if ( e == this.tankMapper.getEntity("tank") ) {
			l.encounterTankEntity(e);
		}

	}

	/**
	 * Must be called with the world whose TagManager holds the "tank" tag.
	 */
	public void initialize(final World world) {
		foodBits = new BitSet();
		foodBits.set(ComponentType.getIndexFor(VoiceComponent.class));

		fishBits = new BitSet();
		fishBits.set(ComponentType.getIndexFor(Link.class));

		tankMapper = world.getManager(TagManager.class);
	}

}
