/*
 * Shrinks the countdown label's font scale by 0.05 per frame back to 1, ending CountdownGroup's
 * pulse.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.scenes.scene2d.Action;

class ScaleDownAction extends Action
{
    final CountdownGroup group;

    ScaleDownAction(CountdownGroup group)
    {
        this.group = group;
    }

    @Override
    public boolean act(float delta)
    {
        float scale = group.countLabel.getFontScaleX();
        // Steps once per frame and ignores delta, so from 1.5 it takes about ten frames. The last
        // step snaps to exactly 1, leaving no float drift.
        if(scale > 1)
        {
            group.countLabel.setFontScale(scale - 0.05f);
            return false;
        }
        else
        {
            group.countLabel.setFontScale(1);
            return true;
        }
    }
}
