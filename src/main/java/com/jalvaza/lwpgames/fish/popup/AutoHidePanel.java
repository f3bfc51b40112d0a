/*
 * Base for a popup table that slides into the centre of the HUD's bounds and hides itself once it
 * has been shown for autoHideDelay seconds of act time. show and hide both refuse to start while
 * another slide runs, which the animating flag tracks. Each queues a 0.3 second slide whose last
 * step runs a completion task given the panel and the caller's callback. Subclasses build their
 * widgets in buildContent.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.jalvaza.lwpgames.fish.hud.GameHud;

public abstract class AutoHidePanel extends Table {

    protected float autoHideDelay = 10;
    protected boolean animating;
    protected boolean shown;

    protected float elapsed;
    protected GameHud screen;

    /**
     * buildContent runs inside this constructor, before a subclass's own field initialisers and
     * constructor body, so it cannot rely on subclass fields set there.
     */
    public AutoHidePanel(GameHud screen) {
        this.screen = screen;
        buildContent();
    }

    protected abstract void buildContent();

    public boolean show(Runnable postShow) {
        if (animating || shown) {
            System.out.println("return false animating=" + animating + " shown=" + shown);
            return false;
        }
        animating = true;

        Rectangle screenBounds = screen.getBounds();
        float centerX = screenBounds.x + (screenBounds.width - getWidth()) / 2;
        float startY = screenBounds.y;
        float endY = startY + (screenBounds.height - getHeight()) / 2;

        setVisible(true);
        elapsed = 0;
        clearActions();
        // The panel jumps 200 above its target and eases down: with bounds y 0, height 800 and
        // panel height 400, endY is 200, so it starts at 400.
        addAction(Actions.sequence(Actions.moveTo(centerX, endY + 200.0f), Actions.moveTo(centerX, endY, 0.3f, Interpolation.exp5Out),
            Actions.run(new CompletionRunnable(this, postShow))));
        return true;
    }

    @Override public void act(float delta) {
        super.act(delta);
        if (shown) {
            elapsed += delta;
        }
        if (elapsed >= autoHideDelay) {
            // elapsed is reset before hide so the delay check does not fire again on the next
            // frame.
            elapsed = 0;
            hide(null);
        }
    }

    public boolean isShown() {
        return this.shown;
    }

    public boolean hide(Runnable postHide) {
        if(animating) {
            return false;
        }
        animating = true;
        clearActions();
        addAction(Actions.sequence(Actions.moveBy(0, 200.0f, 0.3f, Interpolation.exp5Out),
            Actions.run(new HidePanelTask(this, postHide))));
        return true;
    }
}
