/*
 * Handles a DelayMessage aimed at an entity and skips any target with no Health or one already
 * dead. The damage comes from event.timer times a volume setting, and health is mirrored into the
 * Tint component after it is applied. The death branch reuses or adds a DelayComponent in fade-out
 * mode, which FadeSystem advances when the entity also has a Sprite2, and drops the move-to-target
 * state. initialize must run first, since it caches the fade mapper, GameData, TagManager and
 * dispatcher.
 */
package com.jalvaza.lwpgames.fish.system.event;

import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.World;
import com.artemis.managers.TagManager;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.VolumeSettings;
import com.jalvaza.lwpgames.fish.behavior.MoveToTargetState;
import com.jalvaza.lwpgames.fish.component.DelayComponent;
import com.jalvaza.lwpgames.fish.component.Health;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.component.Tint;
import com.jalvaza.lwpgames.fish.component.StateStack;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.WeaponLevelInfo;
import com.jalvaza.lwpgames.fish.event.DelayMessage;
import com.jalvaza.lwpgames.fish.system.DispatchEventSystem;
import com.framework.core.service.ServiceLocator;

/**
 * Applies an attack message to a boss: calculates the damage and, once its
 * health is used up, spawns some loot, plays a sound and fades it out.
 *
 */
public class AttackBossEventProcessor extends BaseEventProcessor<DelayMessage> {
    ComponentMapper<DelayComponent> fadeMapper;

    GameData gameData;

    WeaponLevelInfo weapon;

    TagManager tagManager;

    DispatchEventSystem dispatcher;

    @Override
    public void initialize(World world) {
        super.initialize(world);
        fadeMapper = world.getMapper(DelayComponent.class);

        gameData = GameData.getInstance();

        tagManager = world.getManager(TagManager.class);

        dispatcher = world.getSystem(DispatchEventSystem.class);
    }

    @Override
    public void processEvent(DelayMessage event, World world) {
        // always sucks a bit of life.
        Entity e = event.entity;
        Health health = ResourceRegistry.bodyFamily.get(e);
        // make sure target is alive.
        if (health == null || !health.isAlive()) {
            return;
        }

        // The damage is round(bossDamageScale * timer); for example 0.5 and 7 give 3.5, which rounds
        // to 4.
        health.consume(Math.round(VolumeSettings.bossDamageScale * event.timer
                * 1f));

        Tint transform = ResourceRegistry.transformFamily.get(e);
        if (transform != null) {
            // This is copied after consume, so the tint sees health after the hit, for example
            // count 6 of total 20.
            transform.count = health.value;
            transform.total = health.max;
            transform.spawnTime = 4;
        }

        // Health is checked again here because this hit may have been the one that used it up.
        if (!health.isAlive()) {
            com.jalvaza.lwpgames.fish.component.Point position = ResourceRegistry.velocityFamily
                    .get(e);
            Link animation = ResourceRegistry.animationFamily.get(e);

            // A dropId of -1 means no loot; any other id selects an itemsDropTable entry spawned
            // at the boss's position.
            if (animation.target.dropId != -1) {
                EntityFactory.spawnBombs(world,
                        gameData.itemsDropTable.get(animation.target.dropId),
                        position.x, position.y);
            }

            ServiceLocator.getInstance().getService(SoundManager.class)
                    .playSfx("sfx12.ogg");

            // getSafe returns null when the component is absent. The new one is added and
            // changedInWorld is called so that systems matching DelayComponent pick the entity up.
            DelayComponent fade = fadeMapper.getSafe(e);
            if (fade == null) {
                fade = e.createComponent(DelayComponent.class);
                e.addComponent(fade);
                e.changedInWorld();
            }

            // mode 0 fades out
            fade.mode = 0;
            // Resetting elapsed matters when an existing DelayComponent is reused, so the
            // 0.4-second fade starts from zero.
            fade.elapsed = 0;
            fade.duration = 0.4f;

            StateStack view = ResourceRegistry.viewFamily.get(e);
            // Removing the move-to-target state and resetting the target Velocity stop the boss
            // from chasing anything while it fades.
            view.markForRemoval(MoveToTargetState.typeId);

            Velocity moveTo = ResourceRegistry.targetFamily.get(e);
            moveTo.reset();
        }
    }
}
