/*
 * Copies a fish's static FishData and its per-fish FishInfo onto an Artemis entity's components,
 * then lets a subclass add its own setup. apply expects the sprite and spawner components to exist
 * already. For each optional component it reuses the existing one, or creates and adds one. A
 * dirty flag records whether anything was added, and the entity is refreshed with changedInWorld
 * only when that flag or the applyExtra hook asks for it.
 */
package com.jalvaza.lwpgames.fish.effects;

import com.artemis.Entity;
import com.artemis.World;
import com.jalvaza.lwpgames.fish.RegionLayout;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Cell2;
import com.jalvaza.lwpgames.fish.component.ZorfComponent;
import com.jalvaza.lwpgames.fish.component.Health;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.RatioComponent;
import com.jalvaza.lwpgames.fish.component.Spawner;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Tint;
import com.jalvaza.lwpgames.fish.component.Timed;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;

public abstract class EffectBase implements Effect {

    /**
     * Points the Spawner's bounds at a RegionLayout rectangle: 1 right-center, 2 center, 3
     * far-right, 4 middle. Any other value leaves the bounds unchanged, and an entity without a
     * Spawner only logs to stderr.
     */
    protected void setBehavior(World world ,Entity entity, int to) {
        Spawner path = entity.getComponent(Spawner.class);
        if (path == null) {
            System.err.println("to is null  ");
        } else {
            switch (to) {
                case 1:
                    path.setBounds(RegionLayout.rightCenterRect);
                    break;
                case 2:
                    path.setBounds(RegionLayout.centerRect);
                    break;
                case 3:
                    path.setBounds(RegionLayout.farRightRect);
                    break;
                case 4:
                    path.setBounds(RegionLayout.middleRect);
                    break;
            }
        }
    }


    /**
     * Order matters here: health is settled before the tint copies it, and applyExtra runs last,
     * so a subclass sees every shared component already filled.
     */
    @Override
    public void apply(World world, Entity entity, FishInfo dataReceiver, FishData fishData) {
        boolean dirty = false;

        // The sprite and spawner are read with get and must already exist; the optional components
        // below use getSafe, whose null result shows that the component is absent.
        Sprite2 sprite2 = ResourceRegistry.scoreFamily.get(entity);
        sprite2.width = fishData.width;
        sprite2.height = fishData.height;

        Spawner spawner = ResourceRegistry.healthFamily.get(entity);
        // This overwrites the maxSpeed that TargetParser read from JSON, and the duration is
        // randomized again.
        spawner.maxSpeed = fishData.trackingVelocity;
        spawner.randomizeDuration();


        Link fishData1 = ResourceRegistry.animationFamily.getSafe(entity);
        if (fishData1 == null) {
            fishData1 = entity.createComponent(Link.class);
            entity.addComponent(fishData1);
            dirty = true;
        }

        // The Link ties the per-fish FishInfo (owner) to its static FishData (target).
        fishData1.owner = dataReceiver;
        fishData1.target = fishData;

        dataReceiver.fishData = fishData;
        // maxHp is truncated from the float hp, e.g. 99.7 becomes 99.
        dataReceiver.maxHp = ((int) fishData.hp);


        // A dropInterval of -1 skips the ZorfComponent. One added earlier is not removed.
        if (fishData.dropInterval != -1) {
            ZorfComponent sizeComponent = ResourceRegistry.sizeFamily.getSafe(entity);
            if (sizeComponent == null) {
                sizeComponent = entity.createComponent(ZorfComponent.class);
                entity.addComponent(sizeComponent);
                dirty = true;
            }

            sizeComponent.interval = fishData.dropInterval;
            sizeComponent.dropItemId = fishData.dropSlot1;
            sizeComponent.extraDropItemId = fishData.dropSlot2;
            sizeComponent.dropChance = fishData.slotProbability1;
            sizeComponent.extraDropChance = fishData.slotProbability2;

        }

        // A feedCapacity of 0 skips the RatioComponent in the same way, and an existing one is
        // left untouched.
        if (fishData.feedCapacity != 0) {
            RatioComponent ratioComponent = ResourceRegistry.stateFamily.getSafe(entity);
            if (ratioComponent == null) {
                ratioComponent = entity.createComponent(RatioComponent.class);
                entity.addComponent(ratioComponent);
                dirty = true;
            }

            ratioComponent.limit = fishData.feedCapacity;
            // energy comes from the fish's saved state, while limit comes from the static data.
            ratioComponent.energy = dataReceiver.energy;

        }

        Health health = ResourceRegistry.bodyFamily.getSafe(entity);
        if (health == null) {
            health = entity.createComponent(Health.class);
            entity.addComponent(health);
            dirty = true;
        }

        health.max = fishData.hp;

        // When hasDrop is true, health starts full at fishData.hp; otherwise the saved FishInfo.hp
        // is restored, e.g. 50 out of a max of 80.
        health.value = (fishData.hasDrop() ? fishData.hp : dataReceiver.hp);

        // A battleCooldown or tankCooldown of -1 skips that component, the same convention
        // dropInterval uses.
        if (fishData.battleCooldown != -1) {
            Timed wander = ResourceRegistry.shapeFamily.getSafe(entity);

            if (wander == null) {
                wander = entity.createComponent(Timed.class);
                entity.addComponent(wander);
                dirty = true;
            }
            wander.x = fishData.battleCooldown;
            wander.row = fishData.battleType;
            wander.col = fishData.attackTarget;
            wander.speed = fishData.damage;
        }
        if (fishData.tankCooldown != -1) {
            Cell2 wander = ResourceRegistry.statusFamily.getSafe(entity);

            if (wander == null) {
                wander = entity.createComponent(Cell2.class);
                entity.addComponent(wander);
                dirty = true;
            }
            wander.y = fishData.tankCooldown;
            wander.frame = fishData.tankType;
        }

        Tint tint = ResourceRegistry.transformFamily.getSafe(entity);
        if (tint == null) {
            tint = entity.createComponent(Tint.class);
            entity.addComponent(tint);
            dirty = true;
        }

        // The tint copies health only after its value is chosen above, so this step must stay
        // below that one.
        tint.count = health.value;
        tint.total = health.max;

        // spawnTime is reset to 4 on every apply.
        tint.spawnTime = 4f;

        // A nonzero dropId selects region 2 (center); otherwise region 4 (middle) is used.
        if (fishData.dropId != 0) {
            setBehavior( world, entity, 2);
        } else {
            setBehavior( world, entity, 4);
        }

        // the subclass hook always runs; the entity is refreshed when a component was added or the hook asks for it
        if (applyExtra(world,entity, dataReceiver, fishData) | dirty) {
            entity.changedInWorld();
        }
    }


    /**
     * Subclass hook, called at the end of apply. Returning true forces changedInWorld even when no
     * component was added.
     */
    protected boolean applyExtra(World world, Entity entity, FishInfo fishInfo, FishData fishData) {
        //子类扩展
        return false;
    }
}
