/*
 * A square slot button that shows an item's animation and, in white at its top-right, how many of
 * that item the tank holds. setFood switches between two looks and stores the item as the user
 * object. With an item, the button uses skin drawables, the item's sprite and a visible count.
 * With null, it uses a blank 116x116 background and the constructor's drawable, with no count.
 * refreshCount later rereads the count for the stored item, and draw paints the number over the
 * normal button rendering.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.effects.AnimatedImage;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.WallpaperGame;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;

public class FoodButton extends Button {
    /**
     * Shown until setFood or refreshCount loads the real count.
     */
    private int foodCount = 10;
    private BitmapFont font;
    private boolean countVisible = true;
    /**
     * Reused on every draw to measure the count text.
     */
    GlyphLayout layout = new GlyphLayout();
    private AnimatedDrawable emptyDrawable;
    private Skin skin;
    WallpaperGame context;
    private Drawable background;
    private AnimatedImage icon;

    public FoodButton(WallpaperGame context, AnimatedDrawable emptyDrawable) {
        this.context = context;
        font = context.getSystemFont();
        skin = context.getSkin();
        this.emptyDrawable = emptyDrawable;
        // The blank texture with a 116 minimum keeps an empty slot at least 116x116.
        background = new TextureRegionDrawable(new TextureRegion(context.getBlankTexture()));
        background.setMinWidth(116);
        background.setMinHeight(116);
        ButtonStyle style = new ButtonStyle();
        style.up = background;
        style.down = background;
        icon = new AnimatedImage(emptyDrawable);
        icon.setTouchable(Touchable.disabled);
        stack(icon);
        setStyle(style);
    }

    public void refreshCount() {
        final ItemType item = (ItemType) getUserObject();
        // With no item stored, the previous count is kept.
        if (item != null) {
            foodCount = GameData.getInstance().tankInfo.getItemCount(item.getId());
        }
    }

    public void setFood(ItemType type) {
        if (type != null) {
            countVisible = true;
            AnimationManager animationManager = context.getMessageBus();
            ItemInfo2 itemInfo = GameData.getInstance().itemTable.getItem(type.getId());
            foodCount = GameData.getInstance().tankInfo.getItemCount(type.getId());
            icon.setDrawable(new AnimatedDrawable(animationManager.getAnimation(itemInfo.spriteName)));
            this.setStyle(new Button.ButtonStyle(skin.getDrawable("btn_stuff_normal"), skin.getDrawable("btn_stuff_press"), null));
        } else {
            countVisible = false;
            icon.setDrawable(emptyDrawable);
            this.setStyle(new Button.ButtonStyle(background, background, null));
        }

        // Stored last so that refreshCount and FoodMenuClickListener can read the item, which is
        // null for an empty slot.
        setUserObject(type);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Negative counts and empty slots draw no number.
        if (foodCount >= 0 && countVisible) {
            String text = String.valueOf(foodCount);
            // Example: 150 shows as "99+", while 99 shows as "99".
            if (foodCount > 99) {
                text = "99+";
            }
            layout.setText(font, text);
            // The text's right edge meets the button's right edge. y is the button's top, where
            // BitmapFont places the top of the text.
            float x = getWidth() - layout.width + getX();
            float y = getHeight() + getY();
            // Takes the batch alpha so the number fades along with the button.
            font.setColor(1, 1, 1, batch.getColor().a);
            font.draw(batch, text, x, y);
            // Restores opaque white so later draws with this font are not left faded.
            font.setColor(1, 1, 1, 1);
        }
    }
}
