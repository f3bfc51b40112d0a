package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SellClickListener extends ClickListener {
    final FishDetailDialog dialog;

    SellClickListener(FishDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The price comes from fish.fishData.sellPrice, so the current fish must carry its
        // fishData.
        dialog.screen.showConfirm(String.format( "售价%d金币,是否确认卖出?", dialog.fish.fishData.sellPrice ),new SellConfirm( this ));
    }
}
