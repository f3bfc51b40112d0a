/*
 * When run, refreshes the main panel of the owning DeferredTask's game stage.
 */
package com.jalvaza.lwpgames.fish;

class HudRefreshRunnable implements Runnable {
    final DeferredTask owner;
    
    HudRefreshRunnable(DeferredTask owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.game.gameStage.getMainPanel().refresh();
    }
}
