/*
 * A Window that draws two frame sprites, a top and a bottom piece, over its background. After the
 * window's own layout, layout sizes both sprites from their region aspect ratios and centres them
 * horizontally near the top edge. The constructor passes no title and no skin.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class FramedWindow extends Window {
    private Sprite frameBottom, frameTop;

    @Override
    protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
        super.drawBackground(batch, parentAlpha, x, y);
        frameTop.draw(batch, batch.getColor().a);
        frameBottom.draw(batch, batch.getColor().a);
    }

    @Override
    public void layout() {
        super.layout();
        float width = getWidth();
        float yPos = getHeight() - 40;

        float topRatio = frameTop.getRegionHeight() / (float) frameTop.getRegionWidth();
        float szTop = frameTop.getRegionWidth();
        // Half the window width, clamped to between half and all of the region width; height then
        // follows the region's aspect ratio.
        float topWidth = MathUtils.clamp(width * 0.5f, szTop * 0.5f, szTop);
        float topHeight = topRatio * topWidth;
        float topX = (width - topWidth) * 0.5f;
        float topY = yPos;
        frameTop.setBounds(topX, topY, topWidth, topHeight);

        float szBottom = frameBottom.getRegionWidth();
        float bottomRatio = frameBottom.getRegionHeight() / (float) szBottom;
        float bottomWidth = MathUtils.clamp(width * 0.3f, szBottom * 0.5f, szBottom);
        float bottomHeight = bottomRatio * bottomWidth;
        float bottomX = (width - bottomWidth) * 0.5f;
        // Centres the bottom piece vertically on the top one: a 100-tall top and a 60-tall bottom
        // give bottomY = topY + 20.
        float bottomY = topY + (topHeight - bottomHeight) * 0.5f;
        frameBottom.setBounds(bottomX, bottomY, bottomWidth, bottomHeight);
    }

    protected FramedWindow() {
        super((String) null, (Skin) null);
    }
}
