/*
 * Receives the platform's purchase outcome for the item in a PurchaseDialog: showPrimary handles
 * success, showSecondary failure and showTertiary cancellation. Success updates GameData while the
 * game loop is locked, posts events, sends statistics and hides all HUD dialogs. Each visible
 * notice is queued with Gdx.app.postRunnable so it runs on the rendering thread.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.Gdx;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.PlatformCallbacks;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.platform.FloatingTextListener;
import com.jalvaza.lwpgames.fish.system.GameStatisticsSystem;

class PaymentCallback implements FloatingTextListener {
    final PurchaseDialog owner;
    private final GameData gameData;
    private final PlatformCallbacks platform;

    PaymentCallback(PurchaseDialog owner, GameData gameData, PlatformCallbacks platform) {
        this.owner = owner;
        this.gameData = gameData;
        this.platform = platform;
    }

    @Override public void showPrimary(float buyPrice, final String orderId, final int category) {
        // 充值成功
        final FishGameLoop loop = ServiceLocator.getInstance().get(FishGameLoop.class);
        loop.lock();

        boolean firstPayment = false;
        int oldPoints = gameData.userInfo.billMoney;
        // The price is truncated to int before it is added. When the running total crosses 50 in
        // this payment, for example 45 plus 6 giving 51, firstPayment is set and the dialog's
        // initLayout adds its fish.
        gameData.userInfo.billMoney += (int) buyPrice;
        if (oldPoints < 50 && gameData.userInfo.billMoney >= 50) {
            firstPayment = true;
            owner.initLayout();
        }
        // 第一次支付，双倍奖励。
        if (gameData.firstBonus) {
            gameData.tankInfo.grantItem(1008, owner.item.tokens);
            if (firstPayment) {
                // show a dialog
                Gdx.app.postRunnable(new ShowFirstPaymentRunnable(this, firstPayment));
            }
        } else {
            // While firstBonus is still false the tokens are granted twice, so a 100 token item
            // yields 200. The flag is then set, so later payments grant the single amount.
            gameData.firstBonus = true;
            gameData.tankInfo.grantItem(1008, owner.item.tokens * 2);
            // show bonus tip
            Gdx.app.postRunnable(new ShowPaymentRewardRunnable(this, firstPayment));

        }
        ServiceLocator.getInstance().get(EventBus.class).post(1024, null);
        ServiceLocator.getInstance().get(EventBus.class).post(1001, null);
        loop.game.world.getSystem(GameStatisticsSystem.class).sendPaymentStatistics(buyPrice, orderId,
            "info", 3, category,platform.getLocale());
        FishGame2.instance.getGameStage().getHud().hideAllDialogs();
        loop.unlock();
        // The success notice is queued after unlock, so it runs once all state changes above are
        // done.
        Gdx.app.postRunnable(new BuySuccessNotifier(this));

    }

    @Override public void showSecondary(float buyPrice, String orderId, int category) {
        Gdx.app.postRunnable(new PayFailNotifier(this));
        ServiceLocator.getInstance().get(FishGameLoop.class).game.world.getSystem(GameStatisticsSystem.class).sendPaymentStatistics(buyPrice, "orderId",
            "info", 4, 1, platform.getLocale());
    }

    @Override public void showTertiary(float buyPrice, String orderId, int category) {
        Gdx.app.postRunnable(new CancelBuyNotifier(this));
    }
}
