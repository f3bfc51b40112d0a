/*
 * Shows a currency icon followed by an amount label such as "x 1,000"; the owner swaps the icon
 * and the amount through its two setters.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;

import java.text.NumberFormat;
import java.util.Locale;

class CoinCounter extends Table {
    Image icon;
    Label amountLabel;

    public CoinCounter() {
        build();
    }

    private void build() {
        TextureAssets textureAssets = ServiceLocator.getInstance().getService(TextureAssets.class);
        Skin skin = textureAssets.getSkin();
        icon = new Image(skin.getDrawable("pic_money_top"), Scaling.fit);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = textureAssets.get("textures/sys_font.fnt", BitmapFont.class);
        // Starts with a seven-digit sample, formatted with US grouping as "x 1,000,000", until
        // setAmount is called.
        amountLabel = new Label("x " + NumberFormat.getIntegerInstance(Locale.US).format(1000000L), labelStyle);

        // The negative right pad pulls the label 10 units into the icon's space.
        add(icon).padRight(-10);
        add(amountLabel);
    }

    public void setAmount(int amount) {
        // Formatting is the same each time: 12345 becomes "x 12,345" whatever the device locale.
        amountLabel.setText("x " + NumberFormat.getIntegerInstance(Locale.US).format(amount));
    }

    public void setIconDrawable(Drawable drawable) {
        icon.setDrawable(drawable);
    }
}
