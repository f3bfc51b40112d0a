/*
 * Clears any stage highlight, then highlights one 98 by 98 area at x 1160. The area is placed at y
 * 380 when the logic's settings are active and at y 23 otherwise.
 */
package com.jalvaza.lwpgames.fish;

class PlaceButtonRunnable implements Runnable {
    final FishGame2 screen;
    
    PlaceButtonRunnable(FishGame2 screen) {
        this.screen = screen;
    }
    
    @Override
    public void run() {
        screen.gameStage.clearHighlight();
        if (screen.gameStage.getLogic().getSettings().isActive()) {
            screen.gameStage.highlightArea(1160.0f, 380.0f, 98.0f, 98.0f, false);
        } else {
            screen.gameStage.highlightArea(1160.0f, 23.0f, 98.0f, 98.0f, false);
        }
    }
}
