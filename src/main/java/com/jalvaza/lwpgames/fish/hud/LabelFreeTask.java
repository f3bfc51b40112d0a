/*
 * Runnable that detaches a label from its parent and then returns it to the MessageTipPanel's
 * labelPool, so a reused label never starts out still attached.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

class LabelFreeTask implements Runnable {
    final MessageTipPanel panel;
    private final Label label;

    LabelFreeTask(MessageTipPanel panel, Label label) {
        this.panel = panel;
        this.label = label;
    }

    @Override
    public void run() {
        label.remove();
        panel.labelPool.free(label);
    }
}
