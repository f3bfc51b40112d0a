/*
 * Component grouping four strings, label, name, path and tag; reset() sets all four to null.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Names extends ResettableComponent {
    public String label;
    public String name;
    public String path;
    public String tag;

    @Override // com.ecs.Component
    public void reset() {
        this.tag = null;
        this.name = null;
        this.label = null;
        this.path = null;
    }
}
