/*
 * Buy button handler for the item detail panel. It uses the stage's selected index to look up a
 * store item and tries to purchase it. If the purchase returns false but the scene at that index
 * is unlocked, it resets the view and switches scene. Each outcome is reported through the tip
 * layer.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;

class ItemBuyClickListener extends ClickListener {

    final ItemDetailPanel panel;

    ItemBuyClickListener (ItemDetailPanel panel) {
        this.panel = panel;
    }

    @Override
    public void clicked (InputEvent event, float x, float y) {
        GameData data = GameData.getInstance();
        int selectedIndex = panel.parent.getGame().getSelectedIndex();

        // An index of -1 skips the whole handler, so nothing is shown.
        if (selectedIndex != -1) {
            StoreItemInfo info = data.storeTable.getItem(selectedIndex);
            if (data.purchase(info)) {
                panel.parent.getTipLayer().showMessage("购买成功.");
            } else {
                // The unlock check uses the selected index, while the scene switch uses the item's
                // id.
                if (data.tankInfo.isSceneUnlocked(selectedIndex)) {
                    panel.parent.resetView();
                    panel.parent.getGame().switchScene(info.id);
                    panel.parent.getTipLayer().showMessage("切换成功");
                }
            }
        }
    }
}
