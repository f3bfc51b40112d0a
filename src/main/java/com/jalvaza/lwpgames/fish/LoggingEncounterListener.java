/*
 * Implements every EncounterListener callback by printing a fixed line to standard output, except
 * encounterTankEntity, which prints nothing. The message never includes the entity, so two
 * encounters of the same kind print identical lines. EncounterSystem.encounter creates one of
 * these on each call.
 */
package com.jalvaza.lwpgames.fish;

import com.artemis.Entity;

class LoggingEncounterListener implements EncounterListener {
	final EncounterSystem system;

	LoggingEncounterListener(final EncounterSystem system) {
		this.system = system;
	}

	/**
	 * Reached through animation owner type 109.
	 */
	@Override
	public void encounterAngelFish(final Entity e) {
		System.out.println("encounterAngelFish");
		
	}

	/**
	 * Reached when the position component's voice is collectable.
	 */
	@Override
	public void encounterBonus(final Entity e) {
		System.out.println("is bonus..");
		
	}

	/**
	 * Owner type 103.
	 */
	@Override
	public void encounterButterfly(final Entity e) {
		System.out.println("encounter butterfly");
		
	}

	/**
	 * Owner type 203.
	 */
	@Override
	public void encounterEll(final Entity e) {
		System.out.println("encounter Ell");
		
	}

	/**
	 * Reached for position-family entities whose voice is not collectable.
	 */
	@Override
	public void encounterFood(final Entity e) {
		System.out.println("is food.");
		
	}

	/**
	 * Owner type 206; the ghost callbacks cover types 206 to 211 and 214.
	 */
	@Override
	public void encounterGhostBlack(final Entity e) {
		System.out.println("encounter ghost black..");
		
	}

	@Override
	public void encounterGhostBrown(final Entity e) {
		System.out.println("encounter ghost brown..");
		
		
	}

	@Override
	public void encounterGhostGreen(final Entity e) {
		System.out.println("encounter ghost green..");		
	}

	@Override
	public void encounterGhostOrange(final Entity e) {
		System.out.println("encounter ghost orange..");
		
		
	}

	@Override
	public void encounterGhostPurple(final Entity e) {
		System.out.println("encounter ghost purple..");
		
	}

	/**
	 * Owner type 214, which follows squid's 213 in the dispatch switch.
	 */
	@Override
	public void encounterGhostRed(final Entity e) {
		System.out.println("encounter ghost red");
	}

	@Override
	public void encounterGhostWhite(final Entity e) {
		System.out.println("encounter ghost white..");
	}

	/**
	 * Owner type 115.
	 */
	@Override
	public void encounterJellyfish(final Entity e) {
		System.out.println("jellyfish");		
	}

	/**
	 * Owner type 120, while encounterKiss1 takes 111.
	 */
	@Override
	public void encounterKiss0(final Entity e) {
		System.out.println("is kiss0.");
		
	}

	@Override
	public void encounterKiss1(final Entity e) {
		System.out.println("is kiss1.");
		
	}

	/**
	 * Owner type 114.
	 */
	@Override
	public void encounterMincedFish(final Entity e) {
		System.out.println("encounterMincedFish");		
	}

	/**
	 * Owner type 102, the lowest code dispatched.
	 */
	@Override
	public void encounterNimo(final Entity e) {
		System.out.println("encounter nimo");		
	}

	/**
	 * Owner type 204.
	 */
	@Override
	public void encounterOctopus(final Entity e) {
		System.out.println("encounter Octopus");
	}

	@Override
	public void encounterPeacock(final Entity e) {
		System.out.println("encounterPeacock");
	}

	/**
	 * Owner type 107.
	 */
	@Override
	public void encounterPufferfish(final Entity e) {
		System.out.println("encount pufferfish");
	}

	@Override
	public void encounterRumbleFish(final Entity e) {
		System.out.println("encounterRumbleFish");
	}

	/**
	 * Owner type 202.
	 */
	@Override
	public void encounterSeamonster(final Entity e) {
		System.out.println("is seamonster.");
	}

	/**
	 * Owner type 301, the only 3xx code dispatched.
	 */
	@Override
	public void encounterSeasprite(final Entity e) {
		System.out.println("is Seasprite.");
	}

	/**
	 * Owner type 201; the golden shark is 212.
	 */
	@Override
	public void encounterShark(final Entity e) {
		System.out.println("is Shark.");
	}

	@Override
	public void encounterSharkGolden(final Entity e) {
		System.out.println("encounter sharkgolden");
	}

	/**
	 * Owner type 205.
	 */
	@Override
	public void encounterSiren(final Entity e) {
		System.out.println("encounter Siren");
	}

	@Override
	public void encounterSquid(final Entity e) {
		System.out.println("encounter squid.");
	}

	@Override
	public void encounterStrawberry(final Entity e) {
		System.out.println("encounter stawberry");
	}

	@Override
	public void encounterSwordfish(final Entity e) {
		System.out.println("encounter swordfish");
	}

	/**
	 * Left empty, so reaching the tagged tank entity prints nothing.
	 */
	@Override
	public void encounterTankEntity(final Entity e) {

	}

	/**
	 * Owner type 104.
	 */
	@Override
	public void encounterTiger(final Entity e) {
		System.out.println("encounter tiger");
	}

	@Override
	public void encounterTurtle(final Entity e) {
		System.out.println("encounter turtle..");
	}

	/**
	 * Owner type 105.
	 */
	@Override
	public void encounterWhale(final Entity e) {
		System.out.println("is Whale.");
	}

	/**
	 * Owner type 110.
	 */
	@Override
	public void encounterZorf(final Entity e) {
		System.out.println("encounterZorf");
	}

}
