/*
 * Handles the back button of the treasure panel: each click plays a short sound effect, then posts
 * event 1002 and after it event 1014, both with a null payload, through the event bus from the
 * service locator.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

class TreasureCloseListener extends ClickListener {
    final TreasurePanel panel;

    TreasureCloseListener(TreasurePanel panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        //SOUND:收起标签
        ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx01.ogg");

        ServiceLocator.getInstance().get(EventBus.class).post(1002, null);
        ServiceLocator.getInstance().get(EventBus.class).post(1014, null);

    }
}
