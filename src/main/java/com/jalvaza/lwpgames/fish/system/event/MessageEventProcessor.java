/*
 * Receives GenericMessage events and routes each one by its kind in processEvent to a private
 * handler that changes entities in the Artemis world. The handlers steer fish toward drops, food
 * or drugs through their Spawner component, apply damage and death, collect items under a touch
 * point, cast spells and set up or tear down defender missions. initialize must run before any
 * event, since it fetches the tag manager, the throwable bag, the component mappers, sibling
 * systems and the GameData singleton that the handlers use. Handlers read the shared entity bags
 * and families imported from ResourceRegistry and reuse the scratch vectors tmpV2 and tmpV.
 * Several handlers post follow-up events through the DispatchEventSystem or the EventBus, and the
 * fade-out callback calls back into handleBossRemoved.
 */
package com.jalvaza.lwpgames.fish.system.event;

import static com.jalvaza.lwpgames.fish.ResourceRegistry.animationFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.bodyFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.bossTag;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.controllerFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.defenderFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.defenderTag;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.dropableTag;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.fishTag;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.healthFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.missileTag;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.npcTag;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.positionFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.scoreFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.shapeFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.spellFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.spriteFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.stateFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.tagFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.targetFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.transformFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.velocityFamily;
import static com.jalvaza.lwpgames.fish.ResourceRegistry.viewFamily;

import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.Bag;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.jalvaza.effects.TrailBuilder;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.KeyCodes;
import com.jalvaza.lwpgames.fish.RegionLayout;
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TagManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.factory.BehaviorRegistry;
import com.jalvaza.lwpgames.fish.behavior.BonusStarState;
import com.jalvaza.lwpgames.fish.behavior.LightningState;
import com.jalvaza.lwpgames.fish.behavior.StateFactory;
import com.jalvaza.lwpgames.fish.behavior.TurtleShrinkState;
import com.jalvaza.lwpgames.fish.behavior.WaitState;
import com.jalvaza.lwpgames.fish.buff.BulletType;
import com.jalvaza.lwpgames.fish.component.AmountComponent;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.Bounds;
import com.jalvaza.lwpgames.fish.component.CoinComponent;
import com.jalvaza.lwpgames.fish.component.Counted;
import com.jalvaza.lwpgames.fish.component.Damping;
import com.jalvaza.lwpgames.fish.component.DelayComponent;
import com.jalvaza.lwpgames.fish.component.EffectHolderComponent;
import com.jalvaza.lwpgames.fish.component.Fade;
import com.jalvaza.lwpgames.fish.component.Health;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.component.Label2;
import com.jalvaza.lwpgames.fish.component.Layout2;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Motion;
import com.jalvaza.lwpgames.fish.component.NullComponent;
import com.jalvaza.lwpgames.fish.component.ParticleTailComponent;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.PositionComponent;
import com.jalvaza.lwpgames.fish.component.RatioComponent;
import com.jalvaza.lwpgames.fish.component.Registry;
import com.jalvaza.lwpgames.fish.component.Spawner;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.StateStack;
import com.jalvaza.lwpgames.fish.component.Step;
import com.jalvaza.lwpgames.fish.component.Sway;
import com.jalvaza.lwpgames.fish.component.Tally;
import com.jalvaza.lwpgames.fish.component.Target;
import com.jalvaza.lwpgames.fish.component.Timed;
import com.jalvaza.lwpgames.fish.component.Timer;
import com.jalvaza.lwpgames.fish.component.Tint;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.component.VelocityComponent;
import com.jalvaza.lwpgames.fish.component.VoiceComponent;
import com.jalvaza.lwpgames.fish.config.BossSpawn;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemDrop;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;
import com.jalvaza.lwpgames.fish.event.DelayMessage;
import com.jalvaza.lwpgames.fish.event.FlagMessage;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.event.PairMessage;
import com.jalvaza.lwpgames.fish.model.ChapterData;
import com.jalvaza.lwpgames.fish.model.SpellCooldowns;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.logic.EffectSpawner;
import com.jalvaza.lwpgames.fish.logic.SkillEffects;
import com.jalvaza.lwpgames.fish.system.BatchCollectBonusSystem;
import com.jalvaza.lwpgames.fish.system.DispatchEventSystem;
import com.jalvaza.lwpgames.fish.system.DropableSystem;
import com.jalvaza.lwpgames.fish.system.DungeonSystem;
import com.jalvaza.lwpgames.fish.system.FeedingSystem;
import com.jalvaza.lwpgames.fish.system.SwipeBatchBonusSystem;
import com.jalvaza.lwpgames.fish.system.SwipeRegionControllerSystem;
import com.jalvaza.lwpgames.fish.system.ToolsSystem;
import com.jalvaza.lwpgames.fish.system.ZorfSystem;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

import java.util.ArrayList;
import com.badlogic.gdx.utils.Pools;

public class MessageEventProcessor extends BaseEventProcessor<GenericMessage> {
    /**
     * Static, so every instance shares one map; the static block below fills it once when the
     * class loads.
     */
    public static final IntMap<Boolean> FORBID_BOSS_SOUNDS = new IntMap<Boolean>();

    static {
        FORBID_BOSS_SOUNDS.put(206, true);
        FORBID_BOSS_SOUNDS.put(207, true);
        FORBID_BOSS_SOUNDS.put(208, true);
        FORBID_BOSS_SOUNDS.put(209, true);
        FORBID_BOSS_SOUNDS.put(210, true);
        FORBID_BOSS_SOUNDS.put(211, true);
        FORBID_BOSS_SOUNDS.put(214, true);
    }
    int[] foods = {1004, 1003, 1002, 1001};
    /**
     * Built with this processor so its removal path can reach handleBossRemoved;
     * handleEntityFadeComplete hands it to the entity analyzer as the listener.
     */
    EntityFadeOutCallback fadeOutCallback = new EntityFadeOutCallback(this);
    DispatchEventSystem des;
    TagManager groupManager;
    Bag<Entity> groupThrowable;
    ToolsSystem toolsSystem;
    DungeonSystem dungeonSystem;
    BatchCollectBonusSystem batchCollectSystem;
    GameData gameData;
    SwipeRegionControllerSystem swipeControllerSystem;
    SwipeBatchBonusSystem swipeItemSystem;
    /**
     * Scratch vectors shared by the distance and hit tests in many handlers, including the touch
     * test in processEvent. Each use sets them before reading, so no value carries over between
     * calls.
     */
    Vector2 tmpV2 = new Vector2();
    Vector2 tmpV = new Vector2();
    ComponentMapper<ParticleTailComponent> channeliingSpellMapper;
    ComponentMapper<VelocityComponent> dcm;
    ComponentMapper<Motion> pbm;
    ComponentMapper<Registry> bcm;
    ComponentMapper<EffectHolderComponent> faintMapper;
    ComponentMapper<Fade> wrm;
    ComponentMapper<AnimationPlayer> sam;
    ComponentMapper<NullComponent> scm;
    ComponentMapper<Tally> vrm;

    /**
     * Strikes one target of a chain attack. It pushes a lightning state on the target, plays two
     * sound effects, schedules the damage and spawns a trail entity from the chain's current point
     * to the target. handleChainAttackInterval calls it once per hop and then moves the chain
     * point to this target.
     */
    private void addLightningBall(Layout2 data, Entity source) {
        TrailBuilder trailBuilder = new TrailBuilder();
        // The Layout2 fields are read under other names: frameIndex picks the start rule, width is
        // the damage or delay value, and height and spacing are the chain's current x and y.
        int which = data.frameIndex;
        float delay = data.width;
        Point pos = velocityFamily.get(source);
        float startX = data.height;
        float startY = data.spacing;
        float endX = pos.x;
        float endY = pos.y;

        // For frameIndex 1 the start is pushed off the origin entity's x by half its sprite width
        // minus 20, to the side chosen by visible. Example: width 100 gives an offset of 30, so
        // the start is height + 30 when visible and height - 30 otherwise.
        if (which == 1) {
            Sprite2 spr = scoreFamily.get(data.origin);
            int offset = spr.width / 2 - 20;
            startX = data.height + (spr.visible ? 1 : -1) * offset;
        }
        viewFamily.get(source).push(StateFactory.createLightning(1f));

        ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx_superweapon.mp3");
        ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx_thunder.mp3");
        // With count 1, a kind-22 message makes processEvent call handleFishGetInjured with (int)
        // width as the damage, so 12.7 deals 12. Any other count sends a pooled DelayMessage with
        // the same value as its timer.
        if (data.count == 1) {
            GenericMessage trigger = GenericMessage.obtain(22);
            trigger.index = (int) delay;
            trigger.payload = source;
            des.sendEvent(trigger);
        } else {

            DelayMessage dmsg = Pools.obtain(DelayMessage.class);
            dmsg.entity = source;
            dmsg.timer = delay;
            des.sendEvent(dmsg);
        }

        // The trail starts fading at once, fades over 0.8 seconds and uses a period of 0.1; the
        // new entity only needs a Target component whose actor is this builder.
        trailBuilder.setStart(startX, startY).setEnd(endX, endY)
                .setTexture(ServiceLocator.getInstance().get(TextureAssets.class).get("light_test.png", Texture.class)).setFadeStart(0)
                .setFadeDuration(0.8f).setPeriod(0.1f);

        Entity lightning = world.createEntity();
        Target tc = lightning.createComponent(Target.class);

        tc.actor = trailBuilder;
        lightning.addComponent(tc);

        lightning.addToWorld();

    }

    /**
     * Posts event 1015 on the EventBus only when every defender carries Damping, which
     * handleDefenderDie adds on death. The first defender without it ends the scan with no post.
     * An empty defender bag leaves missionFail true, so the event is posted in that case as well.
     */
    private void checkMissionFail() {
        Bag<Entity> allFish = defenderTag;
        int size = allFish.size();
        boolean missionFail = true;
        for (int i = 0; i < size; i++) {

            Entity fish = allFish.get(i);

            if (!controllerFamily.has(fish)) {
                missionFail = false;
                break;
            }
        }

        if (missionFail) {
            ServiceLocator.getInstance().get(EventBus.class).post(1015, null);
        }
    }

    private void handleApplySeamonsterBuff(boolean apply) {

    }

    /**
     * Makes defenders within a radius of fade.alpha around the source flee from it. Fish without a
     * Link, and dead fish that carry Damping, are skipped.
     */
    private void handleApplyWarningRange(Fade fade, Entity source) {

        Bag<Entity> allFish = defenderTag;

        Point pos = velocityFamily.get(source);
        tmpV2.set(pos.x, pos.y);
        // The radius is squared once, so each fish costs no square root. Example: alpha 200 gives
        // 40000, and a fish 150 away (22500) flees.
        float size = fade.alpha * fade.alpha;

        int count = allFish.size();
        for (int i = 0; i < count; i++) {

            Entity fish = allFish.get(i);
            Link link = animationFamily.getSafe(fish);
            if (link == null) {
                continue;
            }

            if (controllerFamily.has(fish)) continue;

            Point p = velocityFamily.get(fish);
            tmpV.set(p.x, p.y);

            if (tmpV.dst2(tmpV2) < size) {
                // Passing false keeps the fish silent; only the kind-18 path lets an escaping fish
                // say a line.
                handleEscapeFromEnemy(fish, source, false);

            }
        }
    }

    /**
     * Runs on kind 203. It zeroes y on the entity's shapeFamily component and, only if the entity
     * has a Fade, uses that Fade as the warning radius for nearby defenders.
     */
    private void handleAttackActionComplete(Entity entity) {

        shapeFamily.get(entity).y = 0f;
        Fade fade = wrm.getSafe(entity);
        if (fade != null) {
            handleApplyWarningRange(fade, entity);
        }
    }

    /**
     * Touch collection for the swipe mini-game, active only while the swipe controller system is
     * enabled. Each throwable not yet hit (count 0) is tested against the touch point using the
     * shape in its Step component.
     */
    private void handleBatchCollect(int x, int y) {
        if (!swipeControllerSystem.isEnabled()) {
            return;
        }
        int k = 0;
        int size = groupThrowable.size();

        for (int j = 0; j < size; j++) {
            Entity entity = groupThrowable.get(j);
            Counted ic = tagFamily.get(entity);

            if (ic.count != 0) continue;

            Step ro = spriteFamily.get(entity);
            Point pos = velocityFamily.get(entity);


            k = 0;
            // Step.count picks the shape: 1 is a circle of radius x, 2 is an axis-aligned box y
            // wide and z high centred on the entity. Any other value never hits.
            switch (ro.count) {
                case 1:

                    // Compares squared lengths to avoid a square root. Radius 40 and a touch 30
                    // away give 900 < 1600, which is a hit.
                    if (tmpV2.set(x, y).sub(pos.x, pos.y).len2() < ro.x * ro.x) {
                        k = 1;
                    }
                    break;
                case 2:
                    // The bounds are strict, so a touch exactly on an edge misses. Example: width
                    // 80 at x = 100 accepts only 60 < x < 140.
                    if (pos.x - ro.y / 2f < x && x < pos.x + ro.y / 2f && (pos.y - (ro.z / 2f)) < y
                            && y < (pos.y + (ro.z / 2f))) {
                        k = 1;

                    }
                    break;
            }
            if (k == 1) {
                // Setting count to 1 before deleting keeps a later test from collecting the same
                // item again while the deletion is still pending in the world.
                ic.count = 1;
                entity.deleteFromWorld();
                EntityFactory.createNameTag(world, pos.x, pos.y, "particles/swipegame/particleStars",
                        "particles/swipegame", true);
                swipeItemSystem.hit(entity, ic.state);
                SoundManager sound = ServiceLocator.getInstance().get(SoundManager.class);
                EventBus bus = ServiceLocator.getInstance().get(EventBus.class);
                // A bomb counts as a miss: the missed counter is raised and sent to the server,
                // the explosion plays, the fuse sound stops and batching ends. Any other item
                // plays the coin sound and posts 2010 with 10 and 2015 with the item type.
                if (ic.state == ItemType.BOMB) {


                    ++swipeControllerSystem.missed;

                    GameHelper.notifyServer(2020, swipeControllerSystem.missed);

                    sound.playSfx("bomb_explode.ogg");
                    sound.stopSfx("bomb_fuse.mp3");

                    world.getSystem(SwipeBatchBonusSystem.class).finishBatching();

                } else {
                    sound.playSfx("swipe_coin.ogg");
                    bus.post(2010, 10);
                    bus.post(2015, ic.state);
                }
            }

        }
    }

    /**
     * Collects dropables under the touch point with the same circle or box test as
     * handleBatchCollect. Drops already speaking are skipped, so each one is rewarded at most
     * once.
     */
    private void handleBatchCollectDrop(int x, int y, Object payload) {

        Bag<Entity> allUp = dropableTag;
        int k = 0;
        ItemInfo2 icd;
        int size = allUp.size();

        for (int j = 0; j < size; j++) {

            Entity entity = allUp.get(j);
            VoiceComponent ic = positionFamily.get(entity);

            if (ic.isSpeaking()) continue;

            Step ro = spriteFamily.get(entity);
            Point pos = velocityFamily.get(entity);

            k = 0;
            switch (ro.count) {
                case 1:

                    if (tmpV2.set(x, y).sub(pos.x, pos.y).len2() < ro.x * ro.x) {
                        k = 1;
                    }
                    break;
                case 2:
                    if (pos.x - ro.y / 2f < x && x < pos.x + ro.y / 2f && (pos.y - (ro.z / 2f)) < y
                            && y < (pos.y + (ro.z / 2f))) {
                        k = 1;

                    }
                    break;
            }

            if (k == 1) {

                // A collectable drop always grants its table experience; what else it pays depends
                // on whether it is a coin.
                if (ic.voice.isCollectable()) {

                    icd = gameData.itemTable.get(ic.voice.getId());
                    gameData.tankInfo.addExp(icd.exp);
                    // Coins pay point1 from the item table as coins and advance task 1; any other
                    // collectable adds one of itself to the inventory and advances task 2 for its
                    // id.
                    if (ic.voice == ItemType.COIN_COPPER || ic.voice == ItemType.COIN_SILVER
                            || ic.voice == ItemType.COIN_GOLDEN) {
                        batchCollectSystem.hit(icd.point1, icd.exp);
                        ServiceLocator.getInstance().get(TaskManager.class).updateProgress(1,
                                -1, icd.point1);
                        gameData.tankInfo.addCoins(icd.point1);
                    } else {
                        gameData.tankInfo.addItem(ic.voice.getId(), 1);
                        batchCollectSystem.hit(0, icd.exp);
                        ServiceLocator.getInstance().get(TaskManager.class).updateProgress(2,
                                ic.voice.getId(), 1);
                    }

                    // Marks the drop as collected; handleBatchCollectDrop, handleGameShake and
                    // handleSearchBonus all skip drops in this state.
                    ic.setSpeaking(true);

                    ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx04.ogg");

                    float px, py;

                    // This is a reference comparison: only when the payload is the KeyCodes.lock
                    // object itself does the drop fly to (50, 1230) and the UI get 3003. Otherwise
                    // the target depends on whether the dungeon system is enabled.
                    if (payload == KeyCodes.lock) {

                        px = 50f;

                        py = 1230f;

                        GameHelper.notifyUi(3003, null);
                    } else {
                        px = !dungeonSystem.isEnabled() ? GameSettings.defaultDropX : GameSettings.dungeonDropX;
                        py = !dungeonSystem.isEnabled() ? GameSettings.defaultDropY : GameSettings.dungeonDropY;
                    }

                    CoinComponent coinComponent = entity.createComponent(CoinComponent.class);
                    coinComponent.targetX = px;
                    coinComponent.targetY = py;

                    // changedInWorld is needed after addComponent so Artemis systems re-check
                    // which entities they process and pick up the new CoinComponent.
                    coinComponent.lifetime = 1000f;
                    entity.addComponent(coinComponent);
                    entity.changedInWorld();

                    DispatchEventSystem dispatchEventSystem = getDispatchEventSystem();
                    PairMessage ev = Pools.obtain(PairMessage.class);
                    ev.data = ic.voice;
                    ev.entity = entity;
                    dispatchEventSystem.sendEvent(ev);
                } else {
                    // Drops that are not collectable act by type: a money bag posts 2009 and is
                    // removed. Other types not listed here are left untouched.
                    switch (ic.voice) {
                        case BAG_MONEY:
                            ServiceLocator.getInstance().get(EventBus.class).post(2009, null);
                            ic.setSpeaking(true);
                            entity.deleteFromWorld();
                            break;
                        // A treasure box uses point1 from its item entry as the key into the drop
                        // table, spawns those items at the box's position and then deletes itself.
                        // It is not marked as speaking.
                        case TREASURE_BOX:

                            Point pa = velocityFamily.get(entity);

                            icd = gameData.itemTable.get(ic.voice.getId());

                            Array<ItemDrop> array = gameData.itemsDropTable.get(icd.point1);
                            // spawn the contained items.
                            EntityFactory.spawnBombs(world, array, pa.x, pa.y);
                            entity.deleteFromWorld();
                            break;
                    }
                }
            }

        }

    }



    /**
     * Releases everything still tracking the given entity before it goes away: each missile or
     * defender whose Spawner owner is this entity gets a new target. Both loops attach with a 0.05
     * time, shorter than the 0.1 used by the search handlers.
     */
    final void handleBossRemoved(Entity boss) {
        Bag<Entity> allMissiles = missileTag;
        Bag<Entity> defenders = defenderTag;

        Spawner eb = null;
        Entity temp = null, injured = null;
        int size = allMissiles.size();
        for (int i = 0; i < size; i++) {
            temp = allMissiles.get(i);
            eb = healthFamily.get(temp);
            // A missile moves on to the nearest other target; when there is none, the missile is
            // deleted.
            if (eb.owner == boss) {
                injured = GameHelper.findNearestToExcluding(temp, boss);
                if (injured != null) {
                    eb.attach(injured, 0.05f);
                } else {
                    temp.deleteFromWorld();
                }
            }
        }

        size = defenders.size();

        for (int i = 0; i < size; i++) {
            temp = defenders.get(i);
            eb = healthFamily.get(temp);
            if (eb.owner == boss) {

                // Defenders of owner type 105 look for a target with findNearestAcceptable, all
                // others with findNearestToExcluding. A defender left without a target is not
                // deleted; it gets a randomized duration.
                if (animationFamily.get(temp).owner.type == 105) {
                    injured = GameHelper.findNearestAcceptable(temp, boss);
                } else {
                    injured = GameHelper.findNearestToExcluding(temp, boss);
                }

                if (injured != null) {
                    eb.attach(injured, 0.05f);
                } else {
                    eb.randomizeDuration();
                }
            }
        }
    }

    /**
     * The spell is carried by a new standalone entity whose only component is a StateStack holding
     * a slow-down state created with 5.
     */
    private void handleCastSpellRage() {
        Entity rage = world.createEntity();
        StateStack ss = rage.createComponent(StateStack.class);
        ss.push(StateFactory.createSlowDown(5f));
        rage.addComponent(ss).addToWorld();

    }

    /**
     * Same pattern as the rage spell: one new entity whose StateStack holds a freeze state.
     */
    private void handleCastingSpellFreeze() {
        Entity ratio = world.createEntity();
        StateStack ss = ratio.createComponent(StateStack.class);
        ss.push(StateFactory.createFreeze());
        ratio.addComponent(ss).addToWorld();
    }

    /**
     * Gives every defender a new Timer with duration 1.0 and threshold 0.3, the same as
     * handleRevivieDefenders. changedInWorld lets systems that need Timer start processing each
     * fish.
     */
    private void handleCastingSpellHealing() {

        Bag<Entity> defenders = defenderTag;
        int size = defenders.size();

        for (int i = 0; i < size; i++) {
            Entity e = defenders.get(i);
            Timer ct = e.createComponent(Timer.class);
            ct.duration = 1.0f;
            ct.threshold = 0.3f;
            e.addComponent(ct);
            e.changedInWorld();
        }
    }

    /**
     * One hop of a chain attack, handled only when row is 1. Starting from the chain point
     * (height, spacing), it picks the nearest alive candidate that has no LightningState yet:
     * bosses when count is 2, defenders otherwise. After the strike the chain point moves to that
     * target, so the next interval measures from there. With no candidate the point stays where it
     * was.
     */
    private void handleChainAttackInterval(Layout2 data) {

        Entity cand = null;
        float closest = Float.MAX_VALUE;
        float dist = 0f;
        float x = 0, y = 0;
        Point pos;
        switch (data.row) {

            // select the closest living candidate that is not struck by lightning yet.
            case 1:
                x = data.height;
                y = data.spacing;
                Bag<Entity> candidates;
                if (data.count == 2) {
                    candidates = bossTag;
                } else {
                    candidates = defenderTag;
                }
                int size = candidates.size();
                for (int i = 0; i < size; i++) {
                    Entity e = candidates.get(i);
                    StateStack sd = viewFamily.get(e);
                    Health h = bodyFamily.get(e);
                    if (sd.hasState(LightningState.stateType) || !h.isAlive()) {
                        continue;
                    }

                    pos = velocityFamily.get(e);

                    // Squared distances are enough to find the minimum. closest starts at
                    // Float.MAX_VALUE, so the first valid candidate always wins.
                    dist = Vector2.dst2(x, y, pos.x, pos.y);
                    if (dist < closest) {
                        closest = dist;
                        cand = e;
                    }
                }
                if (cand != null) {
                    addLightningBall(data, cand);
                    pos = velocityFamily.get(cand);
                    data.height = pos.x;
                    data.spacing = pos.y;
                }
                break;
        }
    }

    /**
     * Makes the fish entities match a list of FishInfo records, matching by identity of
     * Link.owner. An active record keeps its entity or gets a new one. An inactive record loses
     * its entity. Afterwards, any linked fish that no record kept is deleted, so the list is the
     * full set of fish to keep.
     */
    private void handleCheckFish(ArrayList<FishInfo> fishes) {

        Array<Entity> remain = new Array<Entity>();
        Entity fish = null;
        FishInfo info;
        int size;
        Bag<Entity> allFish = fishTag;

        int k = fishes.size();

        for (int i = 0; i < k; i++) {
            info = fishes.get(i);
            boolean found = false;
            int n = allFish.size();
            for (int j = 0; j < n; j++) {
                fish = allFish.get(j);

                Link link = animationFamily.getSafe(fish);

                if (link == null) {
                    continue;
                }

                if (link.owner == info) {

                    found = true;
                    break;
                }
            }

            // When found is true, fish still points at the matched entity because the inner loop
            // broke on it.
            if (found) {

                if (!info.isActive()) {
                    // fish delete.
                    if (fish != null) {
                        fish.deleteFromWorld();
                    }
                } else {
                    remain.add(fish);
                }
            } else {
                System.out.println("new fish info.type=" + info.type);
                // info does not have related entity.
                if (!info.isActive()) {
                    continue;
                }

                // A new fish starts at a random point inside 1280 by 720 with a randomized
                // duration. It is added to the world only after its components are set.
                fish = EntityFactory.createFishFromSpawn(world, info);

                Point pos = velocityFamily.get(fish);
                pos.x = MathUtils.random(1280);
                pos.y = MathUtils.random(720);

                Spawner eb = healthFamily.get(fish);
                eb.randomizeDuration();
                remain.add(fish);
                fish.addToWorld();
            }
        }
        size = allFish.size();
        for (int i = 0; i < size; i++) {
            fish = allFish.get(i);
            // contains with identity true compares references. Fish without a Link are never
            // deleted by this pass.
            if (!remain.contains(fish, true) && animationFamily.has(fish)) {
                fish.deleteFromWorld();
            }
        }

    }

    /**
     * Outside a running dungeon, chooses a speech line for each fish from the say table, keyed by
     * its energy, experience and health as percentages. A value of -1 stands for a target with no
     * feed capacity or no level-up threshold.
     */
    private void handleCheckSpeaking() {
        if (dungeonSystem.isStart()) {
            return;
        }

        Bag<Entity> fish = fishTag;
        int size = fish.size();
        Entity e;
        boolean hasSay = false;
        for (int i = 0; i < size; i++) {
            e = fish.get(i);

            Link ctd = animationFamily.get(e);

            float maxEnergy = -1, maxExp = -1;
            if (ctd.target.feedCapacity != -1) {
                maxEnergy = (ctd.owner.energy / ctd.owner.fishData.feedCapacity) * 100;
            }

            if (ctd.target.levelupExp != -1) {
                maxExp = (ctd.owner.exp / ctd.target.levelupExp) * 100;
            }
            // The cast to float keeps the ratio from truncating: hp 30 of maxHp 120 gives 25.
            float maxHp = ((float) ctd.owner.hp / ctd.owner.maxHp) * 100;

            // search the table.
            String text = gameData.sayTable.get(maxEnergy, maxExp, maxHp);

            // With no line, an existing Label2 is set to layer 2 and alpha 1000. With a line, the
            // label is created if missing and shows the text with alpha 0 on layer 1.
            Label2 b = spellFamily.getSafe(e);
            if (text == null) {
                if (b != null) {
                    b.layer = 2;
                    b.alpha = 1000;
                }
            } else {
                hasSay = true;
                if (b == null) {
                    b = e.createComponent(Label2.class);
                    e.addComponent(b).changedInWorld();
                }
                b.text = text;
                b.alpha = 0f;
                b.layer = 1;
            }
        }

        // Only when no fish got a line does a random roll from 0 to 100 pick a line, which is
        // given to one random fish on layer 2. An empty fish bag skips this step.
        if (!hasSay) {

            String text = gameData.sayTable.get(MathUtils.random(100));
            if (text != null) {
                // random choose one to say the text.
                if (fish.size() > 0) {
                    Entity fe = fish.get(MathUtils.random(fish.size() - 1));

                    Label2 b = spellFamily.getSafe(fe);

                    if (b == null) {

                        b = fe.createComponent(Label2.class);
                        fe.addComponent(b).changedInWorld();
                    }
                    b.text = text;
                    b.alpha = 0f;
                    b.layer = 2;
                }
            }

        }
    }

    /**
     * Outside a running dungeon, resets every fish's roaming limits. With more than 10 fish on a
     * portrait screen (width less than height) it uses resetBounds; otherwise it uses resetArea.
     */
    private void handleCheckTrackingBounds() {
        if (dungeonSystem.isStart()) {
            return;
        }
        Bag<Entity> fish = fishTag;
        int size = fish.size();

        for (int i = 0; i < size; i++) {
            Entity e = fish.get(i);
            Spawner eb = healthFamily.get(e);

            if (size > 10 && RegionLayout.screenWidth < RegionLayout.screenHeight) {
                eb.resetBounds();
            } else {
                eb.resetArea();
            }
        }

    }

    /**
     * Ends a client session: runs the mission exit teardown, stops the dungeon system, re-enables
     * the drop, feeding and Zorf systems and stops spell cooldown counting.
     */
    private void handleClientDispose() {
        handleMissionExit();

        dungeonSystem.stop();

        world.getSystem(DropableSystem.class).setEnabled(true);
        world.getSystem(FeedingSystem.class).setEnabled(true);
        world.getSystem(ZorfSystem.class).setEnabled(true);

        ServiceLocator.getInstance().get(SpellCooldowns.class).stopCounting();
    }

    /**
     * Raises the tank's mission level by one and posts 1001 on the EventBus.
     */
    private void handleCompleteMission(int value) {
        gameData.tankInfo.missionLevel++;
        ServiceLocator.getInstance().get(EventBus.class).post(1001, null);
    }

    /**
     * Marks a fish as dead by adding Damping once; checkMissionFail, the warning range, the
     * channelling spell and food search all test for it. The Spawner scale drops to 0.3, any
     * turtle shrink ends, and the fish then looks for a drug.
     */
    private void handleDefenderDie(Entity fish) {
        Damping damping = controllerFamily.getSafe(fish);
        if (damping == null) {
            damping = fish.createComponent(Damping.class);
            fish.addComponent(damping);
            fish.changedInWorld();
        }
        Spawner spawner = healthFamily.get(fish);
        spawner.scale = 0.3f;

        StateStack sd = viewFamily.get(fish);
        if (sd.hasState(TurtleShrinkState.typeId)) {
            sd.markForRemoval(TurtleShrinkState.typeId);
        }
        handleSearchDrug(fish);
    }

    private void handleDestroyMissile(Entity missile) {
    }

    /**
     * Sends every fish and boss off screen at 1500 units per second horizontally: visible gives
     * +1500 and not visible gives -1500, for both groups. Only the fish have their state stacks
     * paused. handleRestoreDriveOutFish undoes the pause and clamps positions.
     */
    private void handleDriveOutFish() {
        Bag<Entity> allFish = fishTag;
        Bag<Entity> allBoss = bossTag;
        int size = allFish.size();
        Entity temp = null;

        for (int i = 0; i < size; i++) {
            temp = allFish.get(i);

            Sprite2 tc = scoreFamily.get(temp);
            StateStack sd = viewFamily.get(temp);
            sd.setPaused(true);
            Velocity pc = targetFamily.get(temp);
            if (!tc.visible) {

                pc.velocityX = -1500f;
            } else {
                pc.velocityX = 1500f;
            }
        }

        size = allBoss.size();

        for (int i = 0; i < size; i++) {
            temp = allBoss.get(i);

            Velocity pc = targetFamily.get(temp);
            Sprite2 tc = scoreFamily.get(temp);
            if (tc.visible) {
                pc.velocityX = 1500f;
            } else {
                pc.velocityX = -1500f;
            }
        }

    }

    private void handleDropFoods(int x, int y, ItemType ge) {
        // Drops food only when the tank holds at least one of the item. The new drop is published
        // at once, which consumes that one from stock and steers hungry fish to it; task 3
        // progress is also counted.
        if (gameData.tankInfo.hasItem(ge.getId(), 1)) {
            Entity e = EntityFactory.createDroppedItem(world, ge, x, y);

            ServiceLocator.getInstance().get(TaskManager.class).updateProgress(3, ge.getId(), 1);
            handlePublishFood(e);

            GameHelper.notifyUi(3000, "sfx08.ogg");
        }
    }

    private void handleEntityFadeComplete(Entity e, DelayComponent dc) {
        // Only mode 0 ends in removal: the entity analyzer dispatches the entity to the fade-out
        // callback, which removes it for the encounter types it overrides.
        if (dc.mode == 0) {
            toolsSystem.getEntityAnalyzer().dispatchEncounter(e, fadeOutCallback);
        }
    }

    /**
     * With no enemy, the fish darts 500 units in a random direction at scale 2. With an enemy, and
     * only if the fish is tracking nothing, it heads 400 units straight away from the enemy at
     * scale 1.1. Each axis that would leave 1280 by 720 is mirrored to the other side, and the
     * mirrored value is not re-checked.
     */
    private void handleEscapeFromEnemy(Entity escaper, Entity enemy, boolean shouldTellStory) {
        Point epoint = velocityFamily.get(escaper);
        Spawner eb = healthFamily.get(escaper);
        if (enemy == null) {
            float angle = MathUtils.random(MathUtils.PI2);
            float offsetX = MathUtils.cos(angle) * 500;
            float offsetY = MathUtils.sin(angle) * 500;
            eb.scale = 2f;
            eb.setPosition(epoint.x + offsetX, epoint.y + offsetY, 0.1f);
        } else {
            if (eb.owner == null) {
                Point ep2 = velocityFamily.get(enemy);

                Vector2 tmp = new Vector2(epoint.x, epoint.y);
                // Example: fish at (100, 360) and enemy at (300, 360) give the direction (-1, 0).
                // x would be -300, so it is mirrored to 500, and the target is (500, 360).
                tmp.sub(ep2.x, ep2.y).nor();
                eb.scale = 1.1f;
                float tmx = epoint.x + tmp.x * 400;
                float tmy = epoint.y + tmp.y * 400;
                if (tmx > 1280f || tmx < 0) {
                    tmx = epoint.x - tmp.x * 400;
                }
                if (tmy < 0 || tmy > 720f) {
                    tmy = epoint.y - tmp.y * 400;
                }
                eb.setPosition(tmx, tmy, 0.1f);
            }
        }

        // The optional speech uses the random-roll table lookup and shows the text at alpha 0 on
        // layer 2, creating a Label2 if the fish has none.
        if (shouldTellStory) {
            final String text = gameData.sayTable.get(MathUtils.random(100));
            if (text != null) {
                Label2 b = spellFamily.getSafe(escaper);
                if (b == null) {
                    b = escaper.createComponent(Label2.class);
                    escaper.addComponent(b).changedInWorld();
                }
                b.text = text;
                b.alpha = 0f;
                b.layer = 2;
            }
        }
    }

    /**
     * Handles a drop that ran out of time. It is moved to y = -1000, which every search and
     * publish handler treats as unavailable because they skip y < 0, and a PairMessage reports it.
     */
    private void handleExpiring(Entity drop) {

        VoiceComponent ic = positionFamily.getSafe(drop);

        if (ic != null) {

            // move the expired drop off screen.
            Point pos = velocityFamily.get(drop);
            pos.y = -1000;
            PairMessage msg = Pools.obtain(PairMessage.class);
            msg.entity = drop;
            msg.data = ic.voice;
            des.sendEvent(msg);
            // Expired food comes back as a new drop at the bottom edge (y = 0). It either goes to
            // the nearest free slot or, when no slot is free, is refunded.
            if (ic.voice.isFood()) {

                // get the near free slot
                Entity target = GameHelper.findNearestFreeSlot(pos.x, pos.y);

                // The refund happens only while the old drop is still tagged dropable. The
                // returned item is refunded to the inventory and also shown as a new item that is
                // untagged, so fish searches ignore it, pushed upward at 900, given an
                // AmountComponent of 1.5 and reported to the server as 2003.
                if (target == null) {
                    // no free slots, just drop it back to the storage.
                    if (dropableTag.contains(drop)) {
                        GameData.getInstance().tankInfo.addItem(ic.voice.getId(), 1);

                        Entity food = EntityFactory.createDroppedItem(world, ic.voice, pos.x, 0);
                        world.getManager(TagManager.class).remove(food, "dropable");

                        Velocity mc = targetFamily.get(food);
                        mc.velocityY = 900;
                        AmountComponent lc = food.createComponent(AmountComponent.class);
                        lc.amount = 1.5f;

                        food.addComponent(lc);

                        GameHelper.notifyServer(2003, null);
                    }
                } else {
                    // attach a new food to the free slot.
                    Entity food = EntityFactory.createDroppedItem(world, ic.voice, pos.x, 0);

                    // The new food is tied to the free slot with a 0.1 attach time, a lifetime of
                    // 10 * 60 = 600 and a food-drop state.
                    Spawner eb = food.createComponent(Spawner.class);
                    eb.attach(target, 0.1f);
                    eb.lifetime = 10 * 60;
                    food.addComponent(eb);

                    StateStack sd = food.createComponent(StateStack.class);
                    sd.push(StateFactory.createFoodDrop());
                    food.addComponent(sd);
                }
            } else if (ic.voice == ItemType.DRUG) {
                // An expired drug only returns one to the inventory; no new entity is made.
                GameData.getInstance().tankInfo.addItem(ic.voice.getId(), 1);
            }
        }
    }

    /**
     * Applies damage to a fish whose owner hp is still positive, then mirrors the result into its
     * Health value and its Tint.
     */
    private void handleFishGetInjured(Entity entity, int hp) {
        Link f = animationFamily.get(entity);
        Health h = bodyFamily.get(entity);
        StateStack sd = viewFamily.get(entity);
        // A fish already at 0 ignores further hits, so death handling and the mission check run
        // once per death.
        if (f.owner.hp > 0) {

            float post = hp;

            // Turtle shrink cuts the damage by 20 percent before the bubble shield sees it.
            // Example: 50 becomes 40.
            if (sd.hasState(TurtleShrinkState.typeId)) {
                post *= 0.8f;
            }
            post = GameHelper.applyBubbleShield(world, entity, post);

            f.owner.hp -= post;

            h.value = f.owner.hp;
            ServiceLocator.getInstance().get(SoundManager.class).playSfx("monster_hit.ogg");
            Tint tc = transformFamily.getSafe(entity);
            if (tc == null) {
                tc = entity.createComponent(Tint.class);
                entity.addComponent(tc).changedInWorld();
            }

            // Hp is clamped at 0 and the Tint shows 0 of maxHp. The fish then dies, and every
            // defender is checked for mission failure.
            if (f.owner.hp <= 0) {
                f.owner.hp = 0;
                tc.count = 0;
                tc.total = f.owner.maxHp;
                // let it die.
                handleDefenderDie(entity);

                // check if all defender is die.
                checkMissionFail();
            } else {
                // spawnTime -1 here, against 4 in mission setup and exit.
                tc.count = f.owner.hp;
                tc.total = f.owner.maxHp;
                tc.spawnTime = -1;
            }

        }
    }

    private void handleFoodAvailable() {

    }

    /**
     * Collects every collectable drop that is not yet speaking, all at once, with the same rewards
     * as touch collection. Each one is sent with a particle trail toward the fixed point (360,
     * 1380). Fish of owner type 105 then release stored items.
     */
    private void handleGameShake() {
        Bag<Entity> allUp = dropableTag;
        Entity temp;
        ItemInfo2 icd;
        int size = allUp.size();

        for (int j = 0; j < size; j++) {
            temp = allUp.get(j);
            VoiceComponent ic = positionFamily.get(temp);
            if (ic.isSpeaking() || !ic.voice.isCollectable()) {
                continue;
            }
            icd = gameData.itemTable.get(ic.voice.getId());
            gameData.tankInfo.addExp(icd.exp);
            boolean isCoin = true;
            if (ic.voice == ItemType.COIN_COPPER || ic.voice == ItemType.COIN_SILVER || ic.voice == ItemType.COIN_GOLDEN) {
                ServiceLocator.getInstance().get(TaskManager.class).updateProgress(1, -1,
                        icd.point1);
                gameData.tankInfo.addCoins(icd.point1);
            } else {
                isCoin = false;
                gameData.tankInfo.addItem(ic.voice.getId(), 1);
                ServiceLocator.getInstance().get(TaskManager.class).updateProgress(2,
                        ic.voice.getId(), 1);
            }

            ic.setSpeaking(true);

            Sway te = temp.createComponent(Sway.class);

            te.label = "particles/bullet_tail";
            te.spread = 0.15f;

            // Coins trail gold stars, other items trail stuff stars; both use a spread of 0.15.
            te.name = isCoin ? "particles/bullet_tail/gold_star.p" : "particles/bullet_tail/stuff_star.p";

            temp.addComponent(te);
            CoinComponent coinComponent = temp.createComponent(CoinComponent.class);
            coinComponent.targetX = 360;
            coinComponent.targetY = 1380;
            coinComponent.lifetime = 1000f;
            temp.addComponent(coinComponent);
            temp.changedInWorld();

            PairMessage msg = Pools.obtain(PairMessage.class);
            msg.data = ic.voice;
            msg.entity = temp;
            getDispatchEventSystem().sendEvent(msg);
        }

        Bag<Entity> allFish = fishTag;
        size = allFish.size();
        for (int i = 0; i < size; i++) {
            temp = allFish.get(i);

            Link link = animationFamily.get(temp);

            // Only owner type 105 fish hold items in their PositionComponent. Released items are
            // scattered within 40 units, rise at 250, get Bounds with y and maxY at -100, and are
            // muted.
            if (link.owner.type == 105) {

                PositionComponent pc = defenderFamily.get(temp);
                Point fp = velocityFamily.get(temp);

                int n = pc.count;

                // Stops when either the allowance or the stock runs out, taking from the front.
                // Example: count 2 with 5 stored drops 2 and keeps 3.
                while (pc.addItem.size > 0 && n > 0) {

                    ItemType item = pc.addItem.removeIndex(0);

                    Entity e = EntityFactory.createDroppedItem(world, item, fp.x + MathUtils.random(-40, 40),
                            fp.y + MathUtils.random(-40, 40));

                    Bounds rc = e.createComponent(Bounds.class);
                    rc.y = -100;
                    rc.maxY = -100;
                    e.addComponent(rc);
                    Velocity mc = targetFamily.get(e);
                    mc.velocityY = 250;

                    VoiceComponent vc = positionFamily.get(e);
                    vc.setMuted(true);

                    n--;
                }
            }
        }



    }

    private void handleInterruptChargeSkill(Entity e) {

    }

    /**
     * Pairs the given fish with the first fish whose owner type is 111. Both get max speed 10,
     * zero drift and an offset of 0.55 times the given fish's sprite width, and each attaches to
     * the other with the same random time between 0.5 and 3. Nothing happens if no type 111 fish
     * exists.
     */
    private void handleKissFishAction(Entity current) {
        Bag<Entity> allFish = fishTag;
        Entity temp = null;
        FishInfo info = null;
        int size = allFish.size();
        for (int i = 0; i < size; i++) {
            temp = allFish.get(i);

            Link link = animationFamily.get(temp);
            if (link == null) {
                continue;
            }
            info = link.owner;

            if (info.type == 111) {
                break;
            } else {
                info = null;
            }
        }

        // info is reset to null on every non-matching fish, so it stays non-null only when the
        // loop broke on a match; temp then points at that fish.
        if (info == null) {
            return;
        }

        Spawner spawner = healthFamily.get(current);

        Spawner target = healthFamily.get(temp);
        Sprite2 base = scoreFamily.get(current);
        target.maxSpeed = 10;
        spawner.maxSpeed = 10;
        spawner.offset = base.width * 0.55f;
        target.offset = base.width * 0.55f;

        target.drift = 0;
        spawner.drift = 0;

        float random = MathUtils.random(0.5f, 3f);

        spawner.attach(temp, random);
        target.attach(current, random);
    }

    /**
     * Finds the fish that owns this FishInfo, pushes a bonus star state and runs any registered
     * level action for the new level. It stops after the first match.
     */
    private void handleLevelUpFish(FishInfo fi, int level) {
        Bag<Entity> allFish = fishTag;
        Entity temp = null;
        Link link;
        int size = allFish.size();
        for (int i = 0; i < size; i++) {
            temp = allFish.get(i);
            link = animationFamily.get(temp);
            if (link.owner == fi) {
                StateStack sd = viewFamily.get(temp);
                sd.push(StateFactory.obtain(BonusStarState.class));
                BehaviorRegistry.tryPerformAction(world, temp, link, level);
                break;
            }
        }
    }

    private void handleMissionComplete() {

    }

    /**
     * Restores all fish after a mission. Each fish loses the defender tag, is enabled again, gets
     * its area reset and its Tint refreshed from current hp with spawnTime 4. Damping is removed
     * and turtle shrink ends. Every boss is deleted, and every missile is deleted after its
     * duration is randomized.
     */
    private void handleMissionExit() {
        Bag<Entity> allFish = fishTag;
        Bag<Entity> allBoss = bossTag;
        Bag<Entity> allMissiles = missileTag;

        Entity temp = null;
        Spawner h;
        int size = 0;

        dungeonSystem.stop();

        size = allFish.size();

        for (int i = 0; i < size; i++) {
            temp = allFish.get(i);

            groupManager.remove(temp, "defender");

            temp.enable();
            h = healthFamily.get(temp);

            h.resetArea();

            Link link = animationFamily.get(temp);

            Tint bt = transformFamily.getSafe(temp);

            if (bt != null) {

                bt.count = link.owner.hp;
                bt.total = link.owner.maxHp;
                bt.spawnTime = 4;
            }

            if (controllerFamily.has(temp)) {
                temp.removeComponent(Damping.class);
                temp.changedInWorld();
            }
            StateStack sd = viewFamily.get(temp);
            sd.markForRemoval(TurtleShrinkState.typeId);
        }

        size = allBoss.size();
        for (int i = 0; i < size; i++) {
            temp = allBoss.get(i);
            temp.deleteFromWorld();
        }

        size = allMissiles.size();
        for (int i = 0; i < size; i++) {
            temp = allMissiles.get(i);

            Spawner eb = healthFamily.get(temp);
            eb.randomizeDuration();
            temp.deleteFromWorld();
        }
    }

    private void handlePublishBonus(Entity bonus) {

        Point pc = velocityFamily.get(bonus);

        // Drops below y = 0 have been moved off screen as expired, so they are not announced.
        if (pc.y < 0) {
            return;
        }

        Bag<Entity> allFish = fishTag;

        VoiceComponent falling = positionFamily.get(bonus);

        int size = allFish.size();
        Entity temp = null;

        for (int i = 0; i < size; i++) {

            temp = allFish.get(i);
            // Only fish with a PositionComponent act as collectors; the rest are skipped.
            PositionComponent bc = defenderFamily.getSafe(temp);

            if (bc == null) {
                // not a defender fish
                continue;
            }

            // A fish takes interest only while targetIndex is -1 or it holds fewer items than
            // targetIndex. Example: targetIndex 3 with 3 stored skips the drop.
            if (bc.targetIndex == -1 || bc.addItem.size < bc.targetIndex) {

                // Accepting both kinds takes any drop. Otherwise coins need acceptsCoins and other
                // items need acceptsItems. tracking then keeps whichever of the old and new
                // targets is closer.
                if (bc.acceptsCoins && bc.acceptsItems) {

                    tracking(temp, bonus);

                } else if (VoiceComponent.COIN_TYPES.contains(falling.voice) && bc.acceptsCoins
                        || (!VoiceComponent.COIN_TYPES.contains(falling.voice) && bc.acceptsItems)) {

                    tracking(temp, bonus);
                }
            }

        }

    }

    /**
     * Uses one drug from the inventory, counts task 3 progress for item 1061, and steers every
     * fish below max hp toward the drug.
     */
    private void handlePublishDrug(Entity drug) {
        gameData.tankInfo.consumeItem(positionFamily.get(drug).voice.getId(), 1);
        Bag<Entity> allFish = fishTag;
        ServiceLocator.getInstance().get(TaskManager.class).updateProgress(3, 1061, 1);
        int size = allFish.size();
        Entity temp = null;
        Spawner eb = null;

        Link link;

        for (int i = 0; i < size; i++) {
            temp = allFish.get(i);

            link = animationFamily.get(temp);

            if (link.owner.hp < link.owner.maxHp) {
                eb = healthFamily.get(temp);
                // Scale resets to 1 for each injured fish before the target is chosen.
                eb.scale = 1f;
                if (eb.owner != null) {

                    Point p2 = velocityFamily.get(temp);

                    Point p3 = velocityFamily.get(eb.owner);

                    Point p4 = velocityFamily.get(drug);

                    // Squared distances are used. The fish switches only if the drug is strictly
                    // closer than its current owner, so a tie keeps the old target.
                    float d1 = tmpV2.set(p3.x, p3.y).sub(p2.x, p2.y).len2();

                    float d2 = tmpV2.set(p4.x, p4.y).sub(p2.x, p2.y).len2();

                    if (d2 < d1) {
                        eb.attach(drug, 0.1f);
                    }

                } else {

                    eb.attach(drug, 0.1f);
                }
            }
        }
    }

    /**
     * Uses one of the food item from the inventory and steers every fish that is not full toward
     * it, keeping a nearer current target.
     */
    private void handlePublishFood(Entity food) {

        gameData.tankInfo.consumeItem(positionFamily.get(food).voice.getId(), 1);
        Bag<Entity> allFish = fishTag;

        int size = allFish.size();
        Entity temp = null;
        Spawner eb = null;
        RatioComponent ratio;

        for (int i = 0; i < size; i++) {
            temp = allFish.get(i);

            // Fish without a RatioComponent never eat. A ratio of 1 or more means full, so those
            // fish are skipped too.
            if (!stateFamily.has(temp)) {
                continue;
            }

            ratio = stateFamily.get(temp);

            float r = ratio.getRatio();

            if (r >= 1) {
                continue;
            }

            eb = healthFamily.get(temp);

            if (eb.owner != null) {

                Point p2 = velocityFamily.get(temp);

                Point p3 = velocityFamily.get(eb.owner);

                Point p4 = velocityFamily.get(food);

                // As with drugs, the fish switches only when the food is strictly closer, by
                // squared distance, than what it is tracking now.
                float d1 = tmpV2.set(p3.x, p3.y).sub(p2.x, p2.y).len2();

                float d2 = tmpV2.set(p4.x, p4.y).sub(p2.x, p2.y).len2();

                if (d2 < d1) {
                    eb.attach(food, 0.1f);
                }

            } else {

                eb.attach(food, 0.1f);
            }

        }

    }

    /**
     * Sets every fish's hp to its target hp, truncated to int, and copies it into the Tint count
     * and the Health value. Every fish must have a Tint here, because get is used rather than
     * getSafe.
     */
    private void handleRecoveFishHp() {

        Bag<Entity> allFish = fishTag;

        Entity temp = null;
        Link link;
        Health h;
        Tint tint;

        int size = allFish.size();

        for (int i = 0; i < size; i++) {

            temp = allFish.get(i);
            link = animationFamily.get(temp);
            h = bodyFamily.get(temp);
            tint = transformFamily.get(temp);

            link.owner.hp = (int) link.target.hp;
            tint.count = link.owner.hp;
            h.value = link.owner.hp;
        }

    }

    private void handleRemoveKissBuff() {

    }

    /**
     * Handles the periodic report of a channelling spell.
     *
     * @param msg the report message
     */
    private void handleReportChannellingSpellPeriod(GenericMessage msg) {

        // Only index 1 is handled: a star missile is fired from the caster at a random defender
        // without Damping, with the caster's target damage. When no living defender is left, no
        // missile is fired.
        switch (msg.index) {
            case 1:
                Entity entity = (Entity) msg.payload;
                Bag<Entity> defenders = defenderTag;
                Entity temp = null;
                Point position = velocityFamily.get(entity);
                ArrayList<Entity> candidates = null;
                int size = 0;

                candidates = new ArrayList<Entity>();
                size = defenders.size();

                for (int i = 0; i < size; i++) {
                    temp = defenders.get(i);
                    if (controllerFamily.has(temp)) continue;
                    candidates.add(temp);
                }

                Link link = animationFamily.get(entity);
                if (candidates.size() > 0) {
                    temp = candidates.get(MathUtils.random(candidates.size() - 1));
                    EntityFactory.createMissile(world, position.x, position.y, temp, BulletType.STAR,
                            link.target.damage);
                    candidates.clear();
                }
                break;
        }
    }

    private void handleResetPufferfish() {

    }

    private void handleResetSeasprite() {
        Link link;
        int size = fishTag.size();
        for (int i = 0; i < size; i++) {
            Entity temp = fishTag.get(i);

            link = animationFamily.getSafe(temp);

            if (link == null) {
                continue;
            }

            // For every fish of owner type 301 the Tally is cleared to count 0 and time 0 and its
            // WaitState ends. Sound effects are re-enabled from settings and background music
            // resumes, once for each such fish.
            if (link.owner.type == 301) {
                // seasprite

                Tally he = vrm.get(temp);
                he.count = 0;
                he.time = 0;
                StateStack sd = viewFamily.get(temp);
                sd.markForRemoval(WaitState.typeId);

                ServiceLocator.getInstance().get(SoundManager.class).setSfxEnabled(Settings.isSoundEffectOn());
                ServiceLocator.getInstance().get(SoundManager.class).resumeBackground();
            }
        }

    }

    private void handleRestoreDriveOutFish() {
        Bag<Entity> allFish = fishTag;
        int size = allFish.size();
        Entity temp = null;
        for (int i = 0; i < size; i++) {
            temp = allFish.get(i);

            Point pos = velocityFamily.get(temp);

            // Clamps x to the range -256 to 1536 and y to the range 0 to 720. Example: a fish
            // driven out to x = 3000 returns to 1536.
            if (pos.x > 1536f) {
                pos.x = 1536f;
            } else if (pos.x < -256) {
                pos.x = -256;
            }

            if (pos.y > 720f) {
                pos.y = 720f;
            } else if (pos.y < 0) {
                pos.y = 0;
            }

            if (controllerFamily.has(temp)) {
                temp.removeComponent(Damping.class);
                temp.changedInWorld();
            }

            // Unpausing the state stack lets behaviours take over movement again after
            // handleDriveOutFish.
            StateStack sd = viewFamily.get(temp);
            sd.setPaused(false);

        }
    }

    private void handleRevivieDefenders() {
        Bag<Entity> defenders = defenderTag;
        int size = defenders.size();

        for (int i = 0; i < size; i++) {
            Entity e = defenders.get(i);
            Timer ct = e.createComponent(Timer.class);
            ct.duration = 1.0f;
            ct.threshold = 0.3f;
            e.addComponent(ct);
            e.changedInWorld();
        }
    }

    /**
     * Points a defender at the nearest idle, collectable drop above y = 0 whose kind it accepts.
     * When no drop qualifies, the defender gets a randomized duration instead.
     */
    private void handleSearchBonus(Entity fish) {
        Point p = velocityFamily.get(fish);
        PositionComponent comp = defenderFamily.get(fish);

        Entity temp = null;
        Entity cand = null;
        float closest = Float.MAX_VALUE;

        Bag<Entity> allUp = dropableTag;

        Point bp;
        VoiceComponent ic;
        int size = allUp.size();
        float dist = 0f;

        for (int i = 0; i < size; i++) {
            temp = allUp.get(i);
            bp = velocityFamily.get(temp);
            if (bp.y < 0) {
                continue;
            }

            ic = positionFamily.get(temp);

            if (ic == null) {
                continue;
            }

            try {

                // Any exception while checking a drop is first reported to the entity analyzer
                // with that drop, then rethrown wrapped in a RuntimeException.
                if (!ic.voice.isCollectable() || !ic.isIdle()) {
                    continue;
                }

                if (!comp.acceptsCoins && VoiceComponent.COIN_TYPES.contains(ic.voice)) {
                    continue;
                }

                if (!comp.acceptsItems && !VoiceComponent.COIN_TYPES.contains(ic.voice)) {
                    continue;
                }

                // Squared distance, compared with the best so far; the first qualifying drop
                // always beats Float.MAX_VALUE.
                dist = tmpV2.set(p.x, p.y).sub(bp.x, bp.y).len2();

                if (dist < closest) {
                    closest = dist;
                    cand = temp;
                }
            } catch (Exception ex) {
                world.getSystem(ToolsSystem.class).getEntityAnalyzer().encounter(temp);
                throw new RuntimeException(ex);
            }

        }

        Spawner eb = healthFamily.get(fish);
        if (cand != null) {
            eb.attach(cand, 0.1f);

        } else {
            eb.randomizeDuration();
        }

    }

    private void handleSearchDrug(Entity fish) {

        Point p = velocityFamily.get(fish);
        Spawner eb = healthFamily.get(fish);

        float fx = p.x;
        float fy = p.y;

        Link link = animationFamily.get(fish);

        // A fish at full health returns here, before autoSearch is changed.
        if (link.owner.isFullHealth()) {
            return;
        }
        // find the closest drug.

        Entity temp = null;
        int size;

        Point pc;
        Entity cand = null;
        float dist = 0f;
        float closest = Float.MAX_VALUE;

        Bag<Entity> allUp = dropableTag;

        size = allUp.size();

        for (int i = 0; i < size; i++) {
            temp = allUp.get(i);
            pc = velocityFamily.get(temp);
            VoiceComponent ic = positionFamily.get(temp);
            // Only drugs above y = 0 on enabled entities count, so drops moved off screen when
            // they expired are ignored.
            if (ic.voice == ItemType.DRUG && !(pc.y < 0)) {

                if (!temp.isEnabled()) {
                    continue;
                }
                dist = tmpV2.set(pc.x, pc.y).sub(fx, fy).len2();
                if (dist < closest) {
                    closest = dist;
                    cand = temp;
                }
            }
        }

        // autoSearch is switched off whether or not a drug is found. A fish with no drug in reach
        // gets a randomized duration.
        eb.autoSearch = false;

        if (cand != null) {
            eb.attach(cand, 0.1f);
        } else {
            eb.randomizeDuration();
        }
    }

    /**
     * Sends a fish to the nearest food drop above y = 0. Dead fish, full fish and fish without a
     * RatioComponent get a randomized duration instead.
     */
    private void handleSearchFoods(Entity fish) {

        Bag<Entity> allUp = dropableTag;

        Point pos = velocityFamily.get(fish);
        Spawner eb = healthFamily.get(fish);

        float fx = pos.x;
        float fy = pos.y;

        if (controllerFamily.has(fish)) {
            eb.randomizeDuration();
            return;
        }

        // check if the fish is full.
        RatioComponent ratio = stateFamily.getSafe(fish);

        if (ratio == null || ratio.getRatio() >= 1) {
            eb.randomizeDuration();
            return;
        }

        // find the closest droppable food.

        Entity temp = null;
        int size = 0;

        Point pc;
        Entity cand = null;
        float dist = 0f;
        float closest = Float.MAX_VALUE;

        size = allUp.size();

        for (int i = 0; i < size; i++) {
            temp = allUp.get(i);
            pc = velocityFamily.get(temp);
            VoiceComponent ic = positionFamily.get(temp);

            if (ic.voice.isFood()) {

                if (pc.y < 0) {
                    continue;
                }

                dist = tmpV2.set(pc.x, pc.y).sub(fx, fy).len2();
                if (dist < closest) {
                    closest = dist;
                    cand = temp;
                }
            }
        }

        if (cand != null) {
            eb.attach(cand, 0.1f);
        } else {
            eb.randomizeDuration();
        }
    }

    /**
     * Sets every owner type 301 fish's Tally to count 2 and time 0. handleUpdateSeaspriteVR only
     * changes counts 0 and 1, so progress stays frozen until handleResetSeasprite sets the count
     * back to 0.
     */
    private void handleSeaspriteWaiting() {
        int size = fishTag.size();
        for (int i = 0; i < size; i++) {
            Entity temp = fishTag.get(i);
            Link link = animationFamily.getSafe(temp);
            if (link == null) {
                continue;
            }

            if (link.owner.type == 301) {

                Tally he = vrm.get(temp);

                he.time = 0;
                he.count = 2;
            }
        }
    }

    private void handleSendProtectBubble(Entity entity) {

    }

    private void handleToggleChargingSkill(Entity fish) {

    }

    private void handleToggleTurtleCharging(Entity fish) {

        StateStack sd = viewFamily.get(fish);
        if (sd.hasState(TurtleShrinkState.typeId)) {
            sd.markForRemoval(TurtleShrinkState.typeId);
        } else {

            sd.push(StateFactory.createTurtleShrink());
        }
    }

    private void handleUpdateSeaspriteVR(int percent) {

        // find all the sea sprite.
        int size = fishTag.size();
        Link link;
        for (int i = 0; i < size; i++) {
            Entity fish = fishTag.get(i);
            link = animationFamily.getSafe(fish);
            if (link == null) {
                continue;
            }

            if (link.owner.type == 301) {
                Tally he = vrm.get(fish);
                // The percent becomes a fraction from 0 to 1: 45 gives 0.45, and count moves to 1.
                if (he.count == 0 || he.count == 1) {
                    he.count = 1;
                    he.time = percent / 100f;

                }
            }
        }
    }

    /**
     * Starts a chapter. It first untags and disables every fish, then enables only the fish whose
     * FishInfo is in the chapter's items.
     */
    private void sendDefenderFish(ChapterData cd) {
        TagManager manager = world.getManager(TagManager.class);
        Bag<Entity> allFish = fishTag;
        int size = allFish.size();

        Entity temp = null;

        for (int i = 0; i < size; i++) {
            temp = allFish.get(i);
            manager.remove(temp, "defender");
            temp.disable();
        }

        int n = allFish.size();
        Health h;
        Tint bt;
        Link link;
        Spawner eb;
        for (int i = 0; i < n; i++) {
            temp = allFish.get(i);
            link = animationFamily.getSafe(temp);

            // A chosen fish is confined to the middle rect, given a randomized duration, tagged
            // defender, and has any Damping removed.
            if (cd.items.contains(link.owner)) {

                temp.enable();

                eb = healthFamily.get(temp);
                eb.setBounds(RegionLayout.middleRect);
                eb.randomizeDuration();

                manager.add(temp, "defender");

                if (controllerFamily.has(temp)) {
                    temp.removeComponent(Damping.class);
                    temp.changedInWorld();
                }

                // A fish without a Tint gets its Health set to owner hp and maxHp, and a new Tint
                // built from it with spawnTime 4. An existing Tint is left as it is.
                bt = transformFamily.getSafe(temp);
                if (bt == null) {
                    h = bodyFamily.get(temp);
                    bt = temp.createComponent(Tint.class);
                    h.value = link.owner.hp;
                    h.max = link.owner.maxHp;
                    bt.count = h.value;
                    bt.total = h.max;
                    bt.spawnTime = 4;
                    temp.addComponent(bt);
                    temp.changedInWorld();
                }
            } else {
                temp.disable();
            }
        }
    }

    /**
     * Attaches the fish to upfish when it has no active owner, or when upfish is strictly closer
     * by squared distance. Returns the owner that was replaced, or null when no owner was
     * replaced.
     */
    private Entity tracking(Entity fish, Entity upfish) {
        Point p = velocityFamily.get(fish);
        Point ep = velocityFamily.get(upfish);
        Spawner eb = healthFamily.get(fish);
        Entity original = null;

        // switch to the new target when it is closer than the tracked one.
        if (eb.owner != null && eb.owner.isActive()) {
            Point op = velocityFamily.get(eb.owner);

            float nv = tmpV2.set(ep.x, ep.y).sub(p.x, p.y).len2();
            float ov = tmpV2.set(op.x, op.y).sub(p.x, p.y).len2();

            if (nv < ov) {
                original = eb.owner;
                eb.attach(upfish, 0.1f);

            }

        } else {

            // tracking the target.
            eb.attach(upfish, 0.1f);
        }

        return original;
    }

    @Override
    public void initialize(World ec) {
        // super.initialize runs first. The rest must run before any event, since every handler
        // relies on the fields set here.
        super.initialize(ec);
        groupManager = ec.getManager(TagManager.class);
        // The throwable bag is fetched once and kept, so handleBatchCollect scans that bag's
        // contents as they are at each call.
        groupThrowable = (Bag<Entity>) groupManager.getEntities("throwable");

        scm = ec.getMapper(NullComponent.class);
        vrm = ec.getMapper(Tally.class);
        wrm = ec.getMapper(Fade.class);
        sam = ec.getMapper(AnimationPlayer.class);
        dcm = ec.getMapper(VelocityComponent.class);
        pbm = ec.getMapper(Motion.class);
        bcm = ec.getMapper(Registry.class);
        faintMapper = ec.getMapper(EffectHolderComponent.class);
        channeliingSpellMapper = ec.getMapper(ParticleTailComponent.class);
        des = ec.getSystem(DispatchEventSystem.class);
        toolsSystem = ec.getSystem(ToolsSystem.class);
        dungeonSystem = ec.getSystem(DungeonSystem.class);
        batchCollectSystem = ec.getSystem(BatchCollectBonusSystem.class);
        swipeControllerSystem = ec.getSystem(SwipeRegionControllerSystem.class);
        swipeItemSystem = ec.getSystem(SwipeBatchBonusSystem.class);
        gameData = GameData.getInstance();
    }

    @Override
    public void processEvent(GenericMessage mrg, World world) {

        // Routes on kind. payload, extra, index and tag carry the arguments, and each case casts
        // them to the types its handler expects, so a sender must match those types or a
        // ClassCastException is thrown. Kinds not listed are ignored.
        switch (mrg.kind) {
            case 1:
                handlePublishBonus((Entity) mrg.payload);
                break;
            case 2: {
                handleSearchBonus((Entity) mrg.payload);
            }
            break;
            case 3: {
                handleCheckFish((ArrayList<FishInfo>) mrg.payload);
                break;
            }

            case 4: {
                handlePublishFood((Entity) mrg.payload);
            }
            break;

            case 5: {
                handleLevelUpFish((FishInfo) mrg.payload, mrg.index);
            }
            break;

            case 6: {
                handleKissFishAction((Entity) mrg.payload);
            }
            break;
            case 7:
                handleRemoveKissBuff();
                break;
            case 8:
                handleEntityFadeComplete((Entity) mrg.payload, (DelayComponent) mrg.extra);
                break;
            case 9: {
                EffectSpawner.spawn(world, (BossSpawn) mrg.payload);
            }

            break;

            case 10: {
                // Kinds 10 and 11 call the same handler, with true and false.
                handleApplySeamonsterBuff(true);
            }
            break;
            case 11: {
                handleApplySeamonsterBuff(false);
            }
            break;
            case 40: {
                handleFoodAvailable();
                break;
            }

            case 13: {
                handleSearchFoods((Entity) mrg.payload);
            }
            break;
            case 14:
                handleResetPufferfish();
                break;

            case 15:
                handleResetSeasprite();
                break;
            case 16:
                handleUpdateSeaspriteVR(mrg.index);
                break;

            case 17:
                handleSeaspriteWaiting();
                break;
            case 18: {
                handleEscapeFromEnemy((Entity) mrg.payload, (Entity) mrg.extra, true);
            }
            break;

            case 19:
                handleApplyWarningRange((Fade) mrg.payload, (Entity) mrg.extra);
                break;
            case 20:
                handleToggleChargingSkill((Entity) mrg.payload);
                break;
            case 21:
                handleCompleteMission(mrg.index);
                break;
            case 22: {

                handleFishGetInjured((Entity) mrg.payload, mrg.index);
            }
            break;
            case 23: {

                handlePublishDrug((Entity) mrg.payload);
            }
            break;
            case 24: {

                handleSearchDrug((Entity) mrg.payload);
            }
            break;
            case 25:
                handleReportChannellingSpellPeriod(mrg);
                break;

            case 28:
                handleSendProtectBubble((Entity) mrg.payload);
                break;
            case 29: {
                handleChainAttackInterval((Layout2) mrg.payload);
            }
            break;


            case 30: {

                handleInterruptChargeSkill((Entity) mrg.payload);
            }
            break;

            case 31: {

                sendDefenderFish((ChapterData) mrg.payload);
            }
            break;

            case 32: {

                handleMissionComplete();
            }
            break;
            case 33: {
                handleMissionExit();
            }
            break;

            // handle spell freeze cast event
            case 35:
                handleCastingSpellFreeze();
                break;

            case 36:
                handleCastingSpellHealing();
                break;
            case 37:

                handleCastSpellRage();
                break;

            case 41:

                handleToggleTurtleCharging((Entity) mrg.payload);

                break;
            case 42:
                ItemType type = (ItemType) mrg.payload;
                // For kind 42, index and tag carry the drop position and payload carries the item
                // type.
                handleDropFoods(mrg.index, mrg.tag, type);
                break;


            case 200:

                handleExpiring((Entity) mrg.payload);
                break;

            case 201: {
                // A touch at (index, tag) is tested against dropables, then swipe throwables, then
                // npc entities. The three passes are independent, so one touch can hit entities in
                // all three groups.
                handleBatchCollectDrop(mrg.index, mrg.tag, mrg.payload);
                handleBatchCollect(mrg.index, mrg.tag);
                int k = 0;
                int x = mrg.index;

                int y = mrg.tag;
                Bag<Entity> allUp = npcTag;
                int size = allUp.size();

                for (int j = 0; j < size; j++) {

                    Entity temp = allUp.get(j);

                    Step ro = spriteFamily.get(temp);
                    Point pos = velocityFamily.get(temp);

                    // Npcs whose Step has started are skipped. The shape test is the same circle
                    // or box as for drops.
                    if (ro.started) {
                        continue;
                    }

                    k = 0;
                    switch (ro.count) {
                        case 1:

                            if (tmpV2.set(x, y).sub(pos.x, pos.y).len2() < ro.x * ro.x) {
                                k = 1;
                            }
                            break;
                        case 2:
                            if (pos.x - ro.y / 2f < x && x < pos.x + ro.y / 2f && (pos.y - (ro.z / 2f)) < y
                                    && y < (pos.y + (ro.z / 2f))) {
                                k = 1;

                            }
                            break;
                    }
                    // A hit npc is reported through a pooled FlagMessage.
                    if (k == 1) {
                        FlagMessage dm = Pools.obtain(FlagMessage.class);
                        dm.entity = temp;
                        des.sendEvent(dm);
                    }

                }
            }
            break;

            case 202: {

                Timed timed = (Timed) mrg.extra;
                Entity cand = null;
                // Timed.col 1 picks the nearest fish, any other value the nearest entity from
                // findNearestTo. The skill in Timed.row is applied only when a candidate exists.
                if (timed.col == 1) {
                    cand = GameHelper.findNearestFish((Entity) mrg.payload);
                } else {
                    cand = GameHelper.findNearestTo((Entity) mrg.payload);
                }

                if (cand != null) {
                    SkillEffects.applySkill(world, cand, (Entity) mrg.payload, timed.row);
                }

            }
            break;

            case 203:
                handleAttackActionComplete((Entity) mrg.payload);
                break;

            case 204:

                handleDriveOutFish();

                break;

            case 205:
                handleRestoreDriveOutFish();
                break;

            case 206:
                handleBossRemoved((Entity) mrg.payload);
                break;

            case 207:
                handleRevivieDefenders();
                break;
            case 208:
                handleRecoveFishHp();
                break;

            case 301:
                handleGameShake();
                break;
            case 302:
                handleCheckTrackingBounds();
                break;
            case 303:
                handleCheckSpeaking();
                break;

            case 304:
                handleClientDispose();
                break;
            default:
                break;
        }
    }
}
