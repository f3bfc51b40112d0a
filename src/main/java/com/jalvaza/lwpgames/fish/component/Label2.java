/*
 * Component with text, an alpha and a layer defaulting to 1; reset() clears text and alpha but
 * keeps the layer.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Label2 extends ResettableComponent {
    public float alpha;
    public int layer = 1;
    public String text;

    @Override // com.ecs.Component
    public void reset() {
        this.text = null;
        this.alpha = 0.0f;
    }
}
