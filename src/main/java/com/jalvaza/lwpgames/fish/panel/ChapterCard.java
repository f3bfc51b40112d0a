/*
 * Draws a chapter card: a Window whose only table cell is the chapter icon, with a title banner, a
 * name image and an optional centred mark painted over the children. The constructor builds the
 * nine-patch background and the icon cell. setChapter swaps the icon and name for a given store
 * item. layout() sizes and places the two sprites on every layout pass, and drawChildren paints
 * them after the icon. markInUse has to run before a frame is drawn in the marked state, because
 * it is what loads the mark sprite.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;

class ChapterCard extends Window {
    /**
     * Nine-patch background with 50 px left and right borders, a 76 px top border and a 50 px
     * bottom border, so the card can stretch without distorting its frame.
     */
    private NinePatchDrawable background;

    /**
     * 0 hides the mark and markInUse sets 2. drawChildren draws the mark for 1 or 2.
     */
    private int state = 0;

    /**
     * Starts as the constructor's resource and is replaced by setChapter with "text_" plus the
     * item's sprite name.
     */
    private Sprite nameSprite;
    private Sprite titleSprite;

    private Skin skin;

    private Sprite inUseMark;

    /**
     * Package-visible so ChapterListPage can attach the click listener. ChapterClickListener
     * reaches the card as this image's parent.
     */
    Image icon;

    public ChapterCard(String nameResId, String iconResId, Skin skin) {
        // Uses an empty title and the skin's default window style.
        super("", skin);

        this.skin = skin;
        TextureRegion region = skin.getRegion("btn_chapter_bg");

        this.background = new NinePatchDrawable(new NinePatch(region, 50, 50, 76, 50));

        setMovable(false);
        setBackground(background);

        nameSprite = skin.getSprite(nameResId);
        titleSprite = skin.getSprite("title_chapter_bg");
        icon = new Image(skin.getDrawable(iconResId));
        // Top padding of 40 leaves room under the banner that layout() places near the top edge.
        add(icon).pad(40, 30, 30, 30);
    }

    /**
     * Also loads the mark sprite, which drawChildren uses whenever the state is 2.
     */
    public void markInUse() {
        state = 2;
        icon.setColor(Color.WHITE);
        inUseMark = skin.getSprite("text_shiyongzhong");
    }

    /**
     * For a sprite name "x", the icon uses drawable "x" and the name uses sprite "text_x". Both
     * must exist in the skin.
     */
    public void setChapter(StoreItemInfo itemInfo) {
        this.icon.setDrawable(skin.getDrawable(itemInfo.spriteName));
        this.nameSprite = skin.getSprite("text_" + itemInfo.spriteName);
    }

    /**
     * Leaves any loaded mark sprite in place. State 0 alone keeps it from being drawn.
     */
    public void clearMark() {
        state = 0;
        icon.setColor(Color.WHITE);
    }

    @Override
    protected void drawChildren(Batch batch, float parentAlpha) {
        super.drawChildren(batch, parentAlpha);
        // Painted after the children so the banner covers the icon. Alpha comes from the batch
        // colour that the Window has already set.
        titleSprite.draw(batch, batch.getColor().a);

        nameSprite.draw(batch, batch.getColor().a);

        if (state == 1 || state == 2) {
            // Re-centred on every frame in card coordinates, so a resized card still shows the
            // mark in its middle.
            inUseMark.setPosition((this.getWidth() - inUseMark.getWidth()) / 2,
                    (this.getHeight() - inUseMark.getHeight()) / 2);
            inUseMark.draw(batch, batch.getColor().a);
        }
    }

    @Override
    public void layout() {
        super.layout();
        float width = this.getWidth();
        float height = this.getHeight();
        float yPad = 90;
        float yPos = height - yPad;
        {
            // Height-to-width ratio of the source region, used so the scaled banner keeps its
            // proportions.
            float aspectRatio = (float) titleSprite.getRegionHeight() / titleSprite.getRegionWidth();
            float tempWidth = titleSprite.getWidth();
            // Aims for 60% of the card width, kept between half and all of the sprite's current
            // width. For a 400 px card and a 500 px sprite, clamp(240, 250, 500) gives 250.
            tempWidth = MathUtils.clamp(width * 0.6f, tempWidth * 0.5f, tempWidth);
            float tempHeight = tempWidth * aspectRatio;
            titleSprite.setBounds((width - tempWidth) * 0.5f, yPos, tempWidth, tempHeight);
        }

        {
            // Starts from the region's native width, unlike the banner, which starts from the
            // sprite's current width.
            float tempWidth = nameSprite.getRegionWidth();
            float aspectRatio = (float) nameSprite.getRegionHeight() / tempWidth;
            // Aims for 30% of the card width, kept between half and all of the native width.
            tempWidth = MathUtils.clamp(width * 0.3f, tempWidth * 0.5f, tempWidth);
            float tempHeight = tempWidth * aspectRatio;
            // The bottom is offset by the banner height minus the name height, which lines up the
            // top edges of the name and the banner.
            nameSprite.setBounds((width - tempWidth) * 0.5f, yPos +
                            (titleSprite.getHeight() - tempHeight),
                    tempWidth, tempHeight);
        }
    }

}
