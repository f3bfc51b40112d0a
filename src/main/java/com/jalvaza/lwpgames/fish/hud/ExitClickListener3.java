/*
 * Handles the exit button on the game-over panel: each click hides that panel first, then posts
 * event 1013 with a null payload through the event bus from the service locator.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

class ExitClickListener3 extends ClickListener {
    final GameOverPanel dialog;

    ExitClickListener3(GameOverPanel dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        dialog.setVisible(false);
        ServiceLocator.getInstance().get(EventBus.class).post(1013, null);
    }
}
