/*
 * Delayed action run when tickets fall short: it hides the menus and asks whether to go and buy,
 * passing the confirmation to BuyConfirmListener.
 */
package com.jalvaza.lwpgames.fish.hud;

class ShowBuyPromptRunnable implements Runnable {

    final PlayAgainConfirmListener panel;

    ShowBuyPromptRunnable (PlayAgainConfirmListener panel) {
        this.panel = panel;
    }

    @Override
    public void run () {
        panel.panel.game.getGame().hideMenus().showConfirm("钻石数量不足,是否前往购买?", new BuyConfirmListener(this));
    }
}
