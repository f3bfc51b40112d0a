/*
 * Row widget that pairs an icon button with a count button whose label shows the text given to
 * setCount. PlayerInfoDialog builds three of these and attaches its click listener to countButton.
 * The row sits on a nine-patch background from the skin. The icon is drawn a second time after the
 * other children, so it stays visible above them.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;

class CurrencyRow extends Table {
    final PlayerInfoDialog owner;
    private Matrix4 savedTransform = new Matrix4();
    Button countButton;
    private Button iconButton;
    private Label countLabel;

    public CurrencyRow(PlayerInfoDialog owner, Drawable countBg, Drawable countPressed, Drawable iconRegular, Drawable iconPressed) {
        this.owner = owner;
        TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = textureAssets.getSkin();
        countButton = new Button(countBg, countPressed, null);

        iconButton = new Button(iconRegular, iconPressed);

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = textureAssets.get("textures/sys_font.fnt", BitmapFont.class);
        // The label text is a placeholder until setCount is called; the negative left pad pulls
        // the label 10 units into the button's left edge.
        countLabel = new Label("20/30", style);
        countLabel.setAlignment(Align.left);
        countButton.stack(countLabel).padRight(0).fill().expand().padLeft(-10);

        add(iconButton).width(70).height(70);
        add(countButton).height(42).padRight(30);


        TextureRegion background = skin.getRegion("things_top_bg");
        // Borders are 38 left, 38 right, 30 top and 30 bottom, so the row stretches without
        // distorting its corners.
        NinePatch backgroundPatch = new NinePatch(background, 38, 38, 30, 30);
        setBackground(new NinePatchDrawable(backgroundPatch));
    }

    public void setCount(String text) {
        countLabel.setText(text);
    }

    @Override protected void drawChildren(Batch batch, float parentAlpha) {
        super.drawChildren(batch, parentAlpha);

        // draw the icon again on top of the other children
        savedTransform.set (batch.getTransformMatrix());
        batch.setTransformMatrix(computeTransform());

        iconButton.draw(batch, parentAlpha);

        batch.setTransformMatrix(savedTransform);
    }
}
