package com.jalvaza.lwpgames.fish.util;

import com.badlogic.gdx.math.MathUtils;

public class Chance {
	/**
	 * True with the given probability: 0 never, 1 always, 0.25 one time in four.
	 */
	public static boolean roll(float probability) {
		return MathUtils.randomBoolean(probability);
	}
}
