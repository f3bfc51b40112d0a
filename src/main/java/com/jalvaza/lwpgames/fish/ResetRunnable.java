/*
 * When run, calls reset on the logic of the screen's game stage.
 */
package com.jalvaza.lwpgames.fish;

class ResetRunnable implements Runnable {
    final FishGame2 screen;
    
    ResetRunnable(FishGame2 screen) {
        this.screen = screen;
    }
    
    @Override
    public void run() {
        screen.gameStage.getLogic().reset();
    }
}
