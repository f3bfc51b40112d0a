package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.jalvaza.effects.PagedScrollPane;

/**
 * Horizontal pager whose pages are GridGroups, each holding up to its capacity of actors.
 */
public class PagedGrid extends PagedScrollPane {

    private float cellWidth, cellHeight;
    private int columns = 3;
    private int rows = 3;

    public PagedGrid(int columns, int rows) {
        super();
        setOrientation(0);
        this.columns = columns;
        this.rows = rows;
    }

    /**
     * Moves every item from every page into dump and empties the pages. The pages themselves
     * remain.
     */
    public void collectActors(Array<Actor> dump) {
        Group group = getContent();
        SnapshotArray<Actor> buf = group.getChildren();

        for (int i = 0, n = buf.size; i < n; i++) {
            Group sub = (Group) buf.get(i);
            dump.addAll(sub.getChildren());
            sub.clearChildren();
        }
    }

    public Actor getActorAt(int which) {
        SnapshotArray<Actor> buf = getContent().getChildren();
        if (buf.size <= 0) {
            return null;
        }

        // Example: 3x3 pages and index 20 give page 2, offset 2. This relies on every page but the
        // last being full.
        int page = which / (columns * rows);
        int offset = which % (columns * rows);

        Group group = (Group) buf.get(page);

        return group.getChildren().get(offset);
    }


    /**
     * Sets the spacing between cells used by pages created afterwards.
     * <p/>
     * Must be called before items are added.
     */
    public void setCellSize(float szx, float szy) {
        this.cellWidth = szx;
        this.cellHeight = szy;
    }

    public void addItem(Actor actor) {
        SnapshotArray<Actor> pages = getContent().getChildren();

        if (pages.size > 0) {
            // A new page is created only when the last page is full, which keeps earlier pages
            // full.
            GridGroup last = (GridGroup) pages.peek();

            if (last.getChildren().size < last.getCapacity()) {
                last.addActor(actor);
            } else {
                Group another = createPage();
                another.addActor(actor);
                addPage(another);
            }
        } else {
            Group root = createPage();
            root.addActor(actor);
            addPage(root);
        }
    }

    /**
     * Returns the total number of items across all pages.
     */
    public int setUp() {
        int count = 0;

        SnapshotArray<Actor> buf = getContent().getChildren();
        for (int i = 0, n = buf.size; i < n; i++) {
            Group group = (Group) buf.get(i);
            count += group.getChildren().size;
        }

        return count;
    }

    /**
     * The table holding the pages; clearing it drops every page, so call collectActors first to
     * keep the items.
     */
    public Table getItems() {
        return getContent();
    }

    /**
     * Lays the pages out now instead of at the next draw; call after the items are added.
     */
    public void layoutPages() {
        validate();
    }

    public void scrollToEnd() {
        scrollToPage(getPageCount() - 1, 0);
    }

    /**
     * Flicks to the given page, at the given speed as scrollToPage takes it.
     */
    public void scrollTo(int page, int speed) {
        scrollToPage(page, speed);
    }

    protected Group createPage() {
        GridGroup group = new GridGroup(columns, rows);
        group.setSpacing(cellWidth, cellHeight);
        return group;
    }
}
