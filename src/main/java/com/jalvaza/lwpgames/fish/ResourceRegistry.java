/*
 * Holds global static shortcuts into one Artemis World: seven bags of entities grouped by tag
 * name, and one ComponentMapper per component type. registerComponents fills every field from the
 * World it is given, so it has to run after that World exists and its TagManager is registered,
 * and before any code reads these fields; until then each field is null. Several component types
 * are reachable under two field names, and the chained assignments make both names point at the
 * same mapper object. Because the fields are static, calling registerComponents again with another
 * World replaces every reference for all readers at once.
 */
package com.jalvaza.lwpgames.fish;

import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.Bag;
import com.jalvaza.lwpgames.fish.component.AmountComponent;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.AnimationState;
import com.jalvaza.lwpgames.fish.component.Cell2;
import com.jalvaza.lwpgames.fish.component.Circle;
import com.jalvaza.lwpgames.fish.component.CoinComponent;
import com.jalvaza.lwpgames.fish.component.Counted;
import com.jalvaza.lwpgames.fish.component.Damping;
import com.jalvaza.lwpgames.fish.component.Fade;
import com.jalvaza.lwpgames.fish.component.Health;
import com.jalvaza.lwpgames.fish.component.Index;
import com.jalvaza.lwpgames.fish.component.ItemList;
import com.jalvaza.lwpgames.fish.component.Label2;
import com.jalvaza.lwpgames.fish.component.Layout2;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Motion;
import com.jalvaza.lwpgames.fish.component.Names;
import com.jalvaza.lwpgames.fish.component.NullComponent;
import com.jalvaza.lwpgames.fish.component.Particle;
import com.jalvaza.lwpgames.fish.component.ParticleTailComponent;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.PositionComponent;
import com.jalvaza.lwpgames.fish.component.Range;
import com.jalvaza.lwpgames.fish.component.RatioComponent;
import com.jalvaza.lwpgames.fish.component.Registry;
import com.jalvaza.lwpgames.fish.component.RenderComponent;
import com.jalvaza.lwpgames.fish.component.SlotGroup;
import com.jalvaza.lwpgames.fish.component.SpriteAnimationComponent;
import com.jalvaza.lwpgames.fish.component.SpriteComponent;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.StateStack;
import com.jalvaza.lwpgames.fish.component.Step;
import com.jalvaza.lwpgames.fish.component.Spawner;
import com.jalvaza.lwpgames.fish.component.Tally;
import com.jalvaza.lwpgames.fish.component.Timed;
import com.jalvaza.lwpgames.fish.component.Timer;
import com.jalvaza.lwpgames.fish.component.Tint;
import com.jalvaza.lwpgames.fish.component.Toggle;
import com.jalvaza.lwpgames.fish.component.TrackingComponent;
import com.jalvaza.lwpgames.fish.component.VelocityComponent;
import com.jalvaza.lwpgames.fish.component.VoiceComponent;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.component.ZorfComponent;

/**
 * Has no instance state; every member is static and is written only by registerComponents.
 */
public class ResourceRegistry {
    /**
     * Tag groups, each taken from TagManager under the string literal assigned to it in
     * registerComponents; code iterating them sees the groups of whichever World was registered
     * last.
     */
    public static Bag<Entity> fishTag;
    public static Bag<Entity> dropableTag;
    public static Bag<Entity> bossTag;
    public static Bag<Entity> throwableTag;
    public static Bag<Entity> missileTag;
    public static Bag<Entity> defenderTag;
    public static Bag<Entity> npcTag;
    /**
     * Component mappers provides quick access to components belonging to a single entity.
     */
    public static ComponentMapper<Point> pointMapper, velocityFamily;
    /**
     * When two names are declared on one line, as with healthMapper and bodyFamily, both are set
     * from a single getMapper call, so they read exactly the same components.
     */
    public static ComponentMapper<Health> healthMapper, bodyFamily;
    /**
     * In this block, field names and component types do not match by name: positionFamily reads
     * VoiceComponent, defenderFamily reads PositionComponent, sizeFamily reads ZorfComponent, and
     * so on. Go by the declared generic type when reading or adding code, not by the field name.
     */
    public static ComponentMapper<VoiceComponent> positionFamily;
    public static ComponentMapper<ZorfComponent> sizeFamily;
    public static ComponentMapper<PositionComponent> defenderFamily;
    public static ComponentMapper<Spawner> healthFamily;
    public static ComponentMapper<Circle> circleMapper;
    public static ComponentMapper<Link> linkMapper, animationFamily;
    public static ComponentMapper<RatioComponent> stateFamily;
    public static ComponentMapper<Sprite2> sprite2Mapper, scoreFamily;
    public static ComponentMapper<AmountComponent> colliderFamily;
    public static ComponentMapper<Index> lifeFamily;
    public static ComponentMapper<ItemList> textureFamily, itemListFamily;
    public static ComponentMapper<Range> renderFamily;
    public static ComponentMapper<Label2> spellFamily;
    public static ComponentMapper<Particle> levelFamily;
    public static ComponentMapper<Tally> weaponFamily;
    public static ComponentMapper<Velocity> velocityMapper, targetFamily;
    public static ComponentMapper<Timer> timerMapper;
    public static ComponentMapper<Step> spriteFamily;
    public static ComponentMapper<Timed> shapeFamily;
    public static ComponentMapper<Fade> fadeMapper;
    public static ComponentMapper<CoinComponent> coinFamily;
    public static ComponentMapper<Tint> tintMapper, transformFamily;
    public static ComponentMapper<Damping> dampingMapper, controllerFamily;
    public static ComponentMapper<AnimationPlayer> touchFamily;
    /**
     * timerFamily reads VelocityComponent, a different type from the Velocity read by
     * velocityMapper and targetFamily. Timer components are reached only through timerMapper.
     */
    public static ComponentMapper<VelocityComponent> timerFamily;
    public static ComponentMapper<Motion> motionMapper;
    public static ComponentMapper<Registry> fishFamily;
    public static ComponentMapper<NullComponent> nullComponentMapper;
    public static ComponentMapper<StateStack> viewFamily;
    public static ComponentMapper<SpriteComponent> spriteComponentMapper;
    public static ComponentMapper<Names> soundFamily;
    public static ComponentMapper<Layout2> foodFamily;
    public static ComponentMapper<TrackingComponent> dropableFamily;
    public static ComponentMapper<Cell2> statusFamily;
    public static ComponentMapper<SpriteAnimationComponent> spriteAnimationMapper;
    public static ComponentMapper<ParticleTailComponent> particleTailMapper;
    public static ComponentMapper<Counted> tagFamily;
    public static ComponentMapper<Toggle> progressFamily;
    public static ComponentMapper<AnimationState> groupFamily;
    public static ComponentMapper<SlotGroup> slotFamily;
    /**
     * throwableFamily reads RenderComponent and has no tie by type to the throwableTag group
     * declared above.
     */
    public static ComponentMapper<RenderComponent> throwableFamily;

    /**
     * Looks up the tagged entity groups and the component mappers.
     */
    public static void registerComponents(World world) {
        // init component mappers.
        TagManager tagManager = world.getManager(TagManager.class);
        // Each literal is the only link between a field and its group, e.g. "fish" for fishTag.
        // Changing a string changes which group the field receives, and nothing here checks it.
        fishTag = (Bag<Entity>) tagManager.getEntities("fish");
        // The cast to Bag is unchecked for the element type, but the raw Bag cast is checked at
        // runtime. If TagManager returns some other ImmutableBag implementation, a
        // ClassCastException stops registration here, and the fields after this point stay as they
        // were. No copy is made; each field keeps the object the manager returned.
        dropableTag = (Bag<Entity>) tagManager.getEntities("dropable");
        bossTag = (Bag<Entity>) tagManager.getEntities("boss");
        throwableTag = (Bag<Entity>) tagManager.getEntities("throwable");
        missileTag = (Bag<Entity>) tagManager.getEntities("missile");
        defenderTag = (Bag<Entity>) tagManager.getEntities("defender");
        npcTag = (Bag<Entity>) tagManager.getEntities("npc");
        // Chained assignment: getMapper runs once, and pointMapper and velocityFamily both receive
        // that one mapper. Reassigning only one of them later would split the pair.
        pointMapper = velocityFamily = world.getMapper(Point.class);
        positionFamily = world.getMapper(VoiceComponent.class);
        defenderFamily = world.getMapper(PositionComponent.class);
        // healthFamily holds the Spawner mapper. Health components are read through healthMapper
        // or bodyFamily, which are set further down.
        healthFamily = world.getMapper(Spawner.class);
        circleMapper = world.getMapper(Circle.class);
        linkMapper = animationFamily = world.getMapper(Link.class);
        stateFamily = world.getMapper(RatioComponent.class);
        sprite2Mapper = scoreFamily = world.getMapper(Sprite2.class);
        sizeFamily = world.getMapper(ZorfComponent.class);
        nullComponentMapper = world.getMapper(NullComponent.class);
        colliderFamily = world.getMapper(AmountComponent.class);
        lifeFamily = world.getMapper(Index.class);
        spellFamily = world.getMapper(Label2.class);
        levelFamily = world.getMapper(Particle.class);
        weaponFamily = world.getMapper(Tally.class);
        velocityMapper = targetFamily = world.getMapper(Velocity.class);
        timerMapper = world.getMapper(Timer.class);
        spriteFamily = world.getMapper(Step.class);
        shapeFamily = world.getMapper(Timed.class);
        fadeMapper = world.getMapper(Fade.class);
        coinFamily = world.getMapper(CoinComponent.class);
        tintMapper = transformFamily = world.getMapper(Tint.class);
        dampingMapper = controllerFamily = world.getMapper(Damping.class);
        touchFamily = world.getMapper(AnimationPlayer.class);
        timerFamily = world.getMapper(VelocityComponent.class);
        motionMapper = world.getMapper(Motion.class);
        // Health is looked up late in the sequence, so code that runs while registerComponents is
        // still in progress would still see healthMapper and bodyFamily as null or pointing to the
        // previous World.
        healthMapper = bodyFamily = world.getMapper(Health.class);
        fishFamily = world.getMapper(Registry.class);
        viewFamily = world.getMapper(StateStack.class);
        spriteComponentMapper = world.getMapper(SpriteComponent.class);
        soundFamily = world.getMapper(Names.class);
        foodFamily = world.getMapper(Layout2.class);
        textureFamily = itemListFamily = world.getMapper(ItemList.class);
        renderFamily = world.getMapper(Range.class);
        dropableFamily = world.getMapper(TrackingComponent.class);
        statusFamily = world.getMapper(Cell2.class);
        spriteAnimationMapper = world.getMapper(SpriteAnimationComponent.class);
        tagFamily = world.getMapper(Counted.class);
        particleTailMapper = world.getMapper(ParticleTailComponent.class);
        progressFamily = world.getMapper(Toggle.class);
        groupFamily = world.getMapper(AnimationState.class);
        slotFamily = world.getMapper(SlotGroup.class);
        // This is the last assignment. If getMapper throws for any type above, every field after
        // that point stays null on the first call, or keeps the previous World's mapper on later
        // calls.
        throwableFamily = world.getMapper(RenderComponent.class);
    }
}
