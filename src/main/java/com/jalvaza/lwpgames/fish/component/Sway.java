/*
 * Component with a label, a name, a spread defaulting to 0.3 and dx, dy, dz offsets; reset()
 * zeroes only the three offsets.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Sway extends ResettableComponent {
    public String label;
    public String name;
    public float spread = 0.3f;
    public float dx;
    public float dy;
    public float dz;

    @Override // com.ecs.Component
    public void reset() {
        this.dx = 0.0f;
        this.dy = 0.0f;
        this.dz = 0.0f;
    }
}
