/*
 * Sell button listener: on click it shows a confirm quoting the fish's sell price from dataOf and
 * passes the answer to SellConfirm, which reaches the dialog through this listener.
 */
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
        dialog.screen.showConfirm(String.format( "售价%d金币,是否确认卖出?", FishDetailDialog.dataOf( dialog.fish ).sellPrice ),new SellConfirm( this ));
    }
}
