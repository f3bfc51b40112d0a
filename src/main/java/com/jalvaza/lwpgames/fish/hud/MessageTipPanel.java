/*
 * Shows short centred messages that fade out after three seconds. A new message appears at the
 * base position and pushes older ones upward. showMessage takes a label from the pool, queues its
 * fade and its LabelFreeTask, moves the existing labels and adds the new one. act detaches the
 * panel from its parent whenever it has no children.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.SnapshotArray;
import com.engine.core.scene.BaseGroup;

/**
 * 消息提示框. 每次3秒；可以连续提示
 */
public class MessageTipPanel extends BaseGroup {

    /**
     * At most 6 freed labels are kept for reuse.
     */
    Pool<Label> labelPool = new LabelPool(this, 6);

    public MessageTipPanel () {
        setSize(1280, 720);
        // A message lets taps through to the controls under it.
        setTouchable(Touchable.disabled);
    }

    /**
     * Each call adds one more label. Messages are not merged or replaced.
     */
    public void showMessage (String message, Color color) {
        Label label = labelPool.obtain();
        label.setText(message);
        label.setColor(color);
        // pack sizes the label to the new text before it is centred.
        label.pack();

        // Centred, then raised 100 pixels: with a height of 30 the y is (720 − 30)/2 + 100 = 445.
        label.setPosition((getWidth() - label.getWidth()) * .5f,
                (getHeight() - label.getHeight()) * .5f + 100);

        // alpha(1) comes first because a reused label still has the zero alpha left by its last
        // fadeOut. After that: 3 s shown, a 0.2 s fade, then LabelFreeTask.
        label.addAction(Actions.sequence(
                Actions.alpha(1f),
                Actions.delay(3),
                Actions.fadeOut(.2f),
                Actions.run(new LabelFreeTask(this, label))
        ));

        // Uses the new label's height for every step, so a shorter or taller older label is still
        // spaced by this height.
        float y = label.getY();
        float height = label.getHeight();

        Actor actor;
        SnapshotArray<Actor> children = getChildren();

        // 已有消息依次上移
        for (int i = children.size - 1; i >= 0; i--) {
            actor = children.get(i);
            y += height;

            // The last child moves to y + h, the one before it to y + 2h, and so on. Positions are
            // recomputed on every call.
            actor.setPosition(actor.getX(), y);
        }

        // 继续添加
        addActor(label);
        setVisible(true);
    }

    @Override
    public void act (float delta) {
        super.act(delta);

        // With no labels left the panel takes itself off its parent.
        if (getChildren().size == 0) {
            remove();
        }
    }
}
