/*
 * Component with a single int index that reset() leaves unchanged.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Index extends ResettableComponent {
    public int index;

    @Override // com.ecs.Component
    public void reset() {
    }
}
