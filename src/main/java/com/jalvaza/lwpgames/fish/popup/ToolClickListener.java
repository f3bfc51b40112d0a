/*
 * Shared by the three tool buttons. clicked maps the listener actor to a spell item, advances the
 * guide when it is at step 9, opens the price panel for that item and hides the dialog.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemInfo;
import com.jalvaza.lwpgames.fish.config.ItemTable;

class ToolClickListener extends ClickListener {

    final PlayerInfoDialog owner;

    ToolClickListener(PlayerInfoDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Actor targetActor = event.getListenerActor();
        ItemTable spells = GameData.getInstance().spellTable;
        // The second tool maps to 3001, the first to 3002, and any other actor to 3003.
        ItemInfo item = targetActor == owner.secondTool ? spells.getItem(3001)
            : targetActor == owner.firstTool ? spells.getItem(3002) : spells.getItem(3003);
        if (GameSettings.guideState == 9) {
            GameSettings.nextStep();
            FishGame2.instance.getDialogManager().hideMaskLayer();
        }
        FishGame2.instance.getPurchasePrompt().showPricePanel(item);
        owner.hide();
    }
}
