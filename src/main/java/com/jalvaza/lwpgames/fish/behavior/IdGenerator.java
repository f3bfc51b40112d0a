/*
 * Hands out increasing integer ids, starting at 1, for state types.
 */
package com.jalvaza.lwpgames.fish.behavior;

/**
 * 依次生成状态的编号
 *
 */
public class IdGenerator {

	private static int idCounter = 1;
	
	public static int nextId() {
		return idCounter++;
	}
	
}
