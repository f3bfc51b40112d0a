/*
 * A pressable button holding an icon, with a count badge below it, that can play a short pulse on
 * the icon. startAnimation resets the timer, act advances it each frame and sets the icon scale,
 * and layout keeps the scale origin at the icon's centre.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;

public class CountButton extends Table {
    private Image icon;
    private Label countLabel;
    private Button button;

    public CountButton(Drawable upDrawable, Drawable downDrawable, Drawable iconDrawable) {
        TextureAssets textureAssets = ServiceLocator.getInstance().getService(TextureAssets.class);
        Button.ButtonStyle ss = new Button.ButtonStyle();
        ss.up = upDrawable;
        ss.down = downDrawable;

        button = new Button(ss);
        add(button);
        icon = new Image(iconDrawable);
        // The icon is stacked inside the button so it is drawn over the button's up or down
        // background.
        button.stack(icon);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.background = textureAssets.getSkin().getDrawable("btn_stuff_numbg");
        labelStyle.font = textureAssets.get("textures/sys_font.fnt", BitmapFont.class);
        countLabel = new Label("99", labelStyle);
        countLabel.setFontScale(0.8f);
        countLabel.setAlignment(Align.center);
        row();
        // The negative top pad pulls the 50-unit-tall badge 30 units up over the button's lower
        // edge.
        add(countLabel).fill().padTop(-30).height(50);
    }

    public Button getButton() {
        return button;
    }

    public void setCount(String count) {
        countLabel.setText(count);
    }

    private float elapsed;
    private boolean animating;

    @Override
    public void act(float delta) {
        super.act(delta);
        if (animating) {
            elapsed += delta;
            // Over 0.2 s the scale follows one full sine cycle on exp5Out-eased progress, swelling
            // toward 1.2, dipping toward 0.8 and returning; at progress 1 it is pinned to exactly
            // 1, and since animating stays true later frames keep setting 1.
            float progress = Math.min(1, elapsed / 0.2f);
            if (progress == 1) {
                icon.setScale(1f);
            } else {
                icon.setScale(1 + MathUtils.sin(Interpolation.exp5Out.apply(progress) * MathUtils.PI2) * 0.2f);
            }
        }
    }

    public Image getIcon() {
        return icon;
    }

    public void startAnimation() {
        elapsed = 0;
        animating = true;
    }

    @Override
    public void layout() {
        super.layout();
        // Scaling in act is about the origin, so the origin is recentred after each size change.
        icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
    }
}
