/*
 * Creates bubble entries for SeaListPage's pool. Each new entry is built around a drawable of the
 * "shell_turn" animation from the AnimationManager service, and SeaListPage sets the entry's real
 * drawable whenever it fills it.
 */
package com.jalvaza.lwpgames.fish.panel;

import com.badlogic.gdx.utils.Pool;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.ui2.BubbleGroup;
import com.framework.core.service.ServiceLocator;

class SeaEntryPool extends Pool<BubbleGroup> {
    final SeaListPage owner;

    SeaEntryPool(SeaListPage owner) {
        this.owner = owner;
    }

    protected BubbleGroup createEntry() {
        AnimationManager animationManager = ServiceLocator
                .getInstance().get(AnimationManager.class);
        // Builds a fresh AnimatedDrawable for every new entry, so entries never share a drawable.
        return new BubbleGroup(
                new AnimatedDrawable(animationManager.getAnimation("shell_turn")));
    }

    @Override
    protected BubbleGroup newObject() {
        return createEntry();
    }
}
