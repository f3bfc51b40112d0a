/*
 * Stores two drop item ids with their chances, plus elapsed, growth and interval values. reset
 * changes nothing, and toString prints every field except growth.
 */
package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class ZorfComponent extends ResettableComponent {

    public int dropItemId, extraDropItemId;
    public float dropChance, extraDropChance;
    public float elapsed;
    public float growth;
    public float interval;

    public ZorfComponent() {

    }

    @Override
    public void reset() {

    }

    @Override
    public String toString() {
        return String.format("dropItemId=%d dropChance=%f, extraDropItemId=%d extraDropChance=%f , elapsed=%f interval=%f", dropItemId, dropChance, extraDropItemId,
                extraDropChance, elapsed, interval);
    }
}
