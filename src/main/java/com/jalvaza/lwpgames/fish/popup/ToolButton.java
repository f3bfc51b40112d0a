/*
 * Image button for a spell tool that draws a highlight sprite under its background and can overlay
 * a lock icon. The sprite uses the same skin name that PlayerInfoDialog sets as the background. It
 * is resized on every layout and repositioned on every draw, so it follows the button.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;

class ToolButton extends Button {
    final PlayerInfoDialog owner;
    Image lockImage;
    Sprite highlight;

    public ToolButton(PlayerInfoDialog owner, Drawable up) {
        super(up);
        highlight = ServiceLocator.getInstance().get(TextureAssets.class).getSkin().getSprite("btn_stuff_press");
        this.owner = owner;
    }

    public void setLocked(boolean b) {
        if (b) {
            // The lock image is created and stacked only once and is then just toggled; top and
            // left pads of 60 push it toward the lower right. Unlocking before the image exists
            // does nothing.
            if (lockImage == null) {
                TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
                Skin skin = assets.getSkin();
                lockImage = new Image(skin.getDrawable("tip_lock_spell"));
                stack(lockImage).pad(60, 60, 0, 0);
            }
            lockImage.setVisible(true);
        } else {
            if (lockImage != null) {
                lockImage.setVisible(false);
            }
        }
    }

    @Override protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
        highlight.setPosition(x, y);
        highlight.draw(batch, parentAlpha);
        super.drawBackground(batch, parentAlpha, x, y);
    }

    @Override public void layout() {
        super.layout();
        highlight.setSize(getWidth(), getHeight());
    }
}
