/*
 * Holds channelling entities in place while a spell runs, and manages a companion spell entity
 * created at the caster's position. While the ParticleTailComponent stays on the entity, process()
 * zeroes its velocity and advances three timers. One times the total duration, one spawns floating
 * name tags and one sends event 25 with the spell id. When the duration passes, the component is
 * removed, the entity drops out of this system and removed() deletes the companion.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.component.ParticleTailComponent;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.event.GenericMessage;

import java.util.HashMap;

/**
 * 咏唱技能系统
 */
public class ChannellingSpellSystem extends EntityProcessingSystem {

    ComponentMapper<ParticleTailComponent> channellingMapper;
    ComponentMapper<Velocity> velocityMapper;
    ComponentMapper<Point> positionMapper;
    DispatchEventSystem eventDispatcher;

    /**
     * Maps each channelling entity to its companion spell entity so that removed() can delete it.
     */
    HashMap<Entity, Entity> entities = new HashMap<Entity, Entity>();

    @SuppressWarnings("unchecked")
    public ChannellingSpellSystem() {
        super(Aspect.getAspectForAll(ParticleTailComponent.class, Point.class));
    }

    @Override
    protected void initialize() {
        super.initialize();

        channellingMapper = world.getMapper(ParticleTailComponent.class);
        velocityMapper = world.getMapper(Velocity.class);
        positionMapper = world.getMapper(Point.class);
        eventDispatcher = world.getSystem(DispatchEventSystem.class);
    }

    @Override
    protected void inserted(Entity entity) {
        super.inserted(entity);

        Point position = positionMapper.get(entity);

        Entity spell = EntityFactory.createSirenSpell(world, position.x, position.y);

        spell.addToWorld();

        entities.put(entity, spell);
    }

    @Override
    protected void process(Entity entity) {
        // getSafe returns null instead of failing when the component is absent, and the entity is
        // then skipped.
        ParticleTailComponent channelling = channellingMapper.getSafe(entity);
        if (channelling != null) {
            // The entity must have a Velocity, which the aspect does not require.
            Velocity velocity = velocityMapper.get(entity);
            velocity.velocityX = 0;
            velocity.velocityY = 0;

            Point currentPosition = positionMapper.get(entity);

            channelling.elapsed += world.delta;
            channelling.effectElapsed += world.delta;
            channelling.tickElapsed += world.delta;


            // An interval of 0 turns this effect off; subtracting the interval carries the
            // overshoot into the next cycle.
            if (channelling.effectElapsed > channelling.effectInterval && channelling.effectInterval != 0) {
                channelling.effectElapsed -= channelling.effectInterval;

                EntityFactory.createNameTag(world, currentPosition.x, currentPosition.y, channelling.effectValue, channelling.effectExtra, true);
            }

            if (channelling.tickElapsed > channelling.tickInterval && channelling.tickInterval != 0) {
                channelling.tickElapsed -= channelling.tickInterval;

                // sendEvent handles the message at once, before the duration check below.
                GenericMessage message = GenericMessage.obtain(25);
                message.index = channelling.spellId;
                message.payload = entity;
                eventDispatcher.sendEvent(message);
            }

            if (channelling.elapsed > channelling.duration) {
                // changedInWorld makes the world re-check the entity against this system's aspect,
                // which triggers removed().
                entity.removeComponent(channelling);
                entity.changedInWorld();
            }
        }
    }

    @Override
    protected void removed(Entity e) {
        super.removed(e);

        Entity spell = entities.remove(e);
        if (spell != null) {
            spell.deleteFromWorld();
        }
    }

}
