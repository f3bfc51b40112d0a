/*
 * Pairs a fish for a kiss action by scanning the fish tag bag for the first entity whose Link
 * owner has type 111. Both fish then get their Spawner offset set to the acting fish's width,
 * their sprite components enabled and a max speed of 100. Each Spawner is attached to the other
 * for one shared random duration between 0.5 and 3.
 */
package com.jalvaza.lwpgames.fish.system.event;

import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.Bag;
import com.badlogic.gdx.math.MathUtils;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.SpriteComponent;
import com.jalvaza.lwpgames.fish.component.Spawner;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.event.DataMessage;

public class CooldownableEventProcessor extends BaseEventProcessor<DataMessage> {

    private void handleKissFishAction(Entity fish, SpriteComponent action) {
        Bag<Entity> enemies = ResourceRegistry.fishTag;
        for (int i = 0, n = enemies.size(); i < n; i++) {
            Entity e = enemies.get(i);
            Link animation = ResourceRegistry.animationFamily.get(e);

            // Entries without a Link, or with another owner type, are skipped; the break after the
            // first match means at most one partner is paired.
            if (animation == null || animation.owner.type != 111) {
                continue;
            }

            Spawner effect = ResourceRegistry.healthFamily.get(fish);
            Spawner effect2 = ResourceRegistry.healthFamily.get(e);

            Sprite2 visual = ResourceRegistry.scoreFamily.get(fish);
            effect.offset = visual.width;
            effect2.offset = visual.width;
            ResourceRegistry.spriteFamily.get(fish).enabled = true;
            ResourceRegistry.spriteFamily.get(e).enabled = true;
            effect.maxSpeed = 100f;
            effect2.maxSpeed = 100f;

            // Both attach calls get this same random value, so the pair share one duration.
            float duration = MathUtils.random(0.5f, 3);
            effect.attach(e, duration);
            effect2.attach(fish, duration);
            // Burst and scale are set only on the acting fish's Spawner, not the partner's.
            effect.setBurst(true);
            effect.scale = 4;

            break;
        }
    }

    private void handleSeaspriteBoost(Entity fish, SpriteComponent action) {
    }

    private void handleSkillEatGhost(Entity fish, SpriteComponent action) {
    }

    private void handleZorfFed(Entity fish, SpriteComponent action) {
    }

    @Override
    public void processEvent(DataMessage event, World world) {
    }
}
