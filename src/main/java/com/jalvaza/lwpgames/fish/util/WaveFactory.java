package com.jalvaza.lwpgames.fish.util;

import com.badlogic.gdx.math.MathUtils;

public class WaveFactory {
	/**
	 * Returns count rows of length random factors, each from 0 to amplitude, so every call gives a
	 * new jagged outline.
	 */
	public static float[][] generate(int count, int length, int amplitude) {
		float[][] waves = new float[count][length];
		for (int i = 0; i < count; i++) {
			for (int j = 0; j < length; j++) {
				waves[i][j] = MathUtils.random(0f, amplitude);
			}
		}
		return waves;
	}
}
