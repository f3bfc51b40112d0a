/*
 * Click handler shared by every card in the item list: it recovers the clicked card's
 * StoreItemInfo, hides the menus and opens the reward summary for that item.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.shop.ChapterCard;

class ItemClickListener extends ClickListener {

    final ItemListPanel panel;

    ItemClickListener (ItemListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void clicked (InputEvent event, float x, float y) {
        // The listener sits on a card's cover image, and the cast assumes that image is two levels
        // below its ChapterCard. The card's user object was set by ItemListPanel.
        Group table = event.getListenerActor().getParent().getParent();
        StoreItemInfo info = (StoreItemInfo)((ChapterCard)table).getUserObject();
        panel.game.getGame().hideMenus().showRewardSummary(info, true);
    }
}
