package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.PanelManager;
import com.jalvaza.lwpgames.fish.player.TaskManager;

/**
 * The buttons of the main HUD: map, quest, sign-in, gift and settings.
 */
class HudButtonListener extends ClickListener {
    final GameHud hud;

    HudButtonListener(GameHud hud) {
        this.hud = hud;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Actor actor = event.getListenerActor();
        PanelManager panels = hud.getScreen().getGame().getPurchasePrompt();

        if (actor == hud.mapButton) {
            // While fish are still recovering the player is offered to heal them all first; the
            // dialog posts 1007 itself. Otherwise 1007 opens the chapter map at once.
            if (hud.getRemainingSeconds() > 0) {
                panels.showSettings();
            } else {
                ServiceLocator.getInstance().get(EventBus.class).post(1007, null);
            }
        } else if (actor == hud.questButton) {
            // The Quest guide (step 10) ends at this tap.
            if (GameSettings.guideState == 10) {
                GameSettings.resetGuideState();
                hud.getScreen().resetState();
            }
            if (ServiceLocator.getInstance().get(TaskManager.class).getCurrentTask() != null) {
                hud.showCooldownPrompt();
            }
        } else if (actor == hud.signButton) {
            panels.showCalendar();
        } else if (actor == hud.giftButton) {
            panels.showStartPanel();
        } else {
            // the settings button
            panels.showPrompt();
        }
    }
}
