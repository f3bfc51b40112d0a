/*
 * Declares one callback per kind of tank entity. EncounterSystem.dispatchEncounter picks at most
 * one of them for each entity, based on its position component, its animation owner type code or
 * the "tank" tag.
 */
package com.jalvaza.lwpgames.fish;

import com.artemis.Entity;

public interface EncounterListener {
    void encounterAngelFish(Entity e);

    /**
     * Chosen over encounterFood when the position component's voice is collectable.
     */
    void encounterBonus(Entity e);

    void encounterButterfly(Entity e);

    void encounterEll(Entity e);

    void encounterFood(Entity e);

    void encounterGhostBlack(Entity e);

    void encounterGhostBrown(Entity e);

    void encounterGhostGreen(Entity e);

    void encounterGhostOrange(Entity e);

    void encounterGhostPurple(Entity e);

    void encounterGhostRed(Entity e);

    void encounterGhostWhite(Entity e);

    void encounterJellyfish(Entity e);

    void encounterKiss0(Entity e);

    void encounterKiss1(Entity e);

    void encounterMincedFish(Entity e);

    void encounterNimo(Entity e);

    void encounterOctopus(Entity e);

    void encounterPeacock(Entity e);

    void encounterPufferfish(Entity e);

    void encounterRumbleFish(Entity e);

    void encounterSeamonster(Entity e);

    void encounterSeasprite(Entity e);

    void encounterShark(Entity e);

    void encounterSharkGolden(Entity e);

    void encounterSiren(Entity e);

    void encounterSquid(Entity e);

    void encounterStrawberry(Entity e);

    void encounterSwordfish(Entity e);

    /**
     * Called only for the entity tagged "tank", when it has neither a position nor an animation
     * component.
     */
    void encounterTankEntity(Entity e);

    void encounterTiger(Entity e);

    void encounterTurtle(Entity e);

    void encounterWhale(Entity e);

    void encounterZorf(Entity e);
}
