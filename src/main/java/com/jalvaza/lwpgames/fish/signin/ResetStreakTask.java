/*
 * Render-thread feedback after a claim that broke the streak and restarted it at day one. It plays
 * the same sound, shows the same green message, refreshes the status bar and hides the calendar,
 * like the other success steps, before CloseDialogTask runs.
 */
package com.jalvaza.lwpgames.fish.signin;

import com.badlogic.gdx.graphics.Color;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.framework.core.service.ServiceLocator;

class ResetStreakTask implements Runnable {
    private final SignInResponseListener listener;

    ResetStreakTask(SignInResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ServiceLocator.getInstance().get(SoundManager.class)
                .playSfx("sfx_battle_win.ogg");
        listener.dialog.game.getGame().getHud()
                .showMessage("领取签到奖励成功.", Color.GREEN);
        // update content
        listener.dialog.game.getGame().getMainScreen().getStatusBar().refresh();
        listener.dialog.game.hideCalendar();
    }
}
