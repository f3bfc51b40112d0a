/*
 * Answers the wallpaper question asked when task 22 is claimed: confirming calls restart on the
 * platform obtained from FishGameLoop, and closing does nothing.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class WallpaperPromptCallback implements ConfirmCallback {
    final FinishClickListener owner;

    WallpaperPromptCallback(FinishClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        ServiceLocator.getInstance().get(FishGameLoop.class).getPlatform().restart();
    }

    @Override
    public void onClose() {
    }
}
