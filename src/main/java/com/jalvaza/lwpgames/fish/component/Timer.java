/*
 * Component with a duration of 1, a threshold of 0.5 and an elapsed time; reset() sets elapsed to
 * zero and keeps both limits.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Timer extends ResettableComponent {
    public float duration = 1.0f;
    public float threshold = 0.5f;
    public float elapsed;

    @Override // com.ecs.Component
    public void reset() {
        this.elapsed = 0.0f;
    }
}
