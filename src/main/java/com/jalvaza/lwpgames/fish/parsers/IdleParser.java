/*
 * Returns a ZorfComponent with its default fields and ignores the node; EffectBase.apply fills it
 * when dropInterval is not -1.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.ZorfComponent;

public class IdleParser implements ComponentParser {
    @Override
    public Component parse(World world, JsonValue componentNode) {
        ZorfComponent idleComponent = new ZorfComponent();
        return idleComponent;
    }
}
