/*
 * Lets the user drag the knob of a ChapterProgressBar to scroll its scroll pane horizontally; a
 * drag starts only when the touch lands on the knob.
 */
package com.jalvaza.lwpgames.fish.slider;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

class SliderDragListener extends DragListener {
    final ChapterProgressBar owner;

    SliderDragListener(ChapterProgressBar owner) {
        this.owner = owner;
    }

    @Override
    public void drag(InputEvent event, float x1, float y1, int pointer) {
        // The x offset across midImage becomes a fraction clamped to 0..1: x 120, with the image
        // at 20 and 200 wide, gives 0.5.
        float mid = (x1 - owner.midImage.getX()) / owner.midImage.getWidth();
        owner.scrollPane.setScrollPercentX(MathUtils.clamp(mid, 0f, 1f));
    }

    private Rectangle bounds = new Rectangle();

    @Override public boolean touchDown(InputEvent event, float x1, float y1, int pointer, int button) {
        // only start dragging when the touch hits the knob
        bounds.set(owner.midImage.getX() - owner.getHeight() / 2 + owner.progress * owner.midImage.getWidth(), 4.0f, owner.getHeight(), owner.getHeight());
        if (!bounds.contains(x1, y1)) {
            return false;
        }
        return super.touchDown(event, x1, y1, pointer, button);
    }


}
