/*
 * Builds a Sprite2 from sprite JSON. name, size_x and size_y are required, the flip flag defaults
 * to false, and each of the four colour values defaults to 1.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.Sprite2;

public class SpriteParser implements ComponentParser {
    @Override
    public Component parse( World world , JsonValue componentNode) {
        Sprite2 spriteComponent = new Sprite2();
        spriteComponent.name=componentNode.getString("name");

        // The sizes are read as integers, and EffectBase.apply later replaces them with the fish
        // data's width and height.
        spriteComponent.width=componentNode.getInt("size_x");
        spriteComponent.height=componentNode.getInt("size_y");
        spriteComponent.visible=componentNode.getBoolean("flip_x",false);

        spriteComponent.tint=componentNode.getFloat("r", 1f);
        spriteComponent.red=componentNode.getFloat("g", 1f);
        spriteComponent.green=componentNode.getFloat("b", 1f);
        spriteComponent.blue=componentNode.getFloat("a", 1f);

        return spriteComponent;
    }
}
