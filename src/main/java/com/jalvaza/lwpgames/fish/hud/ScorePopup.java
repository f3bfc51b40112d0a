/*
 * Table that shows the points won in a round, counting up from zero. show restarts a fade-in, hold
 * and fade-out lasting 1.4 seconds and resets the count clock; act redraws the label every frame.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.util.GameHelper;

class ScorePopup extends Table {
    Label scoreLabel;
    int score;
    float elapsed;
    final RockPaperScissorsPopup popup;

    public ScorePopup(RockPaperScissorsPopup popup) {
        this.popup = popup;
        buildUi();
    }

    private void buildUi() {
        TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);

        setBackground(GameHelper.loadDrawable("textures/games/win_score_bg.png"));

        Label.LabelStyle labelStyle = new Label.LabelStyle(textureAssets.loadFont("data/score_font.fnt"), Color.WHITE);

        scoreLabel = new Label("+100", labelStyle);

        add(scoreLabel).center().expand();
    }

    public void show(int score) {
        clearActions();
        elapsed = 0;
        this.score = score;

        SequenceAction action = Actions.sequence(Actions.fadeIn(.2f),
            Actions.delay(1f),
            Actions.fadeOut(.2f));

        addAction(action);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        elapsed += delta;

        // The count reaches its final value after 0.3 seconds: for score 5 at 0.15 s, progress 0.5
        // gives (int) 2.5, which is shown as +2.
        float progress = Math.min(1f, elapsed / .3f);

        if (score > 0) {
            scoreLabel.setText(String.format("+%d", (int) (progress * score)));
        } else {
            scoreLabel.setText(String.format("%d", (int) (progress * score)));
        }
    }
}
