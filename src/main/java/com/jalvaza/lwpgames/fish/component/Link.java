/*
 * Component linking a FishInfo owner to a FishData target at a distance; reset() clears the owner
 * and the distance but keeps the target.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;

public class Link extends ResettableComponent {
    public float distance;
    public FishInfo owner;
    public FishData target;

    @Override // com.ecs.Component
    public void reset() {
        this.owner = null;
        this.distance = 0.0f;
    }
}
