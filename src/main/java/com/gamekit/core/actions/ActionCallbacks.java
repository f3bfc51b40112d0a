package com.gamekit.core.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Turns callbacks into scene2d actions, typically the last step of an Actions.sequence.
 */
public class ActionCallbacks {

    /**
     * The action calls the callback once, when it is reached.
     */
    public static Action of(final Callback callback) {
        return Actions.run(new Runnable() {
            @Override
            public void run() {
                callback.call();
            }
        });
    }
}
