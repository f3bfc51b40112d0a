/*
 * Component holding movement settings (path, speed, target, distance range), a state number and
 * several timers.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;
import com.jalvaza.lwpgames.fish.path.Path;

public class Behavior extends ResettableComponent {
    public boolean active;
    public float delay;
    public float elapsed;
    public Path path;
    public float speed;
    public int state;
    public ItemType target;
    public float timer;
    public float minDistance;
    public float maxDistance;
    /**
     * The state numbers are mutable statics; reset() copies STATE_4, so changing it changes every
     * later reset. reset() also keeps speed, target and the distances.
     */
    public static int STATE_1 = 1;
    public static int STATE_2 = 2;
    public static int STATE_3 = 3;
    public static int STATE_4 = 4;

    @Override // com.ecs.Component
    public void reset() {
        this.active = true;
        this.state = STATE_4;
        this.delay = 0.0f;
        this.timer = 0.0f;
        this.elapsed = 0.0f;
        this.path = null;
    }
}
