/*
 * Lists the player's inactive fish as detail panels in a paged grid, with a pager below it. The
 * panels come from a pool that gives each new panel this page's click listener. populate takes
 * each inactive FishInfo from the tank data, looks up its store item and fills a panel. reload
 * frees every grid actor back to the pool, clears the grid and repopulates it, and show calls
 * reload every time the page appears.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.config.StoreItemTable;
import com.jalvaza.lwpgames.fish.ui2.FishDetailPanel;
import com.jalvaza.lwpgames.fish.ui2.PagedGrid;
import com.jalvaza.lwpgames.fish.ui2.PagedGridListener;
import com.jalvaza.lwpgames.fish.shop.ShopPage;

import java.util.ArrayList;

public class OwnedFishPage extends Table implements ShopPage {

    // ui
    private PagedGrid grid;
    private PagedGridListener pager;

    /**
     * Scratch list reused on every reload to collect the grid's actors.
     */
    private Array<Actor> tempActors = new Array<Actor>();
    private Pool<FishDetailPanel> pool;
    ClickListener clickListener;

    FishMenu menu;

    public OwnedFishPage(FishMenu menu) {
        this.menu = menu;

        // The pool reads clickListener only when it creates a panel, so both fields just have to
        // be set before initLayout populates.
        this.pool = new FishEntryPool(this);
        this.clickListener = new OwnedFishClickListener(this);

        this.initLayout();
    }

    private void initLayout() {
        grid = new PagedGrid(3, 2);
        pager = new PagedGridListener(grid);
        pager.top();

        // Fills the grid before it is added to the table.
        this.populate();

        this.add(grid).expand().fill().padLeft(30).padRight(30);
        row();
        this.add(pager).height(40).center();
    }

    private void populate() {
        GameData gameData = GameData.getInstance();

        ArrayList<FishInfo> fishList = gameData.tankInfo.fishes;
        StoreItemTable storeTable = gameData.storeTable;

        for (int i = 0, s = fishList.size(); i < s; ++i) {
            FishInfo fish = fishList.get(i);
            // Only inactive fish are listed here. SortedFishPage lists the active ones.
            if (!fish.isActive()) {
                StoreItemInfo fishInfo = storeTable.getItem(fish.type);

                FishDetailPanel fishPanel = pool.obtain();
                fishPanel.setFish(fishInfo, fish);
                grid.addItem(fishPanel);
            }
        }
        // The page count is read after all panels are added, and the view goes back to the first
        // page.
        pager.setPageCount(grid.getPageCount());
        pager.setCurrentPage(0);
    }

    public void reload() {
        // recycle
        tempActors.clear();
        grid.collectActors(tempActors);
        for (int i = 0, s = tempActors.size; i < s; i++) {
            // The cast assumes every actor the grid collects is a FishDetailPanel.
            pool.free((FishDetailPanel) tempActors.get(i));
        }
        tempActors.clear();
        // clear the grid's item list
        grid.getItems().clear();
        // The grid's item list is empty at this point, so populate starts from a clean grid.
        populate();
    }

    @Override
    public void show() {
        this.setVisible(true);
        reload();
    }

    @Override
    public void hide() {
        this.setVisible(false);
    }
}
