/*
 * Builds a Particle component from three required keys: continues, velocity_threshold and
 * particle_file. If any one is missing, its getter throws.
 */
package com.jalvaza.lwpgames.fish.parsers;

import com.artemis.Component;
import com.artemis.World;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.Particle;

public class ParticleParser implements ComponentParser {
    @Override
    public Component parse(World world, JsonValue componentNode) {
        Particle particleEmitterComponent = new Particle();
        particleEmitterComponent.loop=componentNode.getBoolean("continues");
        particleEmitterComponent.duration=componentNode.getFloat("velocity_threshold");
        particleEmitterComponent.name=componentNode.getString("particle_file");
        return particleEmitterComponent;
    }
}
