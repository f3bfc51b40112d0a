/*
 * One listener is shared by PlayerInfoDialog's three count buttons. clicked tells them apart by
 * comparing the listener actor with each row's countButton by identity, then calls the matching
 * HUD action.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class MenuClickListener extends ClickListener {
    final PlayerInfoDialog owner;

    MenuClickListener(PlayerInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Actor target = event.getListenerActor();
        // A click on any other actor does nothing.
        if (target == owner.bagRow.countButton) {
            owner.screen.getTopBar().collapse();
            owner.screen.showAquarium();
        } else if (target == owner.goldRow.countButton) {
            owner.screen.showRankDialog(3);
        } else if (target == owner.diamondRow.countButton) {
            owner.screen.addScore(0);
        }
    }
}
