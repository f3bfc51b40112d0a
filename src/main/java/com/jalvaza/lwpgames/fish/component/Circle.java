/*
 * Component with a label, a radius that defaults to 150 and a spacing; reset() changes nothing.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Circle extends ResettableComponent {
    public String label;
    public float radius = 150.0f;
    public float spacing;

    @Override // com.ecs.Component
    public void reset() {
    }
}
