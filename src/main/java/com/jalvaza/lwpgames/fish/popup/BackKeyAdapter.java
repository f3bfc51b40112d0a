/*
 * Turns the back key into event 1002 on the shared EventBus for the owning TaskStage, which adds
 * this adapter while shown; other keys fall through to InputAdapter.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

 class BackKeyAdapter extends InputAdapter {
    final TaskStage owner;

    BackKeyAdapter(TaskStage owner) {
        this.owner = owner;
    }

    @Override
    public boolean keyDown(int i) {
        boolean handled;
        if(i== Input.Keys.BACK) {
            ServiceLocator.getInstance().get(EventBus.class).post(1002,null);
            // Returning true consumes the back key, so later processors in the multiplexer never
            // see it.
            handled=true;;
        }else {
            handled= super.keyDown(i);
        }
        return handled;
    }
}
