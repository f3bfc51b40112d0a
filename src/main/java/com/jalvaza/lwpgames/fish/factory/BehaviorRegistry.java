/*
 * Keeps two static registries. One maps JSON keys to component parsers, and the other maps fish
 * type numbers to effect scripts. registerComponents fills both. Until it runs, every lookup
 * misses: buildActor returns an entity with no components and applyEffect does nothing. buildActor
 * builds an entity from a JSON object, and applyEffect runs the script for a fish's type.
 * tryPerformAction spends player resources to raise a fish's level, then resets its hit points,
 * runs its script again and posts events on the EventBus.
 */
package com.jalvaza.lwpgames.fish.factory;

import com.artemis.Entity;
import com.artemis.World;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.effects.ActivateSkillEffect;
import com.jalvaza.lwpgames.fish.effects.BagFillEffect;
import com.jalvaza.lwpgames.fish.effects.Effect;
import com.jalvaza.lwpgames.fish.effects.BettaEffect;
import com.jalvaza.lwpgames.fish.effects.BicolorAngelfishEffect;
import com.jalvaza.lwpgames.fish.effects.BloodSapphireEffect;
import com.jalvaza.lwpgames.fish.effects.BluePrincessEffect;
import com.jalvaza.lwpgames.fish.effects.ClownfishAltEffect;
import com.jalvaza.lwpgames.fish.effects.ClownfishEffect;
import com.jalvaza.lwpgames.fish.effects.ElfKillifishEffect;
import com.jalvaza.lwpgames.fish.effects.FoxtailFishEffect;
import com.jalvaza.lwpgames.fish.effects.GibbonKillifishEffect;
import com.jalvaza.lwpgames.fish.effects.GoldenEelEffect;
import com.jalvaza.lwpgames.fish.effects.GrouperEffect;
import com.jalvaza.lwpgames.fish.effects.KintaroEffect;
import com.jalvaza.lwpgames.fish.effects.KoiEffect;
import com.jalvaza.lwpgames.fish.effects.MoonlightGouramiEffect;
import com.jalvaza.lwpgames.fish.effects.MysteryGoldfishEffect;
import com.jalvaza.lwpgames.fish.effects.PigfishEffect;
import com.jalvaza.lwpgames.fish.effects.RadishMackerelEffect;
import com.jalvaza.lwpgames.fish.effects.RainbowSwordtailEffect;
import com.jalvaza.lwpgames.fish.effects.RainbowfishEffect;
import com.jalvaza.lwpgames.fish.effects.SilverArowanaEffect;
import com.jalvaza.lwpgames.fish.effects.SnakeheadEffect;
import com.jalvaza.lwpgames.fish.effects.SpottedHighfinCarpEffect;
import com.jalvaza.lwpgames.fish.effects.SpottedSnapperEffect;
import com.jalvaza.lwpgames.fish.effects.SwallowtailGouramiEffect;
import com.jalvaza.lwpgames.fish.effects.TealEffect;
import com.jalvaza.lwpgames.fish.effects.ThunderKillifishEffect;
import com.jalvaza.lwpgames.fish.effects.TigerfishEffect;
import com.jalvaza.lwpgames.fish.effects.TricolorAngelfishEffect;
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

public class BehaviorRegistry {

    /**
     * The key is the member name of a JSON child read in buildActor. A later put with the same key
     * replaces the earlier parser.
     */
    private static HashMap<String, ComponentParser> componentFactories = new HashMap<>();
    /**
     * The key is FishInfo.type. One instance can serve several keys, so a script object may be
     * shared between types.
     */
    private static HashMap<Integer, Effect> actionHandlers = new HashMap<>();

    /**
     * Looks up the script by player.type. If no script is registered for that type, e is left
     * unchanged. The same e is returned.
     */
    public static Entity applyEffect(World w, Entity e, FishInfo player, FishData data) {
        Effect effect = actionHandlers.get(player.type);
        if (effect != null) {
            effect.apply(w, e, player, data);
        }
        return e;
    }

    /**
     * Walks the direct children of jv in order. Each child whose name matches a registered key is
     * parsed and the result is passed to e.addComponent; other keys are skipped. A repeated key is parsed
     * again.
     */
    public static Entity buildActor(World w, JsonValue jv) {
        // The entity is created before any parsing, so one exists even when no child of jv matches
        // a key.
        Entity e = w.createEntity();

        // jv.child and next walk the members of the JSON object like a linked list, and null ends
        // the loop.
        JsonValue child = jv.child;
        while (child != null) {
            String name = child.name;
            ComponentParser parser = componentFactories.get(name);
            if (parser != null) {
                // parse gets only the matching child node, not the whole jv.
                e.addComponent(parser.parse(w, child));
            }
            child = child.next;
        }
        return e;
    }

    /**
     * Each call puts new instances under the same keys, so calling it again replaces the earlier
     * entries.
     */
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

        actionHandlers.put(101, new BettaEffect());

        actionHandlers.put(106, new ClownfishAltEffect());

        actionHandlers.put(103, new BloodSapphireEffect());

        actionHandlers.put(102, new BicolorAngelfishEffect());

        actionHandlers.put(104, new BluePrincessEffect());

        actionHandlers.put(105, new BagFillEffect());

        actionHandlers.put(109, new FoxtailFishEffect());

        actionHandlers.put(108, new ElfKillifishEffect());

        actionHandlers.put(110, new ItemSetEffect());

        actionHandlers.put(107, new ClownfishEffect());

        // One instance is registered under both 111 and 120, so any state it holds is shared by
        // those two types.
        ActivateSkillEffect activateSkill = new ActivateSkillEffect();

        actionHandlers.put(111, activateSkill);

        actionHandlers.put(120, activateSkill);

        actionHandlers.put(112, new GibbonKillifishEffect());

        actionHandlers.put(113, new GoldenEelEffect());

        actionHandlers.put(114, new GrouperEffect());

        actionHandlers.put(115, new KintaroEffect());

        actionHandlers.put(116, new KoiEffect());

        actionHandlers.put(201, new MoonlightGouramiEffect());

        actionHandlers.put(202, new MysteryGoldfishEffect());

        actionHandlers.put(204, new RadishMackerelEffect());

        actionHandlers.put(205, new RainbowSwordtailEffect());

        actionHandlers.put(203, new PigfishEffect());

        actionHandlers.put(206, new RainbowfishEffect());

        actionHandlers.put(207, new SilverArowanaEffect());

        actionHandlers.put(208, new SnakeheadEffect());

        actionHandlers.put(209, new SpottedHighfinCarpEffect());

        actionHandlers.put(210, new SpottedSnapperEffect());

        actionHandlers.put(211, new SwallowtailGouramiEffect());

        actionHandlers.put(214, new TigerfishEffect());

        actionHandlers.put(212, new TealEffect());

        actionHandlers.put(213, new ThunderKillifishEffect());

        actionHandlers.put(301, new TricolorAngelfishEffect());
    }

    /**
     * Tries to upgrade link.owner using the requirements in link.target. Operation 2 takes the
     * evolve path, and any other value takes the level-up path. Only the level-up path returns
     * true. The evolve path ends with break and reaches return false whether or not it raised the
     * level.
     */
    public static boolean tryPerformAction(World w, Entity e, Link link, int operation) {
        GameData data = GameData.getInstance();
        PlayerProgress progress = data.tankInfo;
        FishData target = link.target;
        switch (operation) {
            // Evolving needs a levelupExp other than -1 and at least target.tokens tickets. It
            // also needs consumeItem(1008, tokens) to succeed. || evaluates left to right, so
            // items are consumed only after the first two checks pass.
            case 2: {
                // Evolve
                if (target.levelupExp == -1 || progress.getTicketCount() < target.tokens ||
                        !progress.consumeItem(1008, target.tokens)) {
                    // Leaving here goes to return false, and the fish is not changed.
                    break;
                }
                // On this path only the level changes: exp is not reduced and money is not
                // charged.
                link.owner.level += 1;

                // The data is fetched after the increment. For example, a fish at level 3 reads
                // the row for level 4.
                FishData nextData = data.fishTable.getFishData(link.owner.type, link.owner.level);
                // Both maxHp and hp are set, so the fish ends at full health. The int cast
                // truncates, so an hp of 120.9 becomes 120.
                link.owner.maxHp = link.owner.hp = (int) nextData.hp;

                // Runs the type's script again with the data for the new level.
                applyEffect(w, e, link.owner, nextData);
                EventBus bus = ServiceLocator.getInstance().get(EventBus.class);
                // Event 2006 carries the upgraded FishInfo, and the other three events post null.
                bus.post(1024, null);
                bus.post(2016, null);
                bus.post(2006, link.owner);
                bus.post(1001, null);
                break;
            }
            default: {
                // Each slot in levelupItems other than -1 needs at least the matching entry of
                // levelupQuantities in stock. The value -1 marks an unused slot. The loop stops at
                // the first shortfall.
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
                // Every requirement is checked before anything is spent, so a failed check leaves
                // exp, money and items untouched. For example, exp 50 against a levelupExp of 80
                // stops here.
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
                        // The result of consumeItem is not checked here. The stock check above is
                        // what allows the spending.
                        progress.consumeItem(slot, target.levelupQuantities[i]);
                    }
                }
                // The refresh works as on the evolve path: data for the new level, full hp, then
                // the script runs again.
                FishData nextData = data.fishTable.getFishData(link.owner.type, link.owner.level);
                link.owner.maxHp = link.owner.hp = (int) nextData.hp;

                applyEffect(w, e, link.owner, nextData);
                // This path posts only 2006 and 1001, while the evolve path posts four events.
                ServiceLocator.getInstance().get(EventBus.class).post(2006, link.owner);
                ServiceLocator.getInstance().get(EventBus.class).post(1001, null);
                return true;
            }
        }
        // Every break in the switch reaches this line.
        return false;
    }
}
