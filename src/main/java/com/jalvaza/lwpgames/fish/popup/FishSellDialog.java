/*
 * Dialog for the single owned fish held in the fish field. The ok button activates that fish, and
 * any other button asks the player to confirm a sale. SellConfirmCallback then calls sellFish,
 * which pays sellPrice only when the fish was actually removed from the tank list. The refresh
 * events are posted either way.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

public class FishSellDialog extends BaseDialog {
    GameHud game;

    protected FishSellDialog() {
        super(null, null);
    }

    void sellFish(FishInfo fish) {
        GameData gameInfo = GameData.getInstance();
        // remove returns false for a fish that is not in the list, so no money or message is
        // given, but the events below still go out.
        if (gameInfo.tankInfo.fishes.remove(fish)) {
            gameInfo.tankInfo.money += fish.fishData.sellPrice;
            game.addMessage("成功卖出" + fish.fishData.sellPrice + "金币");
        }
        EventBus eventBus = ServiceLocator.getInstance().get(EventBus.class);
        eventBus.post(2002, null);
        eventBus.post(1001, null);
        eventBus.post(2016, null);
    }

    FishInfo fish;

    @Override
    protected void result(Object object) {

        if ("ok".equals(object)) {
            if (fish != null) {
                fish.activate();
                EventBus eventBus = ServiceLocator.getInstance().get(EventBus.class);
                eventBus.post(2016, null);
                eventBus.post(2002, null);
                eventBus.post(1001, null);
            }
        } else {
            game.addMessageWithListener("是否确认卖出", new SellConfirmCallback(this));
        }
    }
}
