/*
 * Component pairing a BulletType with an elapsed time; reset() clears them to null and zero.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.jalvaza.lwpgames.fish.buff.BulletType;

public class AnimationState extends ResettableComponent {
    public BulletType animation;
    public float time;

    @Override // com.ecs.Component
    public void reset() {
        this.time = 0.0f;
        this.animation = null;
    }
}
