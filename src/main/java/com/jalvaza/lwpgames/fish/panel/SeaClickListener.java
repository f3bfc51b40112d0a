/*
 * Click handler for sea-item entries. It reads the InventoryItem from the clicked actor's user
 * object and asks the host to open the store dialog for it.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.config.InventoryItem;

class SeaClickListener extends ClickListener {
    final SeaListPage owner;

    SeaClickListener(SeaListPage owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The cast requires the listener's actor to carry an InventoryItem as its user object.
        InventoryItem itemInfo = (InventoryItem) event.getListenerActor().getUserObject();
        this.owner.menu.host.showStoreDialog(itemInfo);
    }
}
