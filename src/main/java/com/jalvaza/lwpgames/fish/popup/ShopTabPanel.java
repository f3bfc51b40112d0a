/*
 * Shop window wrapping a TabPanel built for the same GameHud. refresh forwards to the panel, and
 * selectPage switches tabs.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.ui2.FishDialog;
import com.jalvaza.lwpgames.fish.shop.TabPanel;

public class ShopTabPanel extends FishDialog {
    GameHud game;
    TabPanel content;

    public ShopTabPanel(GameHud game, Skin skin) {
        super(skin.getRegion("text_shop"), skin);
        this.game = game;
        this.content = new TabPanel(game);
        this.setContent(content, 0, 10, 0, 10);
    }

    public void refresh(){
        content.refresh();
    }

    public void selectPage(int tabIndex) {
        // Negative indexes are ignored, e.g. -1 leaves the current tab selected.
        if(tabIndex >=0){
            this.content.selectTab(tabIndex);
        }
    }
}
