/*
 * Implements every EncounterListener callback with an empty body, so a subclass can override only
 * the ones it needs, and dispatching to it has no effect. It also declares three public methods
 * that are not in the interface and carry no @Override: encounterKissFish, encounterSpriteAward
 * and encounterUnknownEntity.
 */
package com.jalvaza.lwpgames.fish;

import com.artemis.Entity;

public class NoopEncounterListener implements EncounterListener {
    @Override
    public void encounterAngelFish(Entity e) {
    }

    @Override
    public void encounterBonus(Entity e) {
    }

    @Override
    public void encounterButterfly(Entity e) {
    }

    @Override
    public void encounterEll(Entity e) {
    }

    @Override
    public void encounterFood(Entity e) {
    }

    @Override
    public void encounterGhostBlack(Entity e) {
    }

    @Override
    public void encounterGhostBrown(Entity e) {
    }

    @Override
    public void encounterGhostGreen(Entity e) {
    }

    @Override
    public void encounterGhostOrange(Entity e) {
    }

    @Override
    public void encounterGhostPurple(Entity e) {
    }

    @Override
    public void encounterGhostRed(Entity e) {
    }

    @Override
    public void encounterGhostWhite(Entity e) {
    }

    @Override
    public void encounterJellyfish(Entity e) {
    }

    @Override
    public void encounterKiss0(Entity e) {
    }

    @Override
    public void encounterKiss1(Entity e) {
    }

    /**
     * Not an interface method: dispatchEncounter routes owner types 111 and 120 to encounterKiss1
     * and encounterKiss0, never to this method.
     */
    public void encounterKissFish(Entity e) {
    }

    @Override
    public void encounterMincedFish(Entity e) {
    }

    @Override
    public void encounterNimo(Entity e) {
    }

    @Override
    public void encounterOctopus(Entity e) {
    }

    @Override
    public void encounterPeacock(Entity e) {
    }

    @Override
    public void encounterPufferfish(Entity e) {
    }

    @Override
    public void encounterRumbleFish(Entity e) {
    }

    @Override
    public void encounterSeamonster(Entity e) {
    }

    @Override
    public void encounterSeasprite(Entity e) {
    }

    @Override
    public void encounterShark(Entity e) {
    }

    @Override
    public void encounterSharkGolden(Entity e) {
    }

    @Override
    public void encounterSiren(Entity e) {
    }

    /**
     * Not part of EncounterListener, so no call through that interface reaches it.
     */
    public void encounterSpriteAward(Entity e) {
    }

    @Override
    public void encounterSquid(Entity e) {
    }

    @Override
    public void encounterStrawberry(Entity e) {
    }

    @Override
    public void encounterSwordfish(Entity e) {
    }

    /**
     * Empty like the rest; LoggingEncounterListener is also silent for the tank.
     */
    @Override
    public void encounterTankEntity(Entity e) {
    }

    @Override
    public void encounterTiger(Entity e) {
    }

    @Override
    public void encounterTurtle(Entity e) {
    }

    /**
     * Not an interface method. In dispatchEncounter, an unlisted type code hits default and calls
     * nothing, including this method.
     */
    public void encounterUnknownEntity(Entity e) {
    }

    @Override
    public void encounterWhale(Entity e) {
    }

    @Override
    public void encounterZorf(Entity e) {
    }
}
