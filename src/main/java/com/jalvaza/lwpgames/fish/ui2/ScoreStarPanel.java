/*
 * A HUD strip with a score icon and label on the left and three stars on the right. reset starts a
 * round by zeroing the score and showing every full star. setLevel adds points to the running
 * score, and setStars or setValue hide full stars from the left, one per count. Preferred size is
 * measured lazily and cached until invalidate.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.SnapshotArray;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.hud.GameHud;

public class ScoreStarPanel extends WidgetGroup {

    boolean active;
    Label scoreLabel;
    Image scoreIcon;
    Table starTable;

    float elapsed;
    int timeLeft;
    int score;

    private float prefWidth, prefHeight;
    private boolean layoutDirty = true;

    GameHud model;


    public ScoreStarPanel(GameHud model) {
        super();
        this.model = model;
        buildUi();
    }

    private void buildUi() {
        TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = assets.get("data/countdown_font.fnt", BitmapFont.class);
        labelStyle.fontColor = Color.WHITE;

        starTable = new Table();
        // Each star cell is 80 square with 10 between cells, so pack makes the table 3 × 80 + 2 ×
        // 10 = 260 wide and 80 tall.
        starTable.defaults().size(80f).space(10f);
        for (int i = 0; i < 3; ++i)
            starTable.add(new StarImage());

        starTable.pack();
        addActor(starTable);

        labelStyle = new Label.LabelStyle();
        labelStyle.font = assets.get("data/score_font.fnt", BitmapFont.class);
        labelStyle.fontColor = Color.WHITE;

        scoreIcon = new Image(assets.getSkin().getDrawable("text_score"));
        addActor(scoreIcon);
        // score is still 0 here, so the label starts at "0".
        scoreLabel = new Label(String.valueOf(score), labelStyle);
        addActor(scoreLabel);
    }

    private void measure() {
        layoutDirty = false;

        // Width adds the three parts side by side; height is the taller of the stars and the
        // label.
        prefWidth = starTable.getWidth() + scoreLabel.getPrefWidth() + scoreIcon.getPrefWidth();
        prefHeight = Math.max(starTable.getHeight(), scoreLabel.getPrefHeight());
    }

    public void reset() {
        active = true;
        elapsed = 0;
        timeLeft = 90;
        score = 0;
        scoreLabel.setText("0");
        setStars(0);
    }

    public void setLevel(int s) {
        // Adds rather than replaces: a score of 10 followed by setLevel(5) shows 15.
        score += s;
        scoreLabel.setText(String.valueOf(score));
    }

    public void setStars(int which) {
        SnapshotArray<Actor> buf = starTable.getChildren();

        for (int i = 0, n = buf.size; i < n; i++) {
            StarImage image = (StarImage) buf.get(i);
            // which 0 leaves every full star showing, which 1 empties only the first, and 3 or
            // more empties all three.
            if (i < which)
                image.hideFullStar();
            else
                image.showFullStar();
        }
    }

    public void setCount(int which) {
    }

    /**
     * The missed count from the swipe game: one full star is hidden per miss.
     */
    public void setValue(int which) {
        setStars(which);
    }

    @Override
    public float getPrefHeight() {
        if (layoutDirty) {
            measure();
        }
        return prefHeight;
    }

    @Override
    public float getPrefWidth() {
        if (layoutDirty) {
            measure();
        }
        return prefWidth;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        layoutDirty = true;
    }

    @Override
    public void layout() {

        float width = getWidth();
        float height = getHeight();

        // Right-aligns the stars 20 from the edge: an 800-wide panel puts them at 800 − 260 − 20 =
        // 520.
        float xStars = width - starTable.getWidth()
                - 20f;
        float yStars = 0f;

        scoreIcon.setPosition(20, 0);
        // The icon starts at 20, so the label begins 10 past the icon's right edge.
        scoreLabel.setPosition(scoreIcon.getWidth() + 30, 0f);
        starTable.setPosition(xStars, yStars);
    }
}
