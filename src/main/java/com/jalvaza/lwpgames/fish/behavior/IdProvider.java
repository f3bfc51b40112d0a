/*
 * Declares one accessor for an integer id.
 */
package com.jalvaza.lwpgames.fish.behavior;

public interface IdProvider {
	
	public int getId();
	
}
