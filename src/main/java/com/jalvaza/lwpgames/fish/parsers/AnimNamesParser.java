/*
 * Reads four optional animation names (hit, attack, eat and action1) into a Names component; each
 * one stays null when its key is absent.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.Names;

/**
 *
 * 动画
 */
public class AnimNamesParser implements ComponentParser {
    @Override
    public Component parse(World world, JsonValue componentNode) {
        Names names = new Names();
        names.name = (componentNode.getString("anim_hit", null));
        names.label = (componentNode.getString("anim_attack", null));
        names.tag = (componentNode.getString("anim_eat", null));
        names.path = componentNode.getString("anim_action1", null);
        return names;
    }
}
