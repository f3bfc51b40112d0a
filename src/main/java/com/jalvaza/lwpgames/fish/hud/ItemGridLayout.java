/*
 * Grid layout for the item list: after the base GridGroup positions the children, it prints each
 * child's x coordinate to standard output.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.SnapshotArray;
import com.jalvaza.lwpgames.fish.ui2.GridGroup;

class ItemGridLayout extends GridGroup {

    final ItemListPanel panel;

    ItemGridLayout (ItemListPanel panel, int rows, int cols) {
        super(rows, cols);
        this.panel = panel;
    }

    @Override
    public void layout () {
        // The positions come from GridGroup. This override only reads them afterwards.
        super.layout();

        Actor actor;
        SnapshotArray<Actor> arr = getChildren();

        for (int i = 0, n = arr.size; i < n; i++) {
            actor = arr.get(i);
            System.out.println("x=" + actor.getX());
        }
    }
}
