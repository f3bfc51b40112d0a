/*
 * One listener shared by the settings panel's two buttons, told apart by identity of the listener
 * actor. The wallpaper button asks the platform to set the wallpaper and hides the panel; the
 * share button starts the sign request. Clicks from any other actor do nothing.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGameLoop;

class SettingsClickListener extends ClickListener {
    final SettingsPanel panel;

    SettingsClickListener(final SettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (event.getListenerActor() == panel.wallpaperButton) {
            FishGameLoop gameLoop = ServiceLocator.getInstance().get(FishGameLoop.class);
            gameLoop.getPlatform().setWallpaper();
            panel.hide();
        }else if (event.getListenerActor() == panel.shareButton) {
            panel.requestSign();
        }
    }
}
