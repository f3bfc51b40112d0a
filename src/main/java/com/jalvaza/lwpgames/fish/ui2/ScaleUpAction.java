/*
 * Grows the countdown label's font scale by 0.05 per frame until it reaches 1.5, the first half of
 * a pulse.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.scenes.scene2d.Action;

class ScaleUpAction extends Action
{
    final CountdownGroup group;

    ScaleUpAction(CountdownGroup group)
    {
        this.group = group;
    }

    @Override
    public boolean act(float delta)
    {
        float scale = group.countLabel.getFontScaleX();
        // Ignores delta, so the speed follows the frame rate. Returning true hands over to
        // ScaleDownAction.
        if(scale < 1.5f)
        {
            group.countLabel.setFontScale(scale + 0.05f);
            return false;
        }
        return true;
    }
}
