/*
 * Starts guide step 6 on the treasure panel's host scene: it sets guideState to 6, shows a mask
 * layer over a fixed rectangle, then a timed action with id 3016.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.jalvaza.lwpgames.fish.GameSettings;

class TreasureShowTask implements Runnable {
    final TreasurePanel panel;

    TreasureShowTask(TreasurePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        GameSettings.guideState = 6;

        panel.host.getGame().getDialogManager().showMaskLayerInScene(176, 645, 58, 54, false, panel.host);

        panel.host.getGame().getDialogManager().showTimedActionInScene(panel.host, 3016, null);
    }
}
