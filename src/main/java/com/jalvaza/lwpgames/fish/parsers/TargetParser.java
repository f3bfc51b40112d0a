/*
 * Builds a Spawner from target JSON, reading the duration, target and offset coordinates and max
 * tracking velocity as required floats, then randomizing its duration.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.Spawner;

public class TargetParser implements ComponentParser {


    @Override
    public Component parse( World world, JsonValue componentNode) {
        Spawner targetComponent = new Spawner();

        targetComponent.duration=componentNode.getFloat("duration");
        targetComponent.posX=componentNode.getFloat("target_x");
        targetComponent.posY=componentNode.getFloat("target_y");
        targetComponent.offset=componentNode.getFloat("offset_x");
        targetComponent.offsetY=componentNode.getFloat("offset_y");

        // turn_name is optional and stays null when the key is absent.
        targetComponent.text = componentNode.getString("turn_name", null);
        targetComponent.maxSpeed = componentNode.getFloat("max_tracking_velocity");
        // turnSpeed is always 1800 and is not read from JSON; turn_frame_duration defaults to
        // 1/15, about 0.0667.
        targetComponent.turnSpeed = 1800f;
        targetComponent.step = componentNode.getFloat("turn_frame_duration", 1 / 15F);
        // EffectBase.apply later overwrites maxSpeed and calls randomizeDuration again.
        targetComponent.randomizeDuration();

        return targetComponent;
    }
}
