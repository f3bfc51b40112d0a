package com.jalvaza.lwpgames.fish.data;

/**
 * A boss the player has met; PlayerProgress keeps a list of them (not saved).
 */
public class BossInfo {
}
