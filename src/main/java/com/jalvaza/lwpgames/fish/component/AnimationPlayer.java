/*
 * Component tracking playback of an AnimationControl clip: stateTime accumulates elapsed time, and
 * setClip swaps the clip and restarts the time at zero; reset() leaves duration and playMode
 * unchanged.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.jalvaza.lwpgames.fish.animation.AnimationControl;

public class AnimationPlayer extends ResettableComponent {
    public AnimationControl clip;
    public float duration;
    public boolean looping;
    public Animation.PlayMode playMode;
    public float playSpeed = 1.0f;
    public float stateTime;

    public void resetTime() {
        this.stateTime = 0.0f;
    }

    public void setClip(AnimationControl clip) {
        if (clip == null) {
            throw new RuntimeException("animation is null...");
        }
        this.clip = clip;
        this.stateTime = 0.0f;
    }

    public boolean isFinished() {
        // Asks the clip about a time one frame duration ahead of stateTime, so it reports finished
        // a frame early; throws when no clip is set, as after reset().
        return this.clip.isFinished(this.stateTime + this.clip.getFrameDuration());
    }

    @Override // com.ecs.Component
    public void reset() {
        this.stateTime = 0.0f;
        this.playSpeed = 1.0f;
        this.looping = false;
        this.clip = null;
    }
}
