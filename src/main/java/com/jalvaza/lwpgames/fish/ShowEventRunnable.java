/*
 * Puts the screen into loading state, clears its transition state, and stops the SpellCooldowns
 * service's counting, looking the service up through ServiceLocator on each run.
 */
package com.jalvaza.lwpgames.fish;

import com.jalvaza.lwpgames.fish.model.SpellCooldowns;
import com.framework.core.service.ServiceLocator;

class ShowEventRunnable implements Runnable {
    final FishGame2 screen;
    
    ShowEventRunnable(FishGame2 screen) {
        this.screen = screen;
    }
    
    public void run() {
        screen.setLoadingState(true);
        screen.setTransitionState(false);
        ServiceLocator.getInstance().getService(SpellCooldowns.class).stopCounting();
    }
}
