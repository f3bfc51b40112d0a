/*
 * Row of dot images marking pages, with one dot selected and the rest unselected. It starts with
 * three dots but a count of zero, so setSelected has no effect until setCount sets the number of
 * pages. setCount trims or extends the dots, and setSelected then redraws each dot.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.SnapshotArray;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;

public class PageIndicator extends HorizontalGroup {

    private int selectedIndex;
    private int count;

    public PageIndicator() {
        build();
    }

    private void build() {
        TextureAssets textureAssets = ServiceLocator.getInstance().getService(TextureAssets.class);
        Skin skin = textureAssets.getSkin();
        for (int i = 0; i < 3; i++) {
            Drawable drawable;
            if (i == 0) {
                drawable = skin.getDrawable("ponit_select");
            } else {
                drawable = skin.getDrawable("ponit_unselect");
            }
            addActor(new Image(drawable));
        }
        space(10f);
    }

    public void setSelected(int index) {
        // Indexes at or above count are ignored; a negative index passes this check but matches no
        // dot, leaving all of them unselected.
        if (index < count) {
            this.selectedIndex = index;
            TextureAssets textureAssets = ServiceLocator.getInstance().getService(TextureAssets.class);
            Skin skin = textureAssets.getSkin();
            SnapshotArray<Actor> children = getChildren();
            for (int i = 0; i < count; i++) {
                Drawable drawable;
                if (i == index) {
                    drawable = skin.getDrawable("ponit_select");
                } else {
                    drawable = skin.getDrawable("ponit_unselect");
                }
                ((Image) children.get(i)).setDrawable(drawable);
            }
        }
    }

    /**
     * Does not reapply the selection; new dots start unselected, so call setSelected afterwards.
     */
    public void setCount(int count) {
        this.count = count;
        SnapshotArray<Actor> children = getChildren();
        if (count < children.size) {
            // removeRange's end is inclusive, so with three dots and a count of 1, children 1 and
            // 2 are removed.
            children.removeRange(count, children.size - 1);
        } else {
            TextureAssets textureAssets = ServiceLocator.getInstance().getService(TextureAssets.class);
            Skin skin = textureAssets.getSkin();
            for (int i = 0; i < children.size; i++) {
                children.get(i).setVisible(true);
            }
            // Appends unselected dots until there are count of them; going from 3 to 5 adds two.
            for (int i = children.size; i < count; i++) {
                addActor(new Image(skin.getDrawable("ponit_unselect")));
            }
        }


    }

    /**
     * setCount under the name the pages use; the selection is set separately.
     */
    public void setPageCount(int count) {
        setCount(count);
    }

    public void setCurrentPage(int index) {
        setSelected(index);
    }
}
