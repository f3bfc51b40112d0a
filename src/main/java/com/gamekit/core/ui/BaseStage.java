package com.gamekit.core.ui;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.engine.core.scene.BaseGroup;

/**
 * One screen of the game. The EventBus shows one at a time: it calls onShow when the stage
 * becomes current, routes input to getInputMultiplexer while it is, and calls destroy when
 * another screen replaces it. Panels added with addPanel get the same two calls.
 */
public class BaseStage extends Stage {

    private final InputMultiplexer inputMultiplexer;

    /**
     * width and height are the surface size in pixels the viewport is fitted to.
     */
    public BaseStage(Viewport viewport, int width, int height, SpriteBatch batch) {
        super(viewport, batch);
        viewport.update(width, height, true);
        inputMultiplexer = new InputMultiplexer(this);
    }

    public void addPanel(Actor panel) {
        addActor(panel);
    }

    public void addView(Actor view) {
        addPanel(view);
    }

    public void a(Actor actor) {
        addPanel(actor);
    }

    /**
     * The stage itself comes first; processors added later see what it lets through.
     */
    public InputMultiplexer getInputMultiplexer() {
        return inputMultiplexer;
    }

    public void onShow() {
        SnapshotArray<Actor> actors = getRoot().getChildren();
        Actor[] items = actors.begin();
        for (int i = 0, n = actors.size; i < n; i++) {
            if (items[i] instanceof BaseGroup) {
                ((BaseGroup) items[i]).onShow();
            }
        }
        actors.end();
    }

    public void destroy() {
        SnapshotArray<Actor> actors = getRoot().getChildren();
        Actor[] items = actors.begin();
        for (int i = 0, n = actors.size; i < n; i++) {
            if (items[i] instanceof BaseGroup) {
                ((BaseGroup) items[i]).destroy();
            }
        }
        actors.end();
    }

    /**
     * Called on the current screen when the back key goes back from it.
     */
    public void onBack() {
    }
}
