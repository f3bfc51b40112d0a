/*
 * Layers whose order is their declaration position: getOrder returns the ordinal, from DEFAULT 0
 * to PARTICLES 9.
 */
package com.jalvaza.lwpgames.fish.component;

public enum RenderLayer {
    DEFAULT,
    BACKGROUND,
    OUTLINE,
    ACTORS_1,
    ACTORS_2,
    ACTORS_3,
    ACTORS_4,
    FISH,
    DECORATOR,
    PARTICLES;

    public int getOrder() {
        return ordinal();
    }
}
