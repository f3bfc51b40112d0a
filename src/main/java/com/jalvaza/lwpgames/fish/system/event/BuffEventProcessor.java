/*
 * Routes buff messages first by kind, where 1 acquires, 2 broadcasts and 3 releases, then by
 * message.count as the buff id: 1 is freezing and 2 is bubble protection. Visual effects are
 * decorator entities made by EntityFactory and kept in the fish's VelocityComponent, keyed by
 * EffectType; that holder is added on first use. Freezing also switches the fish's AnimationPlayer
 * looping, Timed.active and Toggle.dirty on, and its release switches them off and spawns an ice
 * particle burst. A broadcast only stops the freeze decorator looping as the slot nears its end.
 */
package com.jalvaza.lwpgames.fish.system.event;

import com.artemis.Entity;
import com.artemis.World;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.VelocityComponent;
import com.jalvaza.lwpgames.fish.component.EffectType;
import com.jalvaza.lwpgames.fish.component.Health;
import com.jalvaza.lwpgames.fish.component.Slot;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Timed;
import com.jalvaza.lwpgames.fish.component.Toggle;
import com.jalvaza.lwpgames.fish.event.EventMessage;

public class BuffEventProcessor extends BaseEventProcessor<EventMessage> {

    private void applyBroadcastBuffFreeze(Entity fish, Slot slotItem) {
        // This fires once age reaches value - 1: with value 10, it triggers from age 9 on.
        if (slotItem.age >= slotItem.value - 1) {
            VelocityComponent effect = ResourceRegistry.timerFamily.get(fish);

            // the buff is about to run out, stop the freezing effect.
            Entity bubble = effect.getEffect(EffectType.FREEZING);
            if (bubble != null) {
                AnimationPlayer player = ResourceRegistry.touchFamily.get(bubble);
                // turn off looping.
                player.looping = false;
            }
        }
    }

    private void applyBubbleProtection(Entity fish, EventMessage message) {
        VelocityComponent effect = ResourceRegistry.timerFamily.getSafe(fish);
        // The holder is created only once, and changedInWorld lets systems re-check the fish now
        // that it has a new component.
        if (effect == null) {
            effect = fish.createComponent(VelocityComponent.class);
            // store holder if we have not.
            fish.addComponent(effect);
            fish.changedInWorld();
        }

        Entity bubble = effect.getEffect(EffectType.BUBBLE);

        // have not created one.
        if (bubble == null) {
            // scale the bubble to the fish size.
            Sprite2 visual = ResourceRegistry.scoreFamily.get(fish);
            // The bubble is 1.5 times the fish size with fractions truncated, so a 40x20 sprite
            // gives 60x30.
            int w = (int) (visual.width * 1.5f);
            int h = (int) (visual.height * 1.5f);

            bubble = EntityFactory.createDecorator(world, EffectType.BUBBLE,
                    fish, w, h);
            // create timer support.
            Health timer = bubble.createComponent(Health.class);
            // The bubble's Health serves as its timer, with message.extra as both the current and
            // the maximum value.
            timer.value = timer.max = message.extra;
            bubble.addComponent(timer);
            bubble.addToWorld();
            // remember the bubble.
            effect.putEffect(EffectType.BUBBLE, bubble);
        } else {
            // update the timers.
            Health timer = ResourceRegistry.bodyFamily.get(bubble);
            // When a bubble already exists, only its timer is refreshed, so repeated pickups never
            // stack bubbles.
            if (timer != null) {
                timer.value = timer.max = message.extra;
            }
        }
    }

    private void applyBuffFreeze(Entity fish) {
        VelocityComponent effect = ResourceRegistry.timerFamily.getSafe(fish);
        if (effect == null) {
            effect = fish.createComponent(VelocityComponent.class);
            // store holder if we have not.
            fish.addComponent(effect);
            fish.changedInWorld();
        }

        // shall we create a new effect?
        if (effect.getEffect(EffectType.FREEZING) == null) {
            // scale the effect to the fish size.
            Sprite2 visual = ResourceRegistry.scoreFamily.get(fish);
            int w = (int) (visual.width * 1.5f);
            int h = (int) (visual.height * 1.5f);

            EffectType type = EffectType.FREEZING;
            // A wide fish gets the long variant: 90x30 picks FREEZING_L since 90 > 45, while 60x50
            // stays FREEZING.
            if (w > h * 1.5f) {
                type = EffectType.FREEZING_L;
            }

            Entity freezing = EntityFactory.createDecorator(world, type, fish,
                    w, h);

            // getSafe is used because a decorator may lack an AnimationPlayer; when one exists it
            // loops with a duration of 0.34.
            AnimationPlayer player = ResourceRegistry.touchFamily.getSafe(freezing);
            if (player != null) {
                player.looping = true;
                player.duration = 0.34f;
            }

            freezing.addToWorld();
            // Both variants are stored under the FREEZING key, so getEffect, the broadcast and the
            // release find either one.
            effect.putEffect(EffectType.FREEZING, freezing);

            // Toggle.dirty is set only when a new freeze decorator is created; the release clears
            // it again.
            Toggle timeout = ResourceRegistry.progressFamily.getSafe(fish);
            if (timeout != null) {
                timeout.dirty = true;
            }
        }

        // apply the freeze to the fish's own animation player.
        AnimationPlayer player = ResourceRegistry.touchFamily.getSafe(fish);
        if (player != null) {
            player.looping = true;
        }

        Timed timed = ResourceRegistry.shapeFamily.getSafe(fish);
        if (timed != null) {
            timed.active = true;
        }
    }

    private void applyReleaseBubbleProtection(Entity entity) {
        VelocityComponent effect = ResourceRegistry.timerFamily.getSafe(entity);
        if (effect != null) {
            // free bubble
            effect.removeEffect(EffectType.BUBBLE);
        }
    }

    private void applyReleaseBuffFreezing(Entity fish) {
        VelocityComponent effect = ResourceRegistry.timerFamily.getSafe(fish);
        if (effect != null) {
            // remove linked freezing.
            effect.removeEffect(EffectType.FREEZING);
        }

        // The fish's position is read from velocityFamily, which returns a Point, so the ice
        // particle burst appears where the fish is when the freeze ends.
        com.jalvaza.lwpgames.fish.component.Point position = ResourceRegistry.velocityFamily
                .get(fish);
        EntityFactory.createNameTag(world, position.x, position.y,
                "particles/effect/ice7.p", "particles/effect/", true);

        AnimationPlayer player = ResourceRegistry.touchFamily.getSafe(fish);
        if (player != null) {
            player.looping = false;
        }

        Timed timed = ResourceRegistry.shapeFamily.getSafe(fish);
        if (timed != null) {
            timed.active = false;
        }

        Toggle timeout = ResourceRegistry.progressFamily.getSafe(fish);
        if (timeout != null) {
            timeout.dirty = false;
        }
    }

    private void handleAquireBuff(EventMessage message) {
        // aquired buff
        Entity fish = message.entity;
        // Buff ids other than 1 and 2 are ignored.
        switch (message.count) {
            case 1: {
                applyBuffFreeze(fish);
                break;
            }

            case 2: {
                applyBubbleProtection(fish, message);
                break;
            }
        }
    }

    private void handleBroadcastBuff(EventMessage message) {
        Entity fish = message.entity;

        Slot slotItem = message.data;

        switch (message.count) {
            case 1: {
                applyBroadcastBuffFreeze(fish, slotItem);
                break;
            }
        }
    }

    private void handleReleaseBuff(EventMessage message) {
        // This prints to standard output on every release, whatever the id.
        System.out.println("realease buff id=" + message.count);
        switch (message.count) {
            case 1: {
                applyReleaseBuffFreezing(message.entity);
                break;
            }

            case 2: {
                applyReleaseBubbleProtection(message.entity);
                break;
            }
        }
    }

    @Override
    public void processEvent(EventMessage event, World world) {
        // Any message kind other than 1, 2 or 3 is ignored.
        switch (event.kind) {
            // acquire
            case 1: {
                handleAquireBuff(event);
                break;
            }

            // broadcast
            case 2: {
                handleBroadcastBuff(event);
                break;
            }

            // release
            case 3: {
                handleReleaseBuff(event);
                break;
            }
        }
    }
}
