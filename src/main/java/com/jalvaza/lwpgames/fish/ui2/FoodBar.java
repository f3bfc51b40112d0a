/*
 * Horizontal row of food buttons, one per item type, that slides in and out with scene2d actions.
 * show refreshes every button's count and animates the bar and each button in; hide animates the
 * bar out and then runs an optional callback. A busy flag is set at the start of each animation
 * and cleared by ShowFinishedCallback or HideFinishedCallback when the sequence ends; any show or
 * hide requested meanwhile returns without effect.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.SnapshotArray;
import com.gamekit.core.actions.ActionCallbacks;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;
import com.jalvaza.lwpgames.fish.hud.GameHud;

public class FoodBar extends HorizontalGroup {

    boolean busy;
    GameHud host;
    private ClickListener clickListener = new FoodClickListener(this);

    public FoodBar(GameHud host) {
        this.host = host;
        space(10);
        addFoodButtons();
    }

    private void addFoodButtons() {

        // Button order from left to right; each button stores its type as its user object, which
        // FoodClickListener and FoodButton2.refreshCount read back.
        ItemType[] foodTypes = {
                ItemType.FEED_FOOD,
                ItemType.WORM,
                ItemType.KRILL,
                ItemType.PEARL,
                ItemType.DRUG};

        AnimationManager animationManager = ServiceLocator.getInstance().getService(AnimationManager.class);
        GameData gameData = GameData.getInstance();
        for (int i = 0; i < foodTypes.length; i++) {
            ItemType type = foodTypes[i];
            ItemInfo2 itemInfo = gameData.itemTable.get(type.getId());
            FoodButton2 foodButton2 = new FoodButton2(new AnimatedDrawable(animationManager.getAnimation(itemInfo.spriteName)));
            foodButton2.setUserObject(type);
            foodButton2.addListener(clickListener);

            addActor(foodButton2);
        }
    }

    private void refreshButtons() {
        SnapshotArray<Actor> children = getChildren();
        int n = children.size;
        for (int i = 0; i < n; i++) {
            // The cast holds because addFoodButtons adds only FoodButton2 children.
            FoodButton2 button2 = (FoodButton2) children.get(i);
            button2.refreshCount();
        }
    }

    public void show() {
        if (busy == false) {
            busy = true;
        } else {
            return;
        }

        refreshButtons();

        setVisible(true);
        SnapshotArray<Actor> children = getChildren();
        int n = children.size;
        for (int i = 0; i < n; i++) {
            Actor actor = children.get(i);
            actor.clearActions();

            // Each child jumps by 200 - (n - i) * 100 and slides back in 0.3 - 0.05 * i s, then
            // fades in; with five buttons the first starts 300 left for 0.3 s and the last 100
            // right for 0.1 s.
            actor.addAction(Actions.sequence(
                    Actions.moveBy(-(n - i) * 100 + 200, 0),
                    Actions.moveBy((n - i) * 100 - 200, 0, 0.3f - 0.05f * i, Interpolation.linear),
                    Actions.fadeIn(0.3f, Interpolation.pow5Out)));
        }
        this.clearActions();
        // The bar itself starts 400 units left and slides back while fading in over 0.3 s; busy is
        // cleared only after that.
        this.addAction(Actions.sequence(
                Actions.moveBy(-400, 0),
                Actions.parallel(
                        Actions.moveBy(400, 0, 0.3f, Interpolation.pow5Out),
                        Actions.fadeIn(0.3f, Interpolation.pow5Out)
                ),
                ActionCallbacks.of(new ShowFinishedCallback(this))));
    }

    public void hide(final Runnable onFinish) {
        if (busy == false) {
            busy = true;
        } else {
            // A hide requested while busy is dropped, and its onFinish never runs.
            return;
        }

        this.clearActions();
        // The parallel step lasts 0.5 s, the longer fade; the bar then jumps back to its resting x
        // before being hidden, so the next show starts from there.
        this.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveBy(1000, 0, 0.25f, Interpolation.pow5In),
                        Actions.fadeOut(0.5f, Interpolation.pow5In)
                ),
                Actions.moveBy(-1000, 0),
                Actions.hide(),
                ActionCallbacks.of(new HideFinishedCallback(this, onFinish))
        ));
    }


}
