/*
 * A vertical list of five FoodButtons, one per food item, that slides in and out of view. Every
 * button shares one FoodMenuClickListener, which copies the chosen item to the game's food button
 * and hides the menu. show and hide run action sequences whose final callbacks clear the animating
 * flag. A show or hide called while either animation runs is ignored.
 */
package com.jalvaza.lwpgames.fish.ui2;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.WallpaperGame;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;
import com.gamekit.core.actions.ActionCallbacks;

public class FoodMenu extends VerticalGroup {

    WallpaperGame context;
    /**
     * Set when show or hide starts, and cleared only by their end callbacks.
     */
    boolean animating;
    /**
     * A single instance serves all buttons, and it tells them apart by the event's listener actor.
     */
    private ClickListener clickListener = new FoodMenuClickListener(this);

    public FoodMenu(WallpaperGame context) {
        this.context = context;
        space(10);
        createButtons();
    }

    private void createButtons() {
        // This order is the top-to-bottom order of the buttons.
        ItemType[] items = new ItemType[]{
                ItemType.FEED_FOOD,
                ItemType.WORM,
                ItemType.KRILL,
                ItemType.PEARL,
                ItemType.DRUG
        };

        AnimationManager animationManager = context.getMessageBus();
        GameData gameData = GameData.getInstance();

        for (int i = 0; i < items.length; i++) {
            ItemType item = items[i];
            ItemInfo2 itemInfo = gameData.itemTable.getItem(item.getId());
            // Each button's empty drawable is the item's own animation, so a slot set to null
            // still shows that item.
            AnimatedDrawable drawable = new AnimatedDrawable(animationManager.getAnimation(itemInfo.spriteName));
            FoodButton button = new FoodButton(context, drawable);
            button.addListener(clickListener);
            button.setFood(item);
            addActor(button);
        }
    }

    /**
     * Casts every child, so only FoodButtons may be added to this group.
     */
    private void refreshCounts() {
        final SnapshotArray<Actor> children = getChildren();
        int n = children.size;
        for (int i = 0; i < n; i++) {
            FoodButton button = (FoodButton) children.get(i);
            button.refreshCount();
        }
    }

    public void show() {
        if (animating) return;
        animating = true;
        refreshCounts();
        setVisible(true);
        final SnapshotArray<Actor> children = getChildren();
        int n = children.size;
        for (int i = 0; i < n; i++) {
            Actor actor = children.get(i);
            actor.clearActions();
            // Each button jumps left by (n - i)*100 - 200, glides back, then fades in. With five
            // buttons, the top one starts 300 left and takes 0.3s. The bottom one starts 100 to
            // the right and takes 0.1s, so lower buttons settle first.
            actor.addAction(sequence(
                            Actions.moveBy(-((n - i) * 100 - 200), 0),
                            Actions.moveBy((n - i) * 100 - 200, 0, 0.3f - i * 0.05f, Interpolation.linear),
                            fadeIn(0.3f, Interpolation.pow5Out)
                    )
            );
        }

        clearActions();
        // The whole group also jumps 400 left and slides back while fading in. Its callback ends
        // the animating state.
        addAction(sequence(
                Actions.moveBy(-400, 0),
                parallel(Actions.moveBy(400, 0, 0.3f, Interpolation.pow5Out), fadeIn(0.3f, Interpolation.pow5Out)),
                ActionCallbacks.of(new FoodMenuShowCallback(this))
        ));
    }

    /**
     * A call made while animating is dropped, and its onHidden never runs.
     */
    public void hide(Runnable onHidden) {
        if (animating) return;
        animating = true;
        clearActions();
        // The menu slides 1000 right in 0.25s while fading over 0.5s, then jumps back 1000 so the
        // next show starts from the same place. It is then hidden, and the callback clears the
        // flag and runs onHidden.
        addAction(sequence(
                parallel(Actions.moveBy(1000, 0, 0.25f, Interpolation.pow5In), fadeOut(0.5f, Interpolation.pow5In)),
                Actions.moveBy(-1000, 0),
                Actions.hide(),
                ActionCallbacks.of(new FoodMenuHideCallback(this, onHidden))
        ));
    }

    
}
