/*
 * Shop tile on a skin background laid out in three rows: a coin counter at the top, a large item
 * icon that takes the remaining space, and a diamond icon with a price label at the bottom. The
 * setters only update those children, and draw adds an optional badge sprite over the top-left
 * corner.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;

public class ShopItemPanel extends Table {
    private CoinCounter coinCounter;
    private Image itemIcon;
    private Label priceLabel;
    private Sprite badge;

    public ShopItemPanel() {
        build();
    }

    private void build() {
        TextureAssets textureAssets = ServiceLocator.getInstance().getService(TextureAssets.class);
        Skin skin = textureAssets.getSkin();
        this.setBackground(skin.getDrawable("mall_things_bg"));

        add(coinCounter = new CoinCounter()).height(40).padTop(20).padRight(10).expandX().center();
        row();
        add(itemIcon = new Image(skin.getDrawable("mall_money4"), Scaling.fit)).expand().center();
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = textureAssets.get("textures/sys_font.fnt", BitmapFont.class);

        row();
        HorizontalGroup hg = new HorizontalGroup();
        hg.addActor(new Image(skin.getDrawable("pic_diamond_top"), Scaling.fit));
        hg.addActor(priceLabel = new Label("6.00", labelStyle));
        add(hg).height(60);
    }

    public void setAmount(int amount) {
        // String.format uses the default locale; 25 gives " x 25", and the leading space separates
        // it from the diamond icon.
        priceLabel.setText(String.format(" x %d", amount));
    }

    public void setItemDrawable(Drawable drawable) {
        itemIcon.setDrawable(drawable);
    }

    /**
     * Changes the top coin counter's icon and amount, not the large item icon, which
     * setItemDrawable sets.
     */
    public void setItem(Drawable drawable, int amount) {
        coinCounter.setIconDrawable(drawable);
        coinCounter.setAmount(amount);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (badge != null) {
            // Placed 15 units in from the left with its top edge on the panel's top, and drawn
            // after the table so it overlaps the contents.
            badge.setPosition(getX() + 15, getY() + getHeight() - badge.getHeight());
            badge.draw(batch, parentAlpha);
        }
    }
}
