package com.jalvaza.lwpgames.fish;

import com.a.f;
import com.a.n;
import com.badlogic.gdx.math.MathUtils;
import com.b.a.b.a_2;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Step;
import com.jalvaza.lwpgames.fish.factory.BehaviorRegistry;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.event.DataMessage;
import com.jalvaza.lwpgames.fish.event.DelayMessage;
import com.jalvaza.lwpgames.fish.event.EntityMessage;
import com.jalvaza.lwpgames.fish.event.EntityPairMessage;
import com.jalvaza.lwpgames.fish.event.EventMessage;
import com.jalvaza.lwpgames.fish.event.FlagMessage;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.event.PairMessage;
import com.jalvaza.lwpgames.fish.render.FishBehaviorSystem;
import com.jalvaza.lwpgames.fish.system.AccelerateVelocitySystem;
import com.jalvaza.lwpgames.fish.system.AttackFishSystem;
import com.jalvaza.lwpgames.fish.system.AwardSystem;
import com.jalvaza.lwpgames.fish.system.BatchCollectBonusSystem;
import com.jalvaza.lwpgames.fish.system.BoundsSystem;
import com.jalvaza.lwpgames.fish.system.BubbleSystem;
import com.jalvaza.lwpgames.fish.system.BuffContainerSystem;
import com.jalvaza.lwpgames.fish.system.ChainAttackSystem;
import com.jalvaza.lwpgames.fish.system.ChannellingSpellSystem;
import com.jalvaza.lwpgames.fish.system.CooldownableSecondUnitSystem;
import com.jalvaza.lwpgames.fish.system.DecoratorContainerSystem;
import com.jalvaza.lwpgames.fish.system.DecoratorSystem;
import com.jalvaza.lwpgames.fish.system.DispatchEventSystem;
import com.jalvaza.lwpgames.fish.system.DropMovementSystem;
import com.jalvaza.lwpgames.fish.system.DropableSystem;
import com.jalvaza.lwpgames.fish.system.DungeonSystem;
import com.jalvaza.lwpgames.fish.system.ExpiringSystem;
import com.jalvaza.lwpgames.fish.system.FeedingSystem;
import com.jalvaza.lwpgames.fish.system.FishAttachmentSystem;
import com.jalvaza.lwpgames.fish.system.FishModelSystem;
import com.jalvaza.lwpgames.fish.system.FishMovementSystem;
import com.jalvaza.lwpgames.fish.system.FishOutlineSystem;
import com.jalvaza.lwpgames.fish.system.FlyCoinSystem;
import com.jalvaza.lwpgames.fish.system.GameStatisticsSystem;
import com.jalvaza.lwpgames.fish.system.HealSystem;
import com.jalvaza.lwpgames.fish.system.InjuredSystem;
import com.jalvaza.lwpgames.fish.system.KnockAroundSystem;
import com.jalvaza.lwpgames.fish.system.LightningRenderSystem;
import com.jalvaza.lwpgames.fish.system.MovementSystem;
import com.jalvaza.lwpgames.fish.system.Particle2System;
import com.jalvaza.lwpgames.fish.system.ParticleContainerSystem;
import com.jalvaza.lwpgames.fish.system.ParticleTailEmitterSystem;
import com.jalvaza.lwpgames.fish.system.PlayerInputSystem;
import com.jalvaza.lwpgames.fish.system.RageSystem;
import com.jalvaza.lwpgames.fish.system.SpeakingSystem;
import com.jalvaza.lwpgames.fish.system.SpriteAimSystem;
import com.jalvaza.lwpgames.fish.system.SpriteAnimationSystem;
import com.jalvaza.lwpgames.fish.system.SpriteRenderSystem;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.jalvaza.lwpgames.fish.system.StatisticsSystem;
import com.jalvaza.lwpgames.fish.system.SwipeBatchBonusSystem;
import com.jalvaza.lwpgames.fish.system.SwipeRegionControllerSystem;
import com.jalvaza.lwpgames.fish.system.TankSystem;
import com.jalvaza.lwpgames.fish.system.ToolsSystem;
import com.jalvaza.lwpgames.fish.system.TopBarRenderSystem;
import com.jalvaza.lwpgames.fish.system.TriggerLowPrecisionSystem;
import com.jalvaza.lwpgames.fish.system.VoiceRepresentSystem;
import com.jalvaza.lwpgames.fish.system.WallpaperParticleSystem;
import com.jalvaza.lwpgames.fish.system.WallpaperSpeakingSystem;
import com.jalvaza.lwpgames.fish.system.WallpaperVoiceRepresentSystem;
import com.jalvaza.lwpgames.fish.system.WarningRangeSystem;
import com.jalvaza.lwpgames.fish.system.ZorfSystem;
import com.jalvaza.lwpgames.fish.system.effect.ColorAnimationSystem;
import com.jalvaza.lwpgames.fish.system.effect.FadeSystem;
import com.jalvaza.lwpgames.fish.system.event.AttackBossEventProcessor;
import com.jalvaza.lwpgames.fish.system.event.BuffEventProcessor;
import com.jalvaza.lwpgames.fish.system.event.CooldownableEventProcessor;
import com.jalvaza.lwpgames.fish.system.event.MessageEventProcessor;
import com.jalvaza.lwpgames.fish.system.event.MissTargetEventProcessor;
import com.jalvaza.lwpgames.fish.system.event.ReachTargetEventProcessor;
import com.jalvaza.lwpgames.fish.system.event.TouchEntityBoundsEventProcessor;
import com.jalvaza.lwpgames.fish.system.event.TriggerEventProcessor;
import com.jalvaza.lwpgames.fish.util.CrashLogger;

import java.util.ArrayList;

/**
 * Builds the world, registers its systems and event processors, seeds the starting fish and steps
 * the simulation. start must run before update, since world and gameData stay null until then.
 */
public class FishGame {

    public GameData gameData;
    public DispatchEventSystem eventSystem;
    public DungeonSystem dungeonSystem;
    public n world;

    /**
     * Runs last in start, so the tank entity is created after every starting fish.
     */
    private void initUi() {
        f tank = EntityFactory.createTank(world, gameData.tankInfo);
        tank.d();
    }

    private void initAssets() {
        BehaviorRegistry.registerComponents();
    }
    public AnimationCatalog gameConfig;
    /**
     * Must run before initWorld, because the DungeonSystem constructor there reads
     * gameData.missionTable.
     */
    private void initConfigs() {
        gameConfig = a_2.a().a(AnimationCatalog.class);
        gameData = GameData.getInstance();
    }

    /**
     * Builds a new world each time it is called, replacing world, dungeonSystem and eventSystem.
     * The systems passed with true are the ones grouped under the render comment.
     */
    private void initWorld() {
        world = new AssetRegistry();

        world.a(new TagManager());
        world.a(new com.a.b.b_2());

        world.a(new MovementSystem());
        world.a(new FishMovementSystem());
        world.a(new DropMovementSystem());
        world.a(new AccelerateVelocitySystem());

        world.a(new DropableSystem());
        world.a(new FishModelSystem());
        world.a(new FeedingSystem());
        world.a(new ExpiringSystem());
        world.a(new TriggerLowPrecisionSystem());

        world.a(new TankSystem());
        world.a(new FishAttachmentSystem());
        world.a(new ParticleContainerSystem());
        world.a(new AttackFishSystem());

        world.a(new WarningRangeSystem());
        world.a(new RageSystem());
        world.a(new GameStatisticsSystem());

        // Kept in a field because it starts disabled and has to be switched on later through this
        // reference.
        dungeonSystem = world.a(new DungeonSystem(gameData.missionTable));
        dungeonSystem.setDisable(true);

        world.a(new InjuredSystem());
        world.a(new SpriteAimSystem());
        world.a(new ChannellingSpellSystem());

        world.a(new DecoratorSystem());
        world.a(new DecoratorContainerSystem());
        world.a(new BuffContainerSystem());

        world.a(new KnockAroundSystem());
        world.a(new ChainAttackSystem());
        world.a(new HealSystem());
        world.a(new CooldownableSecondUnitSystem());

        world.a(new FlyCoinSystem());
        world.a(new StackFSMSystem());
        world.a(new SpriteAnimationSystem());
        world.a(new FadeSystem());
        world.a(new ParticleTailEmitterSystem());

        world.a(new SwipeBatchBonusSystem());
        world.a(new StatisticsSystem());
        world.a(new ZorfSystem());
        world.a(new BatchCollectBonusSystem());

        world.a(new PlayerInputSystem());
        world.a(new BubbleSystem());
        world.a(new FishOutlineSystem());
        world.a(new ColorAnimationSystem());

        //render systems
        world.a(new SpriteRenderSystem(), true);
        world.a(new BoundsSystem(), true);

        world.a(new SpeakingSystem(), true);
        world.a(new AwardSystem(), true);
        world.a(new ToolsSystem(), true);

        world.a(new LightningRenderSystem(), true);
        world.a(new Particle2System(), true);

        world.a(new TopBarRenderSystem(), true);
        world.a(new FishBehaviorSystem(), true);

        world.a(new VoiceRepresentSystem(), true);
        world.a(new WallpaperVoiceRepresentSystem(), true);

        world.a(new WallpaperParticleSystem(), true);
        world.a(new WallpaperSpeakingSystem(), true);

        // Like DungeonSystem, this starts disabled and does nothing until something enables it.
        SwipeRegionControllerSystem e = new SwipeRegionControllerSystem();
        e.setDisable(true);
        world.a(e);

        // The processors are registered right after the dispatcher is created, before the
        // no-argument world.a() call and before ResourceRegistry is given the world. This all
        // finishes before the first update.
        eventSystem = world.a(new DispatchEventSystem());
        registerEventProcessors();
        world.a();
        ResourceRegistry.registerComponents(world);
    }

    /**
     * Each message class is paired with one processor. The names do not line up, for example
     * PairMessage goes to MissTargetEventProcessor, so check this table before routing a new
     * message type.
     */
    private void registerEventProcessors() {
        eventSystem.registerEventProcessor(EntityPairMessage.class, new ReachTargetEventProcessor());
        eventSystem.registerEventProcessor(PairMessage.class, new MissTargetEventProcessor());
        eventSystem.registerEventProcessor(FlagMessage.class, new TouchEntityBoundsEventProcessor());
        eventSystem.registerEventProcessor(GenericMessage.class, new MessageEventProcessor());
        eventSystem.registerEventProcessor(EntityMessage.class, new TriggerEventProcessor());
        eventSystem.registerEventProcessor(DelayMessage.class, new AttackBossEventProcessor());
        eventSystem.registerEventProcessor(EventMessage.class, new BuffEventProcessor());
        eventSystem.registerEventProcessor(DataMessage.class, new CooldownableEventProcessor());
    }

    public FishGameLoop gameLoop;

    /**
     * The order matters. initConfigs sets gameData for initWorld, and the world must exist before
     * BehaviorRegistry, the fish and the tank are set up against it.
     */
    public void start(FishGameLoop gameLoop) {
        this.gameLoop = gameLoop;

        RegionLayout.updateLayout();
        initConfigs();
        initWorld();
        // Runs after the world exists and before any fish entity is created.
        initAssets();
        spawnInitialFish();
        initUi();
    }

    /**
     * Only active fish become entities. Inactive ones just get their FishData looked up by type
     * and level and stored on the FishInfo. An empty fishList spawns nothing.
     */
    private void spawnInitialFish() {
        ArrayList<FishInfo> fishInfos = gameData.tankInfo.fishList;
        int size = fishInfos.size();
        for (int i = 0; i < size; i++) {
            FishInfo fishInfo = fishInfos.get(i);
            if (fishInfo.isActive()) {
                // active fish start at a random spot on the 1280x720 screen
                f e = EntityFactory.createFishFromSpawn(world, fishInfo);
                Point pointComp = e.b(Point.class);
                pointComp.x = MathUtils.random(0, 1280);
                pointComp.y = MathUtils.random(0, 720);
                // Both step components grow by 1.2, so 5 becomes 6. Step.x is left unchanged.
                Step step = e.b(Step.class);
                step.y *= 1.2f;
                step.z *= 1.2f;
                e.d();
            } else {
                FishData fd = gameData.fishTable.getFishData(fishInfo.type, fishInfo.level);
                fishInfo.fishData = fd;
            }
        }
    }

    /**
     * A failure inside world.g() is logged and swallowed, so gameData still advances that frame.
     * world.a(delta) sits outside the try, so an exception there propagates and skips
     * gameData.update.
     */
    public void update(float delta) {
        world.a(delta);
        try {
            world.g();
        } catch (Exception e) {
            CrashLogger.logException(e);
            e.printStackTrace();
        }
        gameData.update(delta);
    }
}
