/*
 * The contract PageStack uses to switch shop tabs: show when a page is selected, hide when another
 * page is.
 */
package com.jalvaza.lwpgames.fish.shop;

public interface ShopPage {
	public void show();
	
	public void hide();
	
}
