package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.GameData;

class SellClickListener extends ClickListener {
    final FishDetailDialog dialog;

    SellClickListener(FishDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // A fish without its own data falls back to the table entry for its type and level.
        FishData fishData = dialog.fish.fishData != null ? dialog.fish.fishData : GameData.getInstance().fishTable.findData( dialog.fish.type,dialog.fish.level );
        dialog.screen.showConfirm(String.format( "售价%d金币,是否确认卖出?", fishData.sellPrice ),new SellConfirm( this ));
    }
}
