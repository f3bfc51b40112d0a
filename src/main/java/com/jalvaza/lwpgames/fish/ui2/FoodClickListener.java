/*
 * Handles a tap on any food button: it selects that food in the HUD, hides the bar, offers a
 * purchase when the stock is empty, and advances the feeding or item guide.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;

class FoodClickListener extends ClickListener {
    final FoodBar bar;

    FoodClickListener(FoodBar bar) {
        this.bar = bar;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        // The listener is shared by all buttons, so the tapped button comes from the event and its
        // user object is its ItemType.
        ItemType itemType = (ItemType) event.getListenerActor().getUserObject();

        bar.host.setSelectedFood(itemType);
        bar.hide(null);

        // A purchase dialog appears only for an empty stock that has a store entry.
        if (GameData.getInstance().tankInfo.getCount(itemType.getId()) == 0) {
            StoreItemInfo storeItemInfo = GameData.getInstance().storeTable.get(itemType.getId());
            if (storeItemInfo != null) {
                bar.host.showItemBuy(storeItemInfo);
            }
        }

        // During the feed guide, or in guide states 4 and 8, the fed area is queued on the game
        // flow and a panel with the same rectangle is shown.
        if (GameSettings.showFeedGuide || GameSettings.guideState == 4 || GameSettings.guideState == 8) {
            FishGame2 game = bar.host.getGameScreen().getGame();
            game.getGameFlow().postRunnable(new FedAreaRunnable(this, game));
            bar.host.getGameScreen().showPanel(400, 300, 400, 200, true);
        } else {
            if (GameSettings.itemGuideShown == true) {
                GameSettings.itemGuideShown = false;
                bar.host.getGameScreen().reset();
                GameSettings.itemGuideDone = true;
                Settings.setTipPurchaseFood(true);
            }
        }

        // The click sound plays on every path.
        ServiceLocator.getInstance().getService(SoundManager.class).playClickSfx();

    }

}
