/*
 * Builds a PositionComponent from collector JSON: capacity becomes targetIndex (default -1), and
 * the three flags each default to false.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.PositionComponent;

public class CollectorParser implements ComponentParser {
    @Override
    public Component parse( World world , JsonValue componentNode) {
        PositionComponent magnetComponent = new PositionComponent();
        // BagFillEffect later replaces targetIndex with paramInt1 and also sets count.
        magnetComponent.targetIndex=componentNode.getInt("capacity", -1);
        magnetComponent.enabled=componentNode.getBoolean("record_collected_bonus", false);
        magnetComponent.acceptsCoins=componentNode.getBoolean("coins", false);
        magnetComponent.acceptsItems=componentNode.getBoolean("stuffs", false);
        return magnetComponent;
    }
}
