/*
 * Runnable that, when run, passes the x and y fixed at construction to the position handler's
 * moveTo.
 */
package com.jalvaza.lwpgames.fish.hud;

class PointRunnable implements Runnable {
    final PositionHandler positionHandler;

    private final float x;
    private final float y;


    PointRunnable(PositionHandler positionHandler, float x, float y) {
        this.positionHandler = positionHandler;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        positionHandler.moveTo(x, y);
    }
}
