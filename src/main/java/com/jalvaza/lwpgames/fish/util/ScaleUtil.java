/*
 * Picks the smaller ratio: w 100, h 200, wFactor 300, hFactor 400 give min(3, 2) = 2.
 */
package com.jalvaza.lwpgames.fish.util;

public class ScaleUtil {
	public static float fitScale(float w, float h, float wFactor, float hFactor) {
		return Math.min(wFactor / w, hFactor / h);
	}
}
