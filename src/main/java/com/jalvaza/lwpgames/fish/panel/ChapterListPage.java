/*
 * Lists the purchased scenes as chapter cards in a paged grid with a pager under it. Cards are
 * taken from a pool. populate reads the purchased scene ids from GameData, looks up each store
 * item, fills a card and marks the card for the current scene. reload returns every grid actor to
 * the pool, empties the grid and populates it again, and show calls reload each time the page
 * appears.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Pool;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.config.StoreItemTable;
import com.jalvaza.lwpgames.fish.ui2.PagedGrid;
import com.jalvaza.lwpgames.fish.ui2.PagedGridListener;
import com.jalvaza.lwpgames.fish.shop.ShopPage;

class ChapterListPage extends Table implements ShopPage {

    // ui
    PagedGrid grid;
    PagedGridListener pager;

    /**
     * Scratch list reused on every reload to collect the grid's actors.
     */
    private Array<Actor> tempActors = new Array<Actor>();
    private Pool<ChapterCard> pool;
    ClickListener clickListener;

    FishMenu menu;

    public ChapterListPage(FishMenu menu) {
        this.menu = menu;

        // The pool and the listener have to exist before initLayout, because populate obtains
        // cards and attaches the listener.
        this.pool = new ChapterPool(this);
        this.clickListener = new ChapterClickListener(this);

        this.initLayout();
    }

    private void initLayout() {
        grid = new PagedGrid(1, 2);
        grid.setCellSize(50, 0);
        grid.setPadding(20, 30, 60, 30);
        pager = new PagedGridListener(grid);
        pager.top();

        // Fills the grid before it is added to the table.
        this.populate();

        this.add(grid).expand().fill();

        row();
        this.add(pager).height(40).center();
    }

    private void populate() {
        GameData gameData = GameData.getInstance();

        StoreItemTable storeTable = gameData.storeTable;

        IntArray chapterList = gameData.tankInfo.purchasedScenes;
        // When there are no purchased scenes, the grid stays empty, but the pager is still updated
        // below.
        if (chapterList != null) {
            for (int i = 0, s = chapterList.size; i < s; ++i) {
                StoreItemInfo chapterInfo = storeTable.getItem(chapterList.get(i));

                ChapterCard card = pool.obtain();

                card.setChapter(chapterInfo);
                // Actor.addListener skips a listener that is already registered, so a reused
                // pooled card does not collect duplicates.
                card.icon.addListener(clickListener);
                // ChapterClickListener reads this user object.
                card.setUserObject(chapterInfo);

                // Only the card whose item id equals the current scene id is marked. Every other
                // card is cleared, which resets state left on a recycled card.
                if (gameData.tankInfo.currentSceneId == chapterInfo.id) {
                    card.markInUse();
                } else {
                    card.clearMark();
                }
                grid.addItem(card);
            }
        }

        // The page count is read after all cards are added, and the view goes back to the first
        // page.
        pager.setPageCount(grid.getPageCount());
        pager.setCurrentPage(0);
    }

    public void reload() {
        // recycle
        tempActors.clear();
        grid.collectActors(tempActors);
        for (int i = 0, s = tempActors.size; i < s; i++) {
            // The cast assumes every actor the grid collects is a ChapterCard.
            pool.free((ChapterCard) tempActors.get(i));
        }
        tempActors.clear();
        // clear the grid's item list
        grid.getItems().clear();
        // The grid's item list is empty at this point, so populate adds cards to a clean grid.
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
