package com.engine.core.scene;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group that a BaseStage shows as one of its panels. The stage calls onShow when it becomes
 * the current screen and destroy when it is replaced; subclasses load and free what they need
 * there.
 */
public class BaseGroup extends Group {

    public void onShow() {
    }

    public void destroy() {
    }

    /**
     * Updates what the group shows from the current game state.
     */
    public void refresh() {
    }
}
