/*
 * Component holding a rectangular area, a target that is either a position or an owner entity, a
 * duration with an elapsed timer, and burst, drift and turn settings. randomize, setPosition and
 * attach each set elapsed back to zero and set a new duration. randomize picks its point inside
 * the current area, so the area must be set before it is called. reset() restores the defaults and
 * sizes the area to the screen.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.artemis.Entity;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.jalvaza.lwpgames.fish.RegionLayout;

public class Spawner extends ResettableComponent {
    public float burstForce;
    public boolean active;
    public float duration = 3.0f;
    public boolean turning;
    public float maxX = 1280.0f;
    public float maxY = 720.0f;
    public float minX = 0.0f;
    public float minY = 0.0f;
    public float posX;
    public float posY;
    public float maxSpeed;
    public float scale = 1.0f;
    public float range = 600.0f;
    public float step = 0.06666667f;
    public String text;
    public float offset;
    public float drift;
    public boolean drifting;
    public Entity owner;
    public float offsetY;
    public float turnSpeed;
    public boolean burst;
    public boolean autoSearch;
    public float lifetime;
    public float elapsed;

    public void resetArea() {
        this.minX = 0.0f;
        this.maxX = RegionLayout.designWidth;
        this.minY = 0.0f;
        this.maxY = RegionLayout.designHeight;
    }

    public void randomize(float duration) {
        this.owner = null;
        this.elapsed = 0.0f;
        // MathUtils.random(min, max) picks a uniform float in that range, e.g. minX 0 and maxX
        // 1280 give a posX between 0 and 1280.
        this.posX = MathUtils.random(this.minX, this.maxX);
        this.posY = MathUtils.random(this.minY, this.maxY);
        this.duration = duration;
    }

    public void setPosition(float x, float y, float withDuration) {
        this.owner = null;
        this.elapsed = 0.0f;
        this.posX = x;
        this.posY = y;
        this.duration = withDuration;
    }

    public void setTarget(Entity target, float withDuration) {
        attach(target, withDuration);
    }

    public void attach(Entity owner, float withDuration) {
        this.owner = owner;
        this.elapsed = 0.0f;
        this.duration = withDuration;
        // setPosition and randomize clear owner, and attach zeroes the position, so after any of
        // these calls either owner is null or the position is zero.
        this.posX = 0.0f;
        this.posY = 0.0f;
    }

    /**
     * Converts x, y, width and height into edges, e.g. x 100 with width 200 gives minX 100 and
     * maxX 300.
     */
    public void setBounds(Rectangle bounds) {
        this.minX = bounds.x;
        this.minY = bounds.y;
        this.maxX = bounds.x + bounds.width;
        this.maxY = bounds.y + bounds.height;
    }

    public void setBurst(boolean flag) {
        if (flag) {
            this.scale = 2.0f;
            this.burstForce = 100.0f;
            return;
        }
        this.scale = 1.0f;
        this.burstForce = 0.0f;
        // Turning burst off also draws a new duration in [4, 7), e.g. a random draw of 0.5 gives
        // 5.5; turning it on leaves the duration as it is.
        this.duration = 4.0f + (MathUtils.random() * 3.0f);
    }

    // widens the area by 20% of the design size on every side
    public void resetBounds() {
        this.minX = (-RegionLayout.designWidth) * 0.2f;
        this.maxX = RegionLayout.designWidth * 1.2f;
        this.minY = (-RegionLayout.designHeight) * 0.2f;
        // With a design width of 1280, this gives minX -256 and maxX 1536.
        this.maxY = 1.2f * RegionLayout.designHeight;
    }

    public void randomizeDuration() {
        // Draws a duration in [1, 10) and a random point inside the current area.
        randomize(1.0f + (MathUtils.random() * 9.0f));
    }

    @Override // com.ecs.Component
    public void reset() {
        this.owner = null;
        this.duration = 3.0f;
        this.scale = 1.0f;
        this.range = 600.0f;
        this.step = 0.06666667f;
        this.text = null;
        this.burstForce = 0.0f;
        this.active = false;
        this.turning = false;
        this.elapsed = 0.0f;
        this.minX = 0.0f;
        // Uses the screen size, not the design size that resetArea uses; setBurst(false) then
        // replaces the 3.0 duration set above with a random one in [4, 7).
        this.maxX = RegionLayout.screenWidth;
        this.minY = 0.0f;
        this.maxY = RegionLayout.screenHeight;
        this.drift = 0.0f;
        this.offset = 0.0f;
        this.drifting = false;
        setBurst(false);
    }
}
