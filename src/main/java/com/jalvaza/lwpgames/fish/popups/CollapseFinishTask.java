/*
 * Runs when the fish button's collapse sequence ends: unlocks the panel, marks it closed, and
 * hides the shop, food and fish buttons.
 */
package com.jalvaza.lwpgames.fish.popups;

class CollapseFinishTask implements Runnable{

    final ToolPanel panel;

    CollapseFinishTask(ToolPanel panel){
        this.panel=panel;
    }

    @Override
    public void run() {
        panel.animating=false;
        panel.expanded=false;

        panel.shopButton.setVisible(false);
        panel.foodWidget.setVisible(false);
        panel.fishButton.setVisible(false);

    }
}
