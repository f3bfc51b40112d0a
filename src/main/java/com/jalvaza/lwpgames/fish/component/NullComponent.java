/*
 * Component with no fields, whose reset() does nothing.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class NullComponent extends ResettableComponent {
    @Override // com.ecs.Component
    public void reset() {
    }
}
