/*
 * Static helpers shared by the game's systems and UI: nearest-target and random-target searches
 * over the fish, boss and defender tag bags, damage absorption by a bubble effect, upgrade and
 * reward arithmetic from GameData, texture and animation loading, scene2d tweaks, and event
 * posting that is skipped while the game is paused. Each nearest search reads positions through
 * ResourceRegistry.velocityFamily and compares squared distances, keeping the first entity on
 * ties. The platform layer must fill resourceLoader and cacheDir before openStream or CrashLogger
 * are used.
 */
package com.jalvaza.lwpgames.fish.util;

import com.artemis.Component;
import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.World;
import com.artemis.utils.Bag;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SnapshotArray;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AnimationConfig;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.WallpaperGame;
import com.jalvaza.lwpgames.fish.component.EffectType;
import com.jalvaza.lwpgames.fish.component.Health;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.SlotGroup;
import com.jalvaza.lwpgames.fish.component.VelocityComponent;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemInfo;
import com.jalvaza.lwpgames.fish.config.TankLevelInfo;
import com.jalvaza.lwpgames.fish.logic.SkillEffects;
import com.jalvaza.lwpgames.fish.model.SpellCooldowns;
import com.jalvaza.lwpgames.fish.render.FishBehaviorSystem;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class GameHelper {
    /**
     * Set by the platform layer; volatile so a value written on another thread is seen here.
     */
    public static volatile ResourceLoader resourceLoader = null;
    public static volatile File assetDir = null;
    public static volatile File cacheDir = null;
    /**
     * Scratch list for pickRandomAlive and pickRandomFish, cleared at the start of each; only an
     * element of it is ever returned.
     */
    private static ArrayList<Entity> tmpEntities = new ArrayList<Entity>();
    private static Json json = new Json();

    /**
     * Lets an active bubble effect soak 30% of incoming damage and returns the damage left for the
     * entity. With dmg 10 the bubble loses 3, and 7 is returned while it stays alive. Entities
     * without a timer component or bubble effect take the full dmg.
     */
    public static float applyBubbleShield(World world, Entity e, float dmg) {
        VelocityComponent timer = ResourceRegistry.timerFamily.getSafe(e);
        if (timer != null) {
            Entity bubbleEntity = timer.getEffect(EffectType.BUBBLE);
            // Only bubble entities that are still active take part.
            if (bubbleEntity != null && bubbleEntity.isActive()) {
                Health bubble = ResourceRegistry.bodyFamily
                        .get(bubbleEntity);
                float bubbleDmg = .3f * dmg;
                bubble.value -= bubbleDmg;
                System.out.println("check bubble current=" + bubble.value
                        + " max=" + bubble.max + " bubble.e=" + bubbleEntity);
                if (bubble.isAlive()) {
                    return Math.abs(dmg - bubbleDmg);
                } else {
                    // Once bubble.isAlive() is false the bubble is detached: element 2 is removed
                    // from the entity's fishFamily component and the BUBBLE effect is dropped.
                    // Trace: bubble value 2 and dmg 10 leave value -1 and return |-1 + 10| = 9.
                    ResourceRegistry.fishFamily.get(e).remove(2);
                    timer.removeEffect(EffectType.BUBBLE);
                    return Math.abs(bubble.value + dmg);
                }
            }
        }
        return dmg;
    }

    /**
     * Raises the item's base money to the power level/100 + 1, truncated to int. Money 100 at tank
     * level 50 gives 100^1.5 = 1000; at level 0 the cost is the base money.
     */
    public static int calcUpgradeCost(ItemInfo upgradings) {
        GameData gd = GameData.getInstance();
        int level = gd.tankInfo.level;
        return (int) Math.pow(upgradings.money, level / 100f + 1);
    }

    /**
     * Finds the nearest entity of the fish tag that still has a free slot.
     */
    public static Entity findNearestFreeSlot(float x, float y) {
        // Vector2.dst2 skips the square root but still orders candidates correctly; strict < keeps
        // the first of equal distances, and null comes back when no fish has spare capacity.
        float d = Float.MAX_VALUE;
        float d0;
        Entity result = null;
        ImmutableBag<Entity> entities = ResourceRegistry.fishTag;
        int n1 = entities.size();
        for (int i1 = 0; i1 < n1; i1++) {
            Entity e0 = entities.get(i1);
            SlotGroup slots = ResourceRegistry.slotFamily.getSafe(e0);
            if (slots != null && slots.members.size < slots.capacity) {
                Point pos = ResourceRegistry.velocityFamily.get(e0);
                d0 = Vector2.dst2(x, y, pos.x, pos.y);
                if (d0 < d) {
                    d = d0;
                    result = e0;
                }
            }
        }
        return result;
    }

    /**
     * Finds the nearest alive entity of the boss tag, skipping the excluded one.
     *
     * @param x
     * @param y
     * @param excluded
     */
    public static Entity findNearestReady(float x, float y, Entity excluded) {
        float d = Float.MAX_VALUE;
        float d0;
        float x0;
        float y0;
        Entity result = null;
        ImmutableBag<Entity> entities = ResourceRegistry.bossTag;
        int n1 = entities.size();
        for (int i1 = 0; i1 < n1; i1++) {
            Entity e0 = entities.get(i1);
            // Uses get rather than getSafe, so every boss-tagged entity is expected to carry a
            // Health component.
            Health health = ResourceRegistry.bodyFamily.get(e0);
            if (e0 != excluded && health.isAlive()) {
                Point pos = ResourceRegistry.velocityFamily.get(e0);
                x0 = pos.x;
                y0 = pos.y;
                d0 = Vector2.dst2(x, y, x0, y0);
                if (d0 < d) {
                    d = d0;
                    result = e0;
                }
            }
        }

        return result;
    }

    /**
     * Picks the nearest alive target of an accepted type for the specified entity
     *
     * @param e        source entity
     * @param excluded do not consider this entity
     */
    public static Entity findNearestAcceptable(Entity e, Entity excluded) {
        float d = Float.MAX_VALUE;
        float d0;
        float x0;
        float y0;
        Entity fish = null;
        Point pos = ResourceRegistry.velocityFamily.get(e);
        float x = pos.x;
        float y = pos.y;

        ImmutableBag<Entity> entities = ResourceRegistry.bossTag;
        int n1 = entities.size();
        for (int i1 = 0; i1 < n1; i1++) {
            Entity e0 = entities.get(i1);
            Link link = ResourceRegistry.animationFamily.get(e0);
            // Bosses whose linked target fishType is not in SkillEffects.targetTypes are skipped
            // before the alive check.
            if (!SkillEffects.targetTypes.contains(link.target.fishType)) {
                continue;
            }
            if (e0 != excluded
                    && ResourceRegistry.bodyFamily.get(e0).isAlive()) {
                Point pos0 = ResourceRegistry.velocityFamily.get(e0);
                x0 = pos0.x;
                y0 = pos0.y;
                d0 = Vector2.dst2(x, y, x0, y0);
                if (d0 < d) {
                    d = d0;
                    fish = e0;
                }
            }
        }
        return fish;
    }

    public static Animation createAnimation(TextureAtlas atlas,
                                            AnimationConfig ac) {
        Animation result = null;
        if (atlas != null) {
            Array<AtlasRegion> arr = (Array<AtlasRegion>) atlas
                    .findRegions(ac.spriteName);
            if (arr != null) {

                // Several regions under this name already give one frame per region; a single
                // region is treated as a sprite sheet instead.
                if (arr.size > 1) {
                    result = new Animation(ac.frameDuration, arr, ac.playMode);
                } else {
                    try {
                        TextureRegion chunk = new TextureRegion(
                                (TextureRegion) arr.first());
                        // The single region is cut into an even grid and read row by row: a
                        // 256x128 region with cols 4 and rows 2 yields eight 64x64 frames, row 0
                        // first.
                        if (ac.rows * ac.cols > 1) {
                            final TextureRegion[][] tmp = chunk.split(
                                    chunk.getRegionWidth() / ac.cols,
                                    chunk.getRegionHeight() / ac.rows);
                            TextureRegion[] frames = new TextureRegion[ac.cols
                                    * ac.rows];
                            int index = 0;
                            TextureRegion current = tmp[0][0];
                            for (int i = 0; i < ac.rows; i++) {
                                for (int j = 0; j < ac.cols; j++) {
                                    frames[index++] = tmp[i][j];
                                }
                            }
                            result = new Animation(ac.frameDuration, frames);
                            result.setPlayMode(ac.playMode);
                        } else {
                            result = new Animation(ac.frameDuration, chunk);
                            result.setPlayMode(ac.playMode);
                        }
                    } catch (Exception ex) {
                        // Any failure while slicing leaves result null; an empty region list also
                        // ends here, because first() throws on an empty Array.
                        ex.printStackTrace();
                        System.err.println("exception sprite="
                                + ac.spriteName + " ac.resource=" + ac.resource);

                    }
                }
            }
            System.out.println("createAnimation:" + result);
        }
        return result;
    }

    public static TextureRegionDrawable loadDrawable(String path) {
        // The Texture is made here and not kept by this helper, so disposing of it falls to
        // whoever holds the drawable; linear filtering smooths scaling.
        Texture texture = new Texture(Gdx.files.internal(path));
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        return new TextureRegionDrawable(new TextureRegion(texture));
    }

    public static Json getJson() {
        return json;
    }

    /**
     * Counts of 100000 and up are shown as whole multiples of 10000 with a w suffix: 123456
     * becomes 12w, while 99999 stays as is.
     */
    public static String formatCount(int count) {
        String result = String.valueOf(count);
        if (count >= 100000) {
            result = new StringBuilder("").append(count / 10000).append("w")
                    .toString();
        }
        return result;
    }

    /**
     * Posts to the EventBus only while a FishGame2 instance exists and is not paused; otherwise
     * the event is dropped, not queued.
     */
    public static void notifyServer(int event, Object param) {
        if (FishGame2.instance != null && !FishGame2.instance.isPaused()) {
            ServiceLocator.getInstance().get(EventBus.class).post(event,
                    param);
        }
    }

    /**
     * Deletes every entity in the bag from its world; the size is read once before the loop.
     */
    public static void refreshAll(ImmutableBag<Entity> bag) {
        int n = bag.size();
        for (int i = 0; i < n; i++) {
            bag.get(i).deleteFromWorld();
        }
    }

    /**
     * Debug aid that prints the component count and each component's toString.
     */
    public static void dumpComponents(Entity e) {
        Bag bag = new Bag<Component>();
        e.getComponents(bag);
        System.out.println("bag.size=" + bag.size() + " e=" + e);
        int n = bag.size();
        for (int i = 0; i < n; i++) {
            Component component = (Component) bag.get(i);
            System.out.println("class=" + component);
        }
    }

    public static void spawnSparkles(World world, float x, float y) {
        GameData gameData = GameData.getInstance();
        // Drops repeat once more for every further 10 tank levels: levels 1 to 10 give multi 1,
        // and level 25 gives 24/10 + 1 = 3 copies of each drop.
        int multi = Math.max(0, gameData.tankInfo.level - 1) / 10;
        multi += 1;
        float change = 1;
        // Up to seven rolls with a falling chance: the first always passes, and each pass
        // multiplies the chance by 0.55 (1, 0.55, 0.3025, ...); a failed roll leaves it unchanged.
        for (int i = 0; i < 7; i++) {
            if (MathUtils.randomBoolean(change)) {
                int chance = MathUtils.random(999);
                // A roll of 0 to 999 picks an item from the event table; -1 means no drop for this
                // roll, though the chance still shrinks.
                int eIndex = gameData.eventTable.getItemIdByChance(chance);
                if (eIndex != -1) {
                    for (int tmp=0;tmp<multi;tmp++){
                        // Each copy lands within 50 units left or right and up to 10 units above
                        // the given point.
                        EntityFactory.createDroppedItem(world,
                                gameData.itemTable.getItem(eIndex).dropType,
                                x + MathUtils.random(-50f, 50f),
                                y + MathUtils.random(10));
                    }
                }
                change *= 0.55f;
            }
        }
    }

    public static void reinitializeSystem(
            World world,
            EntitySystem system,
            boolean passive) {
        // A system of the same class already in the world is deleted with world.deleteSystem before the new one
        // is added.
        EntitySystem existing = world
                .getSystem(system.getClass());
        if (existing != null) {
            world.deleteSystem(existing);
        }
        world.setSystem(system, passive);
        try {
            // getDeclaredMethod looks only at methods declared on the system's own class, so an
            // initialize that is only inherited is not found; every reflection failure is printed
            // and not rethrown.
            Method method = system.getClass().getDeclaredMethod("initialize");
            method.setAccessible(true);
            method.invoke(system);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only direct children are disabled; the group itself is made touchable, so it still receives
     * touches over its whole area.
     */
    public static void disableChildTouch(Group group) {
        SnapshotArray<Actor> children = group.getChildren();
        for (int i = 0, n = children.size; i < n; i++) {
            children.get(i).setTouchable(Touchable.disabled);
        }
        group.setTouchable(Touchable.enabled);
    }

    /**
     * Zeroing the four margins lets the drawable be laid out with no padding around it.
     */
    public static void clearDrawableMargins(Drawable d) {
        d.setLeftWidth(0);
        d.setRightWidth(0);
        d.setTopHeight(0);
        d.setBottomHeight(0);
    }

    /**
     * True only if the fish's current level has a next step (levelupExp not -1), enough exp and
     * tank money, and every required item in stock. levelupItems and levelupQuantities are
     * parallel arrays, and an item id of -1 is an empty slot that is skipped.
     */
    public static boolean canUnlock(FishInfo fi, GameData gd) {
        boolean canUpgrade = false;
        FishData fd = gd.fishTable.findFish(fi.type,
                fi.level);
        canUpgrade = !(fd.levelupExp == -1 || fi.exp < fd.levelupExp || gd.tankInfo.money < fd.levelupMoney);
        if (canUpgrade) {
            int n = fd.levelupItems.length;
            for (int i = 0; i < n; i++) {
                int iid = fd.levelupItems[i];
                int required = fd.levelupQuantities[i];
                if (iid != -1) {
                    // An item needing quantity 3 with 2 owned stops the loop and returns false.
                    if (gd.tankInfo.getItemCount(iid) < required) {
                        canUpgrade = false;
                        break;
                    }
                }

            }
        }
        return canUpgrade;

    }

    /**
     * Returns a uniformly random alive boss-tagged entity, or null when none is alive;
     * MathUtils.random(size - 1) is inclusive, so every index can be chosen.
     */
    public static Entity pickRandomAlive() {
        tmpEntities.clear();
        ImmutableBag<Entity> bag = ResourceRegistry.bossTag;
        int n = bag.size();
        for (int i = 0; i < n; i++) {
            Entity e = bag.get(i);
            if (ResourceRegistry.bodyFamily.get(e).isAlive()) {
                tmpEntities.add(e);
            }
        }
        return tmpEntities.size() > 0 ? tmpEntities.get(MathUtils
                .random(tmpEntities.size() - 1)) : null;
    }

    public static Texture loadTexture(String path) {
        Texture texture = new Texture(Gdx.files.internal(path));
        texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        return texture;
    }

    /**
     * e itself is not excluded, so an alive boss-tagged e is its own nearest match at distance
     * zero.
     */
    public static Entity findNearestTo(Entity e) {
        Point pos0 = ResourceRegistry.velocityFamily.get(e);
        return findNearestReady(pos0.x, pos0.y, null);
    }
    public static Entity findNearestToExcluding(Entity e,Entity excluding) {
        Point pos0 = ResourceRegistry.velocityFamily.get(e);
        return findNearestReady(pos0.x, pos0.y, excluding);
    }
    
    /**
     * The same nearest search as findNearestReady, run over the defender tag.
     */
    public static Entity findNearestExcluding(float x, float y, Entity excluding) {
        float d = Float.MAX_VALUE;
        float d0;
        float x0;
        float y0;
        Entity result = null;
        ImmutableBag<Entity> entities = ResourceRegistry.defenderTag;
        int n1 = entities.size();
        for (int i1 = 0; i1 < n1; i1++) {
            Entity e0 = entities.get(i1);
            if (e0 != excluding && ResourceRegistry.bodyFamily.get(e0).isAlive()) {
                Point pos = ResourceRegistry.velocityFamily.get(e0);
                x0 = pos.x;
                y0 = pos.y;
                d0 = Vector2.dst2(x, y, x0, y0);
                if (d0 < d) {
                    d = d0;
                    result = e0;
                }
            }
        }

        return result;
    }
    
    /**
     * Hands the event to the particle system only while a WallpaperGame instance exists, is not
     * paused and has one; otherwise it is dropped.
     */
    public static void notifyUi(int event, Object param) {
        if (WallpaperGame.instance != null
                && !WallpaperGame.instance.isPaused()) {
            FishBehaviorSystem particleSystem = WallpaperGame.instance
                    .getParticleSystem();
            if (particleSystem != null) {
                particleSystem.sendEvent(event, param);
            }
        }
    }

    /**
     * Defender counterpart of pickRandomAlive, sharing its tmpEntities scratch list.
     */
    public static Entity pickRandomFish() {
        tmpEntities.clear();
        ImmutableBag<Entity> bag = ResourceRegistry.defenderTag;
        int n = bag.size();
        for (int i = 0; i < n; i++) {
            Entity e = bag.get(i);
            if (ResourceRegistry.bodyFamily.get(e).isAlive()) {
                tmpEntities.add(e);
            }
        }
        return tmpEntities.size() > 0 ? tmpEntities.get(MathUtils
                .random(tmpEntities.size() - 1)) : null;
    }
    /**
     * e is not excluded, so an alive defender can find itself.
     */
    public static Entity findNearestFish(Entity e) {
        Point pos0 = ResourceRegistry.velocityFamily.get(e);
        return findNearestExcluding(pos0.x, pos0.y, null);
    }
    /**
     * resourceLoader must be set before the first call.
     */
    public static InputStream openStream(String s) {
        return resourceLoader.open(s);
    }

    /**
     * Returns -1 when getNextCapacity reports 10000. Otherwise it returns the next level's
     * vsTokens times the number of levels the tank is below that level, counting at least one.
     * Next level 12 with vsTokens 5 at tank level 9 gives 3 * 5 = 15; at level 15 it gives 5.
     */
    public static int calcNextReward() {
        GameData gd = GameData.getInstance();
        int currentCapacity = gd.tankInfo.vsCapacity;
        int nextCapacity = gd.tankInfo.getNextCapacity(currentCapacity + 1);
        int tokens = -1;
        if (10000 != nextCapacity) {
            TankLevelInfo tli = gd.tankInfo.getLevelInfo(nextCapacity);
            tokens = Math.max(tli.level - gd.tankInfo.level, 1) * tli.vsTokens;
        }
        return tokens;
    }
    
    /**
     * Sums owner hp and maxHp over all defender-tagged entities and stores them in the
     * SpellCooldowns service as hits and shots, replacing the earlier values.
     */
    public static void updateTotals() {
    	ImmutableBag<Entity> bag = ResourceRegistry.defenderTag;
        int n = bag.size();
        float hp =0f, mp =0f ;
        for (int i=0;i<n;i++){
        	Entity e = bag.get(i);
        	Link opFishFamily = ResourceRegistry.animationFamily.get(e);
        	FishInfo co = opFishFamily.owner;
        	hp += co.hp;
        	mp += co.maxHp;
        }
        SpellCooldowns cds = ServiceLocator.getInstance().get(
                SpellCooldowns.class);
        cds.hits = hp;
        cds.shots = mp;
    }


}
