/*
 * Stacks a tab bar over a stretched divider line over a page stack, and switches pages when a tab
 * is chosen. TabSelectListener calls onTabChanged with the checked tab's id, which selects the
 * matching page and may show a guide highlight.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.framework.core.service.ServiceLocator;

public class TabPanel extends Table{

    TabBar tabs;
    PageStack buttons;

    GameHud controller;

    public TabPanel(GameHud controller) {
        this.controller = controller;

        buildLayout();
    }

    private void buildLayout() {
        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();

        tabs=new TabBar(this);

        buttons=new PageStack(this);

        // The negative bottom padding overlaps the tabs onto the divider by 3 pixels.
        add(tabs).center().padBottom(-3);
        row();
        // Nine-patch borders of 200 left and right and 4 top and bottom keep the line's ends
        // unstretched as fillX widens it.
        add(new Image(new NinePatchDrawable(new NinePatch(skin.getRegion("tab_line"),200,200,4,4)))).expandX().fillX();
        row();
        add(buttons).expand().fill();

        // Comes after buttons is built, because onTabChanged dereferences it.
        tabs.select(0);
    }

    public void refresh() {
        buttons.refreshSelection();
    }

    public void selectTab(int index) {
        tabs.select(index);
    }

    /**
     * Reached from TabSelectListener with the checked tab's id; tab 103 also opens bjDialog at a
     * rectangle chosen by the guide step.
     */
    public void onTabChanged(int tabId) {
        //切换列表
        buttons.select(tabId);

        if(tabId==103){

            if(GameSettings.guideState==2){
                controller.bjDialog().showAt(109,84,524,147,true);
            }else if(GameSettings.guideState==7){
                // Same rectangle as step 2, shifted up 309 pixels.
                controller.bjDialog().showAt(109, 84 + 309, 524, 147, true);
            }
        }
    }
}
