/*
 * On a click, reads the StoreItemInfo that MallItemCell.bind stored on the clicked cell and opens
 * the game's purchase prompt for it.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;

class MallItemClickListener extends ClickListener {

	final MallPanel panel;

	MallItemClickListener(MallPanel panel) {
		this.panel = panel;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// getListenerActor is the cell that carries this listener, not the child that was hit.
		StoreItemInfo item = (StoreItemInfo) event.getListenerActor()
				.getUserObject();
		FishGame2.instance.getPurchasePrompt().showPurchasePanel(item);
	}
}
