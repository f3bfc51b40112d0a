/*
 * Shows a progress counter such as "3/10" beside a skin image, animates it into view and pulses
 * the number. enter slides the group in to the screen centre and holds it there. It then shrinks
 * the group toward the top and calls the screen's showGoAnimation through ScreenEnterRunnable.
 * pulse drives the label's font scale through ScaleUpAction and then ScaleDownAction, which both
 * reach back into countLabel.
 */
package com.jalvaza.lwpgames.fish.ui2;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.hud.GameHud2;
import com.framework.core.service.ServiceLocator;

public class CountdownGroup extends HorizontalGroup {

    GameHud2 screen;
    Label countLabel;

    public CountdownGroup(GameHud2 screen) {
        this.screen = screen;
        // Transform must be on for the scaleTo actions in enter to scale what is drawn.
        setTransform(true);
        buildLabel();
    }

    private void buildLabel() {
        final TextureAssets textures = ServiceLocator.getInstance().get(TextureAssets.class);
        final Skin skin = textures.getSkin();
        Image bg = new Image(skin.getDrawable("text_dangqian"));
        BitmapFont font = textures.get("data/countdown_font.fnt", BitmapFont.class);
        countLabel = new Label("1/10", new Label.LabelStyle(font, Color.WHITE));
        addActor(bg);
        addActor(countLabel);
        // Touches pass through the counter to whatever lies beneath it.
        setTouchable(Touchable.disabled);
    }

    public void pulse() {
        // Clearing first lets a new pulse restart cleanly while an earlier one is still running.
        countLabel.clearActions();
        countLabel.setOrigin(countLabel.getWidth() / 2, countLabel.getHeight() / 2);
        countLabel.addAction(sequence(new ScaleUpAction(this), new ScaleDownAction(this)));
    }

    public void setCount(int count, int total) {
        countLabel.setText(String.format("%d/%d", count, total));
    }

    /**
     * Positions come from the current sizes, so the group and screen must already be sized. The
     * group jumps 1000 left and resets scale and alpha instantly, then slides back over 0.5s and
     * waits 1s. Over 0.4s it then moves to centerX+100 near the top edge while halving its scale.
     */
    public void enter() {
        clearActions();
        setVisible(true);
        final float centerX = (screen.getWidth() - getWidth()) * 0.5f;
        setPosition(centerX, (screen.getHeight() - getHeight()) * 0.5f);
        // With the origin at the bottom-left, the shrink pulls toward that corner instead of the
        // centre.
        setOrigin(0, 0);
        addAction(sequence(
                Actions.moveBy(-1000, 0),
                scaleTo(1, 1),
                alpha(1f),
                Actions.moveBy(1000, 0, 0.5f, Interpolation.swingOut),
                delay(1),
                parallel(
                        moveTo(centerX + 100, screen.getHeight() - getHeight() + 20, 0.4f),
                        scaleTo(0.5f, 0.5f, 0.4f)
                ),
                run(new ScreenEnterRunnable(this))
        ));
    }


}
