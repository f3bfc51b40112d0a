package com.jalvaza.lwpgames.fish.util;

/**
 * FishGame2 creates one and keeps it; it has no members of its own yet.
 */
public class FishHelper {
}
