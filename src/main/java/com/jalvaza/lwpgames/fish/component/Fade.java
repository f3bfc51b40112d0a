/*
 * Component for a fade with alpha, speed and progress; reset() sets progress to zero and clears
 * finished, keeping alpha and speed.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class Fade extends ResettableComponent {
    public float alpha;
    public boolean finished;
    public float progress;
    public float speed;

    @Override // com.ecs.Component
    public void reset() {
        this.progress = 0.0f;
        this.finished = false;
    }
}
