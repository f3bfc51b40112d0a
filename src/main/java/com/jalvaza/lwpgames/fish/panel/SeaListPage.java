/*
 * Lists the tank's inventory stacks as animated bubble entries that show their quantity, in a
 * paged grid with a pager below it. populate walks the tank's items, looks up each ItemInfo2,
 * skips some items, and fills a pooled entry with an animation, a count text, the click listener
 * and the stack itself. reload frees every grid actor back to the pool, clears the grid and
 * repopulates it, and show calls reload every time the page appears.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.InventoryItem;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;
import com.jalvaza.lwpgames.fish.config.ItemTable2;
import com.jalvaza.lwpgames.fish.ui2.BubbleGroup;
import com.jalvaza.lwpgames.fish.ui2.PagedGrid;
import com.jalvaza.lwpgames.fish.ui2.PagedGridListener;
import com.jalvaza.lwpgames.fish.shop.ShopPage;
import com.framework.core.service.ServiceLocator;

import java.util.ArrayList;

public class SeaListPage extends Table implements ShopPage {

    // ui
    private PagedGrid grid;
    private PagedGridListener pager;

    // entry pool
    private Array<Actor> tempActors = new Array<Actor>();
    private Pool<BubbleGroup> entryPool;
    private EventListener clickListener;

    FishMenu menu;

    public SeaListPage(final FishMenu menu) {
        this.menu = menu;

        // The pool and the listener have to exist before initLayout, because populate uses both.
        entryPool = new SeaEntryPool(this);
        clickListener = new SeaClickListener(this);

        initLayout();
    }

    private void initLayout() {
        grid = new PagedGrid(2, 5);
        pager = new PagedGridListener(grid);
        pager.top();

        populate();

        add(grid).fill().expand();

        row();
        add(pager).height(40).center();
    }

    private void populate() {
        AnimationManager animationManager = ServiceLocator.getInstance().get(AnimationManager.class);


        GameData gameData = GameData.getInstance();
        ArrayList<InventoryItem> items = gameData.tankInfo.items;
        ItemTable2 itemTable = gameData.itemTable;

        for (int i = 0, n = items.size(); i < n; i++) {
            InventoryItem itemStack = items.get(i);
            ItemInfo2 itemInfo = itemTable.getItem(itemStack.itemType);
            // Skips a stack whose type has no table entry, and skips the item whose id is 1008.
            if (itemInfo == null || 1008 == itemInfo.id)
                continue;


            // A new drawable is created for each entry on every populate. Only the BubbleGroup
            // itself is pooled.
            AnimatedDrawable drawable = new AnimatedDrawable(
                    animationManager.getAnimation(itemInfo.spriteName));

            BubbleGroup entry = entryPool.obtain();
            entry.setBubbleDrawable(drawable);
            // A quantity of 3 shows as the text "3".
            entry.setText(String.valueOf(itemStack.quantity));
            entry.addBubbleListener(clickListener);

            // Attaches the inventory stack to the entry.
            entry.setBubbleData(itemStack);
            grid.addItem(entry);
        }
        // The page count is read after all entries are added, and the view goes back to the first
        // page.
        pager.setPageCount(grid.getPageCount());
        pager.setCurrentPage(0);
    }

    public void reload() {
        tempActors.clear();
        grid.collectActors(tempActors);
        for (int i = 0, s = tempActors.size; i < s; i++) {
            // The cast assumes every actor the grid collects is a BubbleGroup.
            entryPool.free((BubbleGroup) tempActors.get(i));
        }
        tempActors.clear();
        grid.getItems().clear();
        // The grid's item list is empty at this point, so populate starts from a clean grid.
        populate();
    }

    @Override
    public void show() {
        setVisible(true);
        reload();
    }

    @Override
    public void hide() {
        setVisible(false);
    }
}
