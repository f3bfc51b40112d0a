/*
 * Builds an AnimationPlayer from a JSON node, taking its play mode and its frame duration.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;

public class AnimationParser implements ComponentParser {

    @Override
    public Component parse(World world , JsonValue componentNode) {
        AnimationPlayer animatorComponent = new AnimationPlayer();
        // play_mode must match an Animation.PlayMode constant name exactly, such as LOOP_PINGPONG,
        // or valueOf throws; when the key is absent, LOOP is used.
        if (componentNode.has("play_mode")) {
            animatorComponent.playMode= Animation.PlayMode.valueOf(componentNode.getString("play_mode"));
        } else {
            animatorComponent.playMode= Animation.PlayMode.LOOP;
        }

        // The frame duration defaults to 0.05 when the key is absent.
        animatorComponent.duration = componentNode.getFloat("frame_duration", 0.05f);

        return animatorComponent;
    }
}
