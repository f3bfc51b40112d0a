/*
 * Lays out three tab buttons in a row. Each button uses the skin's normal and pressed drawables,
 * carries a page id as its user object and shares one TabChangeListener. A ButtonGroup links the
 * buttons so that checking one unchecks the others. selectTab checks a button by its child index.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.framework.core.service.ServiceLocator;

class TabBar extends HorizontalGroup {
    Button seasTab;
    Button houseTab;
    Button toolsTab;

    private EventListener listener;
    FishMenu menu;

    public TabBar(FishMenu menu) {
        // Created before build(), because build attaches it to every button.
        listener = new TabChangeListener(this);

        this.menu = menu;
        this.build();
    }

    private void build() {
        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();

        // The pressed drawable serves as both the down image and the checked image.
        seasTab = new Button(skin.getDrawable("tab_seas_normal"),
                skin.getDrawable("tab_seas_press"), skin.getDrawable("tab_seas_press"));
        houseTab = new Button(skin.getDrawable("tab_house_normal"),
                skin.getDrawable("tab_house_press"), skin.getDrawable("tab_house_press"));
        toolsTab = new Button(skin.getDrawable("tab_tools_normal"),
                skin.getDrawable("tab_tools_press"), skin.getDrawable("tab_tools_press"));

        addActor(seasTab);
        addActor(houseTab);
        addActor(toolsTab);

        seasTab.addListener(listener);
        houseTab.addListener(listener);
        toolsTab.addListener(listener);

        // TabChangeListener casts these ids to Integer and passes them to showPage.
        seasTab.setUserObject(100);
        houseTab.setUserObject(101);
        toolsTab.setUserObject(102);

        // Not stored in a field. The group registers itself with the buttons and by default allows
        // exactly one checked button.
        new ButtonGroup<Button>(seasTab, houseTab, toolsTab);
    }

    public void selectTab(int i) {
        // An index beyond the three buttons, such as 3, is ignored.
        if (i < getChildren().size) {
            Button button = (Button) getChildren().get(i);
            //noinspection ConstantConditions
            button.setChecked(true);
        }
    }
}
