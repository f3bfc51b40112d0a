/*
 * Builds a SpriteComponent that holds skill settings: skill_id and interval are required, while
 * persist_ready defaults to false.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.SpriteComponent;

public class SkillParser implements ComponentParser {

    @Override
    public Component parse(World world , JsonValue componentNode) {
        SpriteComponent skillComponent = new SpriteComponent();
        skillComponent.skillId=componentNode.getInt("skill_id");
        skillComponent.cooldown=componentNode.getFloat("interval");
        skillComponent.persistent=componentNode.getBoolean("persist_ready", false);
        return skillComponent;
    }
}
