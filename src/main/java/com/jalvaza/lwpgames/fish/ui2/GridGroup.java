/*
 * Places its children in a rows-by-columns grid, filling left to right from the top row down, with
 * padding and spacing. Preferred size comes from the largest child and is cached until invalidate
 * sets needsLayout again. layout splits the actual size into equal cells and puts child i in row i
 * / columns and column i % columns. It centres each child in its cell, or stretches it to the
 * whole cell when the child is too big or forceCellSize is set. An optional drawable is painted
 * behind all the children.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.SnapshotArray;

public class GridGroup extends WidgetGroup {
    private float prefWidth, prefHeight;
    private float maxChildWidth, maxChildHeight;
    private float padTop, padBottom, padLeft, padRight;
    private float spaceX, spaceY;
    private Drawable fillDrawable;
    /**
     * The no-argument constructor keeps a 3 by 3 grid.
     */
    private int rows = 3, columns = 3;

    private boolean needsLayout = true;
    private boolean forceCellSize;

    public GridGroup() {
    }

    /**
     * Rows come before columns in this argument order.
     */
    public GridGroup(int rows, int columns) {
        this(rows, columns, false);
    }

    public GridGroup(int rows, int columns, boolean forceCellSize) {
        setGridSize(rows, columns);
        this.forceCellSize = forceCellSize;
    }

    protected void updatePrefSize() {
        float calcWidth = 0;
        float calcHeight = 0;

        // needsLayout only drives this cached preferred size; layout itself always recomputes
        // positions.
        needsLayout = false;
        SnapshotArray<Actor> children = getChildren();
        for (int i = 0, n = children.size; i < n; i++) {
            Actor actor = children.get(i);
            // Layout children count by preferred size, others by their current size.
            if (actor instanceof Layout) {
                Layout layout = (Layout) actor;
                calcWidth = Math.max(calcWidth, layout.getPrefWidth());
                calcHeight = Math.max(calcHeight, layout.getPrefHeight());
            } else {
                calcWidth = Math.max(calcWidth, actor.getWidth());
                calcHeight = Math.max(calcHeight, actor.getHeight());
            }
        }

        maxChildWidth = calcWidth;
        maxChildHeight = calcHeight;

        // calc size
        calcWidth = columns * calcWidth + padLeft + padRight + (columns - 1) * spaceX;
        calcHeight = rows * calcHeight + padBottom + padTop + (rows - 1) * spaceY;

        prefWidth = calcWidth;
        prefHeight = calcHeight;
    }

    /**
     * These setters do not invalidate, so cached sizes and child positions change only after the
     * next invalidate and layout.
     */
    public void setSpacing(float x, float y) {
        this.spaceX = x;
        this.spaceY = y;
    }

    public void setPadding(float top, float left, float bottom, float right) {
        padTop = top;
        padLeft = left;
        padRight = right;
        padBottom = bottom;
    }

    public void setGridSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    /**
     * Children past this count get a negative row in layout and are placed below the grid.
     */
    public int getCapacity() {
        int capacity = rows * columns;
        return capacity;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (fillDrawable != null)
            fillDrawable.draw(batch, getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public float getPrefHeight() {
        if (needsLayout)
            updatePrefSize();
        return prefHeight;
    }

    @Override
    public float getPrefWidth() {
        if (needsLayout)
            updatePrefSize();
        return prefWidth;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        needsLayout = true;
    }

    @Override
    public void layout() {
        SnapshotArray<Actor> children = getChildren();
        int childCount = children.size;

        float width = getWidth();
        float height = getHeight();

        // cell width and height
        float widthToUse = (width - padLeft - padRight - (columns - 1) * spaceX);
        // Continuing the example: 330 − 20 − 10 = 300, so each cell is 100 wide.
        float cellWidth = widthToUse / columns;

        float heightToUse = height - padBottom - padTop - (rows - 1) * spaceY;
        float cellHeight = heightToUse / rows;

        for (int i = 0; i < childCount; i++) {
            float childWidth, childHeight;
            Actor actor = children.get(i);

            if (actor instanceof Layout) {
                childWidth = ((Layout) actor).getPrefWidth();
                childHeight = ((Layout) actor).getPrefHeight();
            } else {
                childWidth = actor.getWidth();
                childHeight = actor.getHeight();
            }
            // reverse row
            float y = rows - 1 - i / columns;
            float x = i % columns;

            float childX = padLeft + x * cellWidth + x * spaceX;
            float childY = y * cellHeight + y * spaceY + padBottom;

            if (forceCellSize) {
                System.out.println("forceCellSize w=" + cellWidth + " h=" + cellHeight);
                actor.setBounds(childX, childY, cellWidth, cellHeight);
            } else {
                // A child bigger than its cell in either direction is squeezed to the cell.
                // Otherwise it keeps its size and is centred: 60 by 40 in a 100 by 100 cell shifts
                // by 20 and 30.
                if (childWidth > cellWidth || childHeight > cellHeight) {
                    actor.setBounds(childX, childY, cellWidth, cellHeight);
                } else {
                    childX += (cellWidth - childWidth) * 0.5f;
                    childY += (cellHeight - childHeight) * 0.5f;
                    actor.setBounds(childX, childY, childWidth, childHeight);
                }
            }
        }
    }
}
