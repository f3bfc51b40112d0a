package com.jalvaza.lwpgames.fish.component;

import com.jalvaza.lwpgames.fish.component.ResettableComponent;

public class ParticleTailComponent extends ResettableComponent {
    public float effectInterval;
    public float effectElapsed;
    public String effectValue;
    public float elapsed;
    public float tickElapsed;
    public float duration;
    public float tickInterval;
    public String effectExtra;
    public int spellId = 0;

    /**
     * reset clears the elapsed times, duration, tickInterval and spellId only. effectInterval,
     * effectValue and effectExtra keep their values.
     */
    @Override
    public void reset() {
        elapsed = 0;
        tickElapsed = 0;
        duration = 0;
        tickInterval = 0;
        effectElapsed = 0;
        spellId = 0;
    }
}
