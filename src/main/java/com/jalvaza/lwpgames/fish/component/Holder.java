/*
 * Component holding a DecorateItem reference; reset() leaves that reference set.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.jalvaza.lwpgames.fish.config.DecorateItem;

public class Holder extends ResettableComponent {
    public DecorateItem entity;

    @Override // com.ecs.Component
    public void reset() {
    }
}
