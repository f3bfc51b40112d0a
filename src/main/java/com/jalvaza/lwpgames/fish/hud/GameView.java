package com.jalvaza.lwpgames.fish.hud;

/**
 * A view that ViewController can ask to show fresh data.
 */
public interface GameView {

    void refreshData();
}
