/*
 * Runs when the fish button's expand sequence ends, unlocking the panel and marking it open.
 */
package com.jalvaza.lwpgames.fish.popups;

class ExpandFinishTask implements Runnable{
    final ToolPanel panel;

    ExpandFinishTask(ToolPanel panel){
        this.panel=panel;
    }
    @Override
    public void run() {
        panel.animating=false;
        panel.expanded=true;
    }
}
