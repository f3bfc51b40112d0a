package com.jalvaza.lwpgames.fish.factory;

import com.a.f;
import com.a.n;
import com.b.a.b.a_2;
import com.b.a.b.b_2;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.effects.ActivateSkillEffect;
import com.jalvaza.lwpgames.fish.effects.BagFillEffect;
import com.jalvaza.lwpgames.fish.effects.Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish101Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish102Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish103Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish104Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish106Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish107Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish108Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish109Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish112Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish113Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish114Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish115Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish116Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish201Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish202Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish203Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish204Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish205Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish206Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish207Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish208Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish209Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish210Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish211Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish212Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish213Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish214Effect;
import com.jalvaza.lwpgames.fish.factory.effects.Fish301Effect;
import com.jalvaza.lwpgames.fish.effects.ItemSetEffect;
import com.jalvaza.lwpgames.fish.parsers.ActionParser;
import com.jalvaza.lwpgames.fish.parsers.AnimNamesParser;
import com.jalvaza.lwpgames.fish.parsers.AnimationParser;
import com.jalvaza.lwpgames.fish.parsers.AreaParser;
import com.jalvaza.lwpgames.fish.parsers.CapacityParser;
import com.jalvaza.lwpgames.fish.parsers.CollectorParser;
import com.jalvaza.lwpgames.fish.parsers.ComponentParser;
import com.jalvaza.lwpgames.fish.parsers.DurationParser;
import com.jalvaza.lwpgames.fish.parsers.HealthParser;
import com.jalvaza.lwpgames.fish.parsers.IdleParser;
import com.jalvaza.lwpgames.fish.parsers.ItemBagParser;
import com.jalvaza.lwpgames.fish.parsers.MarkerParser;
import com.jalvaza.lwpgames.fish.parsers.ParticleParser;
import com.jalvaza.lwpgames.fish.parsers.PositionParser;
import com.jalvaza.lwpgames.fish.parsers.PowerParser;
import com.jalvaza.lwpgames.fish.parsers.RadiusIntervalParser;
import com.jalvaza.lwpgames.fish.parsers.SkillParser;
import com.jalvaza.lwpgames.fish.parsers.SlowdownParser;
import com.jalvaza.lwpgames.fish.parsers.SpriteParser;
import com.jalvaza.lwpgames.fish.parsers.TargetParser;
import com.jalvaza.lwpgames.fish.parsers.VelocityParser;

import java.util.HashMap;

/**
 * Both tables are static and stay empty until registerComponents runs. Before that, buildActor
 * yields bare entities and applyEffect does nothing. Calling registerComponents again replaces
 * every entry with a fresh instance.
 */
public class BehaviorRegistry {

    private static HashMap<String, ComponentParser> componentFactories = new HashMap<>();
    private static HashMap<Integer, Effect> actionHandlers = new HashMap<>();

    /**
     * Dispatches on the fish type, and types without a handler pass through unchanged. One Effect
     * instance serves every fish of its type, so any state kept in it is shared.
     */
    public static f applyEffect(n w, f e, FishInfo player, FishData data) {
        Effect effect = actionHandlers.get(player.type);
        if (effect != null) {
            effect.apply(w, e, player, data);
        }
        return e;
    }

    /**
     * Walks the direct children of jv in order. Each child whose name matches a registered key is
     * parsed and the result is passed to e.a; other keys are skipped. A repeated key is parsed
     * again.
     */
    public static f buildActor(n w, JsonValue jv) {
        f e = w.e();

        JsonValue child = jv.child;
        while (child != null) {
            String name = child.name;
            ComponentParser parser = componentFactories.get(name);
            if (parser != null) {
                e.a(parser.parse(w, child));
            }
            child = child.next;
        }
        return e;
    }

    public static void registerComponents() {

        // Register Components
        componentFactories.put("position", new PositionParser());
        componentFactories.put("velocity", new VelocityParser());
        componentFactories.put("tracking_object", new TargetParser());
        componentFactories.put("sprite", new SpriteParser());
        componentFactories.put("sprite_animation", new AnimationParser());
        componentFactories.put("feedable", new CapacityParser());

        componentFactories.put("dropable", new IdleParser());
        componentFactories.put("bounds", new AreaParser());

        componentFactories.put("collect_bonus", new CollectorParser());
        componentFactories.put("approach_target_action", new ActionParser());
        componentFactories.put("trigger", new DurationParser());
        componentFactories.put("buff_turtle", new SlowdownParser());
        componentFactories.put("warning_range", new RadiusIntervalParser());
        componentFactories.put("action_container", new AnimNamesParser());
        componentFactories.put("particle_tail", new ParticleParser());

        componentFactories.put("health", new HealthParser());
        componentFactories.put("voice_represent", new PowerParser());
        componentFactories.put("decorator", new MarkerParser());

        componentFactories.put("cooldownable_second", new SkillParser());
        componentFactories.put("zorf", new ItemBagParser());

        // Register Scripts, keyed by fish type

        actionHandlers.put(101, new Fish101Effect());

        actionHandlers.put(106, new Fish106Effect());

        actionHandlers.put(103, new Fish103Effect());

        actionHandlers.put(102, new Fish102Effect());

        actionHandlers.put(104, new Fish104Effect());

        actionHandlers.put(105, new BagFillEffect());

        actionHandlers.put(109, new Fish109Effect());

        actionHandlers.put(108, new Fish108Effect());

        actionHandlers.put(110, new ItemSetEffect());

        actionHandlers.put(107, new Fish107Effect());

        // One instance is registered for both 111 and 120.
        ActivateSkillEffect activateSkill = new ActivateSkillEffect();

        actionHandlers.put(111, activateSkill);

        actionHandlers.put(120, activateSkill);

        actionHandlers.put(112, new Fish112Effect());

        actionHandlers.put(113, new Fish113Effect());

        actionHandlers.put(114, new Fish114Effect());

        actionHandlers.put(115, new Fish115Effect());

        actionHandlers.put(116, new Fish116Effect());

        actionHandlers.put(201, new Fish201Effect());

        actionHandlers.put(202, new Fish202Effect());

        actionHandlers.put(204, new Fish204Effect());

        actionHandlers.put(205, new Fish205Effect());

        actionHandlers.put(203, new Fish203Effect());

        actionHandlers.put(206, new Fish206Effect());

        actionHandlers.put(207, new Fish207Effect());

        actionHandlers.put(208, new Fish208Effect());

        actionHandlers.put(209, new Fish209Effect());

        actionHandlers.put(210, new Fish210Effect());

        actionHandlers.put(211, new Fish211Effect());

        actionHandlers.put(214, new Fish214Effect());

        actionHandlers.put(212, new Fish212Effect());

        actionHandlers.put(213, new Fish213Effect());

        actionHandlers.put(301, new Fish301Effect());
    }

    public static boolean tryPerformAction(n w, f e, Link link, int operation) {
        GameData data = GameData.getInstance();
        PlayerProgress progress = data.tankInfo;
        FishData target = link.target;
        // Any operation other than 2 is handled as a level-up.
        switch (operation) {
            case 2: {
                // Evolve
                if (target.levelupExp == -1 || progress.getTicketCount() < target.tokens ||
                        !progress.consumeItem(1008, target.tokens)) {
                    break;
                }
                // The level rises before the lookup, so nextData belongs to the new level.
                link.owner.level += 1;

                FishData nextData = data.fishTable.getFishData(link.owner.type, link.owner.level);
                // hp is refilled to the new maximum, and the cast drops any fraction.
                link.owner.maxHp = link.owner.hp = (int) nextData.hp;

                applyEffect(w, e, link.owner, nextData);
                // These events are posted in this order, after the owner's data has been updated.
                b_2 bus = a_2.a().a(b_2.class);
                bus.a(1024, null);
                bus.a(2016, null);
                bus.a(2006, link.owner);
                bus.a(1001, null);
                // Both evolve outcomes reach the final return false. Only the level-up path
                // returns true.
                break;
            }
            default: {
                // Every item quantity is checked before anything is spent, so a failed check
                // leaves exp, money and items untouched. levelupItems and levelupQuantities are
                // parallel arrays, and a slot of -1 is skipped.
                boolean canUpgrade = true;
                for (int i = 0, len = target.levelupItems.length; i < len; i++) {
                    int slot = target.levelupItems[i];
                    if (slot != -1) {
                        int v = progress.getItemQuantity(slot);
                        if (v < target.levelupQuantities[i]) {
                            canUpgrade = false;
                            break;
                        }
                    }
                }
                if (!canUpgrade || progress.money < target.levelupMoney
                        || link.owner.exp < target.levelupExp || target.levelupExp == -1) {
                    break;
                }

                // Level up
                link.owner.exp -= target.levelupExp;
                link.owner.level += 1;
                progress.money -= target.levelupMoney;
                for (int i = 0, len = target.levelupItems.length; i < len; i++) {
                    int slot = target.levelupItems[i];
                    if (slot != -1) {
                        // The result is not checked here because every quantity was verified
                        // above.
                        progress.consumeItem(slot, target.levelupQuantities[i]);
                    }
                }
                FishData nextData = data.fishTable.getFishData(link.owner.type, link.owner.level);
                link.owner.maxHp = link.owner.hp = (int) nextData.hp;

                applyEffect(w, e, link.owner, nextData);
                a_2.a().a(b_2.class).a(2006, link.owner);
                a_2.a().a(b_2.class).a(1001, null);
                return true;
            }
        }
        return false;
    }
}
