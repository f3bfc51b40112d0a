/*
 * Lists the player's active fish as detail panels in a paged grid, ordered by a computed key.
 * populate copies the tank's fish list, writes a sort key into each FishInfo's extra field, sorts
 * the copy with FishValueComparator, and adds a pooled panel for every active fish. reload frees
 * every grid actor back to the pool, clears the grid and repopulates it, and show calls reload
 * every time the page appears.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.jalvaza.lwpgames.fish.KeyCodes;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.config.StoreItemTable;
import com.jalvaza.lwpgames.fish.ui2.FishDetailPanel;
import com.jalvaza.lwpgames.fish.ui2.PagedGrid;
import com.jalvaza.lwpgames.fish.ui2.PagedGridListener;
import com.jalvaza.lwpgames.fish.shop.ShopPage;
import com.jalvaza.lwpgames.fish.util.GameHelper;

import java.util.ArrayList;
import java.util.Collections;

public class SortedFishPage extends Table implements ShopPage {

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

    public SortedFishPage(FishMenu menu) {
        this.menu = menu;

        // The pool reads clickListener only when it creates a panel, so both fields just have to
        // be set before initLayout populates.
        this.pool = new SortedFishEntryPool(this);
        this.clickListener = new SortedFishClickListener(this);

        this.initLayout();
    }

    private void initLayout() {
        grid = new PagedGrid(3, 2);
        pager = new PagedGridListener(grid);
        pager.top();

        this.populate();

        this.add(grid).expand().fill().padLeft(30).padRight(30);
        row();
        this.add(pager).height(40).center();
    }

    private void populate() {
        GameData gameData = GameData.getInstance();

        // Sorting this copy leaves the tank's own list in its order. The FishInfo objects are
        // shared, though, so the keys written below change the tank's fish.
        ArrayList<FishInfo> fishList = new ArrayList<FishInfo>(gameData.tankInfo.fishes);

        System.out.println("loadFish...");
        for (int i = 0, s = fishList.size(); i < s; ++i) {
            FishInfo fish = fishList.get(i);
            // A fish that canUnlock accepts and whose key code is 5 gets 10005. One that is
            // rejected and whose key code is 3 gets 100003. Fish whose type has no key code add 0.
            fish.extra = (GameHelper.canUnlock(fish, gameData) ? 10000 : 100000) + KeyCodes.keyCodes.get(fish.type, 0);
        }

        // Ascending order puts the 10000-based keys ahead of the 100000-based keys, as long as the
        // key codes stay below 90000.
        Collections.sort(fishList, new FishValueComparator(this));

        StoreItemTable storeTable = gameData.storeTable;

        for (int i = 0, s = fishList.size(); i < s; ++i) {
            FishInfo fish = fishList.get(i);
            // Only active fish are listed. OwnedFishPage lists the inactive ones.
            if (fish.isActive()) {
                StoreItemInfo fishInfo = storeTable.getItem(fish.type);

                FishDetailPanel fishPanel = pool.obtain();
                fishPanel.setFish(fishInfo, fish);
                grid.addItem(fishPanel);
            }
        }

        // The page count is read after all panels are added.
        pager.setPageCount(grid.getPageCount());

        // Unlike the other pages, this one scrolls the grid to its end instead of setting the
        // pager back to page 0.
        grid.scrollToEnd();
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
