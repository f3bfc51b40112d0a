package com.jalvaza.lwpgames.fish;

import com.a.d_2;
import com.a.f;
import com.a.n;
import com.a.d.b_2;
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
 * Holds entity groups and component mappers in static fields, so the whole process sees one set at
 * a time. Every field is null until registerComponents runs, and dereferencing one before that
 * throws a NullPointerException.
 */
public class ResourceRegistry {
    /**
     * The group fields are reassigned on every registerComponents call. A reference copied out
     * before a later call keeps pointing at the group from the earlier world.
     */
    public static b_2<f> fishGroup;
    public static b_2<f> dropableGroup;
    public static b_2<f> bossGroup;
    public static b_2<f> throwableGroup;
    public static b_2<f> missileGroup;
    public static b_2<f> defenderGroup;
    public static b_2<f> npcGroup;
    /**
     * Component mappers provides quick access to components belonging to a single entity.
     */
    public static d_2<Point> pointMapper;
    public static d_2<Health> healthMapper;
    public static d_2<VoiceComponent> voiceMapper;
    public static d_2<ZorfComponent> zorfMapper;
    public static d_2<PositionComponent> positionMapper;
    public static d_2<Spawner> spawnerMapper;
    public static d_2<Circle> circleMapper;
    public static d_2<Link> linkMapper;
    public static d_2<RatioComponent> ratioMapper;
    public static d_2<Sprite2> sprite2Mapper;
    public static d_2<AmountComponent> amountMapper;
    public static d_2<Index> indexMapper;
    public static d_2<ItemList> itemListMapper;
    public static d_2<Range> rangeMapper;
    public static d_2<Label2> label2Mapper;
    public static d_2<Particle> particleMapper;
    public static d_2<Tally> tallyMapper;
    public static d_2<Velocity> velocityMapper;
    public static d_2<Timer> timerMapper;
    public static d_2<Step> stepMapper;
    public static d_2<Timed> timedMapper;
    public static d_2<Fade> fadeMapper;
    public static d_2<CoinComponent> coinMapper;
    public static d_2<Tint> tintMapper;
    public static d_2<Damping> dampingMapper;
    public static d_2<AnimationPlayer> animationPlayerMapper;
    public static d_2<VelocityComponent> velocityComponentMapper;
    public static d_2<Motion> motionMapper;
    public static d_2<Registry> registryMapper;
    public static d_2<NullComponent> nullComponentMapper;
    public static d_2<StateStack> stateStackMapper;
    public static d_2<SpriteComponent> spriteComponentMapper;
    public static d_2<Names> namesMapper;
    public static d_2<Layout2> layout2Mapper;
    public static d_2<TrackingComponent> trackingMapper;
    public static d_2<Cell2> cell2Mapper;
    public static d_2<SpriteAnimationComponent> spriteAnimationMapper;
    public static d_2<ParticleTailComponent> particleTailMapper;
    public static d_2<Counted> countedMapper;
    public static d_2<Toggle> toggleMapper;
    public static d_2<AnimationState> animationStateMapper;

    /**
     * Looks up the tagged entity groups and the component mappers.
     */
    public static void registerComponents(n world) {
        // init component mappers.
        TagManager tagManager = world.a(TagManager.class);
        // Each literal is the only link between a field and its group, e.g. "fish" for fishGroup.
        // Changing a string changes which group the field receives, and nothing here checks it.
        fishGroup = tagManager.a("fish");
        dropableGroup = tagManager.a("dropable");
        bossGroup = tagManager.a("boss");
        throwableGroup = tagManager.a("throwable");
        missileGroup = tagManager.a("missile");
        defenderGroup = tagManager.a("defender");
        npcGroup = tagManager.a("npc");
        // Every mapper field declared above gets exactly one assignment in this list. A new field
        // left out of it stays null.
        pointMapper = world.c(Point.class);
        voiceMapper = world.c(VoiceComponent.class);
        positionMapper = world.c(PositionComponent.class);
        spawnerMapper = world.c(Spawner.class);
        circleMapper = world.c(Circle.class);
        linkMapper = world.c(Link.class);
        ratioMapper = world.c(RatioComponent.class);
        sprite2Mapper = world.c(Sprite2.class);
        zorfMapper = world.c(ZorfComponent.class);
        nullComponentMapper = world.c(NullComponent.class);
        amountMapper = world.c(AmountComponent.class);
        indexMapper = world.c(Index.class);
        label2Mapper = world.c(Label2.class);
        particleMapper = world.c(Particle.class);
        tallyMapper = world.c(Tally.class);
        velocityMapper = world.c(Velocity.class);
        timerMapper = world.c(Timer.class);
        stepMapper = world.c(Step.class);
        timedMapper = world.c(Timed.class);
        fadeMapper = world.c(Fade.class);
        coinMapper = world.c(CoinComponent.class);
        tintMapper = world.c(Tint.class);
        dampingMapper = world.c(Damping.class);
        animationPlayerMapper = world.c(AnimationPlayer.class);
        velocityComponentMapper = world.c(VelocityComponent.class);
        motionMapper = world.c(Motion.class);
        // These assignments are in a different order from the declarations. Each line is
        // independent and none reads another field, so reordering them has no effect.
        healthMapper = world.c(Health.class);
        registryMapper = world.c(Registry.class);
        stateStackMapper = world.c(StateStack.class);
        spriteComponentMapper = world.c(SpriteComponent.class);
        namesMapper = world.c(Names.class);
        layout2Mapper = world.c(Layout2.class);
        itemListMapper = world.c(ItemList.class);
        rangeMapper = world.c(Range.class);
        trackingMapper = world.c(TrackingComponent.class);
        cell2Mapper = world.c(Cell2.class);
        spriteAnimationMapper = world.c(SpriteAnimationComponent.class);
        countedMapper = world.c(Counted.class);
        particleTailMapper = world.c(ParticleTailComponent.class);
        toggleMapper = world.c(Toggle.class);
        animationStateMapper = world.c(AnimationState.class);
    }
}
