/*
 * Owns an EncounterSystem, initialises it with this world when the system initialises and exposes
 * it through a getter; its per-frame step does nothing.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.systems.VoidEntitySystem;
import com.jalvaza.lwpgames.fish.EncounterSystem;

public class ToolsSystem extends VoidEntitySystem {

    private EncounterSystem entityAnalyzer = new EncounterSystem();

    public ToolsSystem() {
    }

    public EncounterSystem getEntityAnalyzer() {
        return entityAnalyzer;
    }

    @Override
    public void initialize() {
        super.initialize();
        entityAnalyzer.initialize(world);
    }

    @Override
    protected void processSystem() {
    }
}
