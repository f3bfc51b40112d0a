/*
 * Uses only the shared EffectBase setup; its hook returns false.
 */
package com.jalvaza.lwpgames.fish.effects;

public class RainbowfishEffect extends EffectBase {
}
