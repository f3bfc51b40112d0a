/*
 * Builds the fish menu as a three-row table: the tab bar, a stretched divider line, and the page
 * stack that fills the remaining space. The tab bar and the page stack both keep a reference to
 * this menu, which lets tab changes and page clicks reach showPage and the GameHud host.
 * refreshItems re-shows whichever pages are visible, which makes them reload from the player data.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.framework.core.service.ServiceLocator;

public class FishMenu extends Table {
    /**
     * Maps a tab index to a page id. For example, index 1 maps to page 101.
     */
    public static int[] pageIds = {100, 101, 102, 103};
    TabBar tabBar;
    PageStack pageStack;
    GameHud host;

    public FishMenu(GameHud host) {
        this.host = host;
        this.build();
    }

    private void build() {
        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();

        tabBar = new TabBar(this);
        pageStack = new PageStack(this);

        // The negative bottom padding pulls the tab bar 3 px over the divider line.
        this.add(tabBar).center().padBottom(-3);
        row();
        // The 200 px left and right borders and 4 px top and bottom borders let only the middle of
        // the line image stretch across the width.
        Image grayLine = new Image(new NinePatchDrawable(new NinePatch(skin.getRegion("tab_line"), 200, 200, 4, 4)));
        this.add(grayLine).expandX().fillX();
        row();
        this.add(pageStack).expand().fill();

        // Only checks the first tab button. Unlike selectTab(int), it does not call showPage
        // itself.
        tabBar.selectTab(0);
    }

    public void refreshItems() {
        System.out.println("refreshItemView.");
        // Each visible page's show() reloads its grid.
        pageStack.refreshVisible();
    }

    /**
     * Same as refreshItems: the visible page reloads from the current player data.
     */
    public void refresh() {
        refreshItems();
    }

    /**
     * 选中某个tab
     *
     * @param i 组件的index
     */
    public void selectTab(int i) {
        // The index must be valid for pageIds (0 to 3). TabBar ignores an index that has no
        // button, but showPage still runs.
        tabBar.selectTab(i);
        showPage(pageIds[i]);
    }

    public GameHud getHost() {
        return host;
    }

    public void showPage(int pid) {
        // Ids other than 100 to 103 create no page.
        pageStack.selectPage(pid);
    }
}
