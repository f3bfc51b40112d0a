/*
 * Callback contract: an implementation sets up the given FishGame2 in initGame.
 */
package com.jalvaza.lwpgames.fish;

public interface GameInitializer {

    public void initGame(FishGame2 game2);
}
