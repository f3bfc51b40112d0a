/*
 * Holds the menu's pages stacked on top of each other and creates each one the first time its id
 * is requested. Each page stores its id as its user object. selectPage shows the child whose id
 * matches and hides every other child. refreshVisible re-shows the visible pages so that they
 * reload.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.SnapshotArray;
import com.jalvaza.lwpgames.fish.shop.ShopPage;

class PageStack extends Stack {
    FishMenu menu;

    public PageStack(FishMenu menu) {
        this.menu = menu;
    }

    /**
     * Ids 100, 101, 102 and 103 give the sorted-fish, owned-fish, sea-item and chapter pages. Any
     * other id returns null.
     */
    private ShopPage createPage(int pid) {
        ShopPage page;
        switch (pid) {
            case 100:
                page = new SortedFishPage(menu);
                ((Actor) page).setUserObject(pid);
                break;
            case 101:
                page = new OwnedFishPage(menu);
                ((Actor) page).setUserObject(pid);
                break;
            case 102:
                page = new SeaListPage(menu);
                ((Actor) page).setUserObject(pid);
                break;
            case 103:
                page = new ChapterListPage(menu);
                ((Actor) page).setUserObject(pid);
                break;
            default:
                page = null;
                break;
        }

        return page;
    }

    /**
     * For the pages created here, show() also reloads the page's grid.
     */
    public void refreshVisible() {
        SnapshotArray<Actor> children = getChildren();
        for (int i = 0, s = children.size; i < s; i++) {
            Actor actor = children.get(i);
            if (actor.isVisible())
                ((ShopPage) actor).show();
        }
    }

    public void selectPage(int pid) {
        SnapshotArray<Actor> children = getChildren();
        boolean isChildExists = false;
        for (int i = 0, s = children.size; i < s; i++) {
            Actor actor = children.get(i);
            // Every child must carry a user object whose text parses as an int. Otherwise parseInt
            // throws.
            if (pid == Integer.parseInt(actor.getUserObject().toString())) {
                ((ShopPage) actor).show();
                isChildExists = true;
            } else {
                ((ShopPage) actor).hide();
            }

        }

        // By this point every existing page has been hidden. A new actor is visible by default,
        // and each page constructor already populates itself, so no show() call is needed.
        if (!isChildExists) {
            // create page
            ShopPage newPage = createPage(pid);
            // An unknown id adds nothing, but the layout is still invalidated.
            if (newPage != null) {
                addActor((Actor) newPage);
            }
            invalidate();
            // Also invalidates the parents, so the enclosing menu table lays out again around the
            // new child.
            invalidateHierarchy();
        }
    }
}
