/*
 * Handles clicks on coin-page panels: it reads the StoreItemInfo stored as the clicked panel's
 * user object and passes it to the shop controller's purchase.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;

class CoinClickListener extends ClickListener {
	final CoinPage panel;
	
	CoinClickListener (CoinPage panel) {
		this.panel = panel;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// getListenerActor is the panel the listener was added to, and CoinPage.build sets a
		// StoreItemInfo as its user object.
		StoreItemInfo item = (StoreItemInfo)event.getListenerActor().getUserObject();
		panel.shop.controller.purchase(item);
	}
}
