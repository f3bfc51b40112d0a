/*
 * Three callbacks, each given an x position, a text string and an int delay.
 */
package com.jalvaza.lwpgames.fish.platform;

public interface FloatingTextListener {

	void showPrimary(float x, String string, int delay);

	void showSecondary(float x, String string, int delay);

	void showTertiary(float x, String string, int delay);

}
