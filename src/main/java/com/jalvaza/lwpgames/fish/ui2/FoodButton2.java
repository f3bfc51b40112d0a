/*
 * Food slot button that draws an animated item icon over the skin's normal and pressed backgrounds
 * and paints a stock number at its top-right corner. The user object decides both the icon and the
 * number: setFood sets it along with the icon, refreshCount reads the stock for it, and draw
 * paints the count unless setFood was given null.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.effects.AnimatedImage;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;

public class FoodButton2 extends Button {
    GlyphLayout glyphLayout = new GlyphLayout();
    private BitmapFont font;
    /**
     * Shown until refreshCount or setCount replaces it.
     */
    private int count = 10;
    private boolean showCount = true;
    private AnimatedImage iconImage;
    private AnimatedDrawable defaultIcon;

    public FoodButton2(AnimatedDrawable animatedRegion) {
        TextureAssets textureAssets = ServiceLocator.getInstance().getService(TextureAssets.class);
        Skin skin = textureAssets.getSkin();
        font = textureAssets.get("textures/sys_font.fnt", BitmapFont.class);
        ButtonStyle ss = new ButtonStyle();
        ss.up = skin.getDrawable("btn_stuff_normal");
        ss.down = skin.getDrawable("btn_stuff_press");
        iconImage = new AnimatedImage(animatedRegion);
        this.stack(iconImage);
        setStyle(ss);
    }

    /**
     * Leaves count unchanged when no item type is set.
     */
    public void refreshCount() {
        ItemType itemType = (ItemType) getUserObject();
        if (itemType != null) {
            count = GameData.getInstance().tankInfo.getCount(itemType.getId());
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFood(ItemType tye) {
        TextureAssets textureAssets = ServiceLocator.getInstance().getService(TextureAssets.class);
        Skin skin = textureAssets.getSkin();

        // A null type shows a one-frame default icon, built once and cached, and hides the count;
        // it also clears the user object, so refreshCount then does nothing.
        if (tye != null) {
            showCount = true;
            AnimationManager animationManager = ServiceLocator.getInstance().getService(AnimationManager.class);
            ItemInfo2 itemInfo = GameData.getInstance().itemTable.get(tye.getId());
            iconImage.setDrawable(new AnimatedDrawable(animationManager.getAnimation(itemInfo.spriteName)));
        } else {
            showCount = false;
            if (defaultIcon == null) {
                defaultIcon = new AnimatedDrawable(new Animation(1, skin.getRegion("btn_feed_normal")));
            }
            iconImage.setDrawable(defaultIcon);
        }
        setUserObject(tye);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        //draw a number

        if (count >= 0 && showCount) {

            // Negative counts are not drawn; values above 99 are capped, so 150 shows "99+" and 42
            // shows "42".
            String str = String.valueOf(count);
            if (count > 99) {
                str = "99+";
            }

            glyphLayout.setText(font, str);
            // Right-aligns the text to the button's right edge with its top at the button's top,
            // offset by the button's own getX and getY.
            float x = getWidth() - glyphLayout.width;
            float y = getHeight();
            x += getX();
            y += getY();
            // Takes the batch's alpha so the number fades with the button, then restores opaque
            // white so later draws with this font are not tinted.
            font.setColor(1, 1, 1, batch.getColor().a);
            font.draw(batch, str, x, y);
            font.setColor(1, 1, 1, 1);
        }

    }

}
