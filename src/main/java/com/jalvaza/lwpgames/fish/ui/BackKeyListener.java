/*
 * Handles the back key on the game stage by acting on the first visible layer in a fixed order:
 * popup, revive dialog, pause dialog, then opening the overlay during play, and otherwise stepping
 * back through the screen manager. Other keys fall through to InputAdapter.
 */
package com.jalvaza.lwpgames.fish.ui;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.event.GenericMessage;

/**
 * back key handler for the game stage
 */
class BackKeyListener extends InputAdapter {
    final GameStage screen;

    BackKeyListener(GameStage stage) {
        this.screen = stage;
    }

    @Override
    public boolean keyDown(int keycode) {

        if (keycode == Input.Keys.BACK) {

            // The null checks let a dialog that was never built be skipped.
            if (screen.popup != null && screen.popup.isVisible()) {
                screen.popup.setVisible(false);
                ServiceLocator.getInstance().get(EventBus.class).post(1013, null);
            } else if (screen.reviveDialog != null && screen.reviveDialog.isVisible()) {

                GenericMessage msg = GenericMessage.obtain(33);
                screen.game.getEventSystem().postEvent(msg);
                ServiceLocator.getInstance().get(EventBus.class).post(1014, null);

                screen.hideDialog();

            } else if (screen.pauseDialog != null && screen.pauseDialog.isVisible()) {
                // As the pause dialog's continue button: the paused game goes on.
                screen.game.getGameWorld().resume();
                screen.hideOverlay();
            } else if (screen.statusPanel != null && screen.statusPanel.isVisible() && screen.game.getGameState().isStart()) {
                // Reached only when the status panel is visible and the game state reports start.
                screen.showOverlay();
            } else if (!screen.game.getScreenManager().isTransitioning()) {

                // While a transition is running the key does nothing; otherwise the current screen
                // handles back, or at the root an event is posted instead.
                if (screen.game.getScreenManager().canGoBack()) {
                    screen.game.getScreenManager().getCurrent().onBack();
                } else {
                    ServiceLocator.getInstance().get(EventBus.class).post(991, null);
                }
            }

            // A back press is always consumed here, even when no branch acts.
            return true;
        }
        return super.keyDown(keycode);
    }
}
