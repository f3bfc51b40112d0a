package com.jalvaza.lwpgames.fish.system;

import com.a.a_2;
import com.a.c.b_2;
import com.a.d_2;
import com.a.f;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.component.ParticleTailComponent;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.event.GenericMessage;

import java.util.HashMap;

/**
 * 咏唱技能系统
 */
public class ChannellingSpellSystem extends b_2 {

    d_2<ParticleTailComponent> channellingMapper;
    d_2<Velocity> velocityMapper;
    d_2<Point> positionMapper;
    DispatchEventSystem eventDispatcher;

    /**
     * Links each channelling entity to the spell entity made for it, so removed() can find that
     * spell again.
     */
    HashMap<f, f> entities = new HashMap<f, f>();

    @SuppressWarnings("unchecked")
    public ChannellingSpellSystem() {
        super(a_2.c(ParticleTailComponent.class, Point.class));
    }

    @Override
    protected void initialize() {
        super.initialize();

        channellingMapper = world.c(ParticleTailComponent.class);
        velocityMapper = world.c(Velocity.class);
        positionMapper = world.c(Point.class);
        eventDispatcher = world.b(DispatchEventSystem.class);
    }

    @Override
    protected void inserted(f entity) {
        super.inserted(entity);

        Point position = positionMapper.a(entity);

        f spell = EntityFactory.createSirenSpell(world, position.x, position.y);

        spell.d();

        entities.put(entity, spell);
    }

    @Override
    protected void process(f entity) {
        ParticleTailComponent channelling = channellingMapper.b(entity);
        if (channelling != null) {
            // The caster is held still for the whole channel.
            Velocity velocity = velocityMapper.a(entity);
            velocity.velocityX = 0;
            velocity.velocityY = 0;

            Point currentPosition = positionMapper.a(entity);

            channelling.elapsed += world.a;
            channelling.effectElapsed += world.a;
            channelling.tickElapsed += world.a;


            // An interval of 0 turns this timer off. Subtracting keeps the overshoot for the next
            // effect.
            if (channelling.effectElapsed > channelling.effectInterval && channelling.effectInterval != 0) {
                channelling.effectElapsed -= channelling.effectInterval;

                EntityFactory.createNameTag(world, currentPosition.x, currentPosition.y, channelling.effectValue, channelling.effectExtra, true);
            }

            // Each tick sends message 25 with spellId in index and the caster as payload.
            if (channelling.tickElapsed > channelling.tickInterval && channelling.tickInterval != 0) {
                channelling.tickElapsed -= channelling.tickInterval;

                GenericMessage message = GenericMessage.obtain(25);
                message.index = channelling.spellId;
                message.payload = entity;
                eventDispatcher.sendEvent(message);
            }

            // The channel ends once elapsed exceeds duration.
            if (channelling.elapsed > channelling.duration) {
                entity.b(channelling);
                entity.e();
            }
        }
    }

    @Override
    protected void removed(f e) {
        super.removed(e);

        f spell = entities.remove(e);
        if (spell != null) {
            spell.f();
        }
    }

}
