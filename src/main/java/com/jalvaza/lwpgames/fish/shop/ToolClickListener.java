/*
 * Handles clicks on tool-page cells: it reads the cell's StoreItemInfo user object and asks the
 * shop controller to show that item's detail.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;

class ToolClickListener extends ClickListener {
	final ToolPage page;
	
	ToolClickListener(ToolPage page) {
		this.page = page;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		StoreItemInfo info = (StoreItemInfo)event.getListenerActor().getUserObject();
		page.shop.controller.showItemDetail(info);
	}
}
