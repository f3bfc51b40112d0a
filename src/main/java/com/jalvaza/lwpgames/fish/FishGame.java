/*
 * Sets up and steps the fish tank simulation as an Artemis entity-component world. start must run
 * once and in this order: layout, then configs (initWorld reads gameData.missionTable), then the
 * world with its managers, systems and event processors, then behavior registration, the starting
 * fish and finally the tank entity. After that, each update call sets the frame delta, processes
 * the non-passive systems and then advances gameData by the same delta. The world, the dispatcher
 * and the dungeon system are public fields, so other code can reach them after start.
 */
package com.jalvaza.lwpgames.fish;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.math.MathUtils;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Step;
import com.jalvaza.lwpgames.fish.factory.BehaviorRegistry;
import com.jalvaza.lwpgames.fish.config.FishData;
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

public class FishGame {

    /**
     * The shared GameData instance, set by initConfigs; its tankInfo, missionTable and fishTable
     * feed the world setup and the spawning.
     */
    public GameData gameData;
    /**
     * Created in initWorld; registerEventProcessors needs it to be set first.
     */
    public DispatchEventSystem eventSystem;
    /**
     * Kept so the dungeon can be switched on later, because it is created disabled.
     */
    public DungeonSystem dungeonSystem;
    public World world;

    private void initUi() {
        // Built from gameData.tankInfo after the fish, so it is the last entity added during
        // start.
        Entity tank = EntityFactory.createTank(world, gameData.tankInfo);
        tank.addToWorld();
    }

    private void initAssets() {
        // Runs only after the world has been initialized and before any fish entity is created.
        BehaviorRegistry.registerComponents();
    }
    /**
     * Filled from the ServiceLocator, the same AnimationCatalog service that AnimationManager
     * looks up.
     */
    public AnimationCatalog gameConfig;
    private void initConfigs() {
        gameConfig = ServiceLocator.getInstance().get(AnimationCatalog.class);
        gameData = GameData.getInstance();
    }

    private void initWorld() {
        // An AssetRegistry serves as the World, so the managers and systems set below belong to
        // it.
        world = new AssetRegistry();

        // Two tag managers are installed: this package's TagManager and the Artemis one.
        world.setManager(new TagManager());
        world.setManager(new com.artemis.managers.TagManager());

        // Logic systems are processed by world.process in the order they are set, so movement runs
        // before the model, feeding and combat systems below.
        world.setSystem(new MovementSystem());
        world.setSystem(new FishMovementSystem());
        world.setSystem(new DropMovementSystem());
        world.setSystem(new AccelerateVelocitySystem());

        world.setSystem(new DropableSystem());
        world.setSystem(new FishModelSystem());
        world.setSystem(new FeedingSystem());
        world.setSystem(new ExpiringSystem());
        world.setSystem(new TriggerLowPrecisionSystem());

        world.setSystem(new TankSystem());
        world.setSystem(new FishAttachmentSystem());
        world.setSystem(new ParticleContainerSystem());
        world.setSystem(new AttackFishSystem());

        world.setSystem(new WarningRangeSystem());
        world.setSystem(new RageSystem());
        world.setSystem(new GameStatisticsSystem());

        // setSystem returns the system passed in, which keeps a handle to it; the dungeon starts
        // switched off.
        dungeonSystem = world.setSystem(new DungeonSystem(gameData.missionTable));
        dungeonSystem.setEnabled(false);

        world.setSystem(new InjuredSystem());
        world.setSystem(new SpriteAimSystem());
        world.setSystem(new ChannellingSpellSystem());

        world.setSystem(new DecoratorSystem());
        world.setSystem(new DecoratorContainerSystem());
        world.setSystem(new BuffContainerSystem());

        world.setSystem(new KnockAroundSystem());
        world.setSystem(new ChainAttackSystem());
        world.setSystem(new HealSystem());
        world.setSystem(new CooldownableSecondUnitSystem());

        world.setSystem(new FlyCoinSystem());
        world.setSystem(new StackFSMSystem());
        world.setSystem(new SpriteAnimationSystem());
        world.setSystem(new FadeSystem());
        world.setSystem(new ParticleTailEmitterSystem());

        world.setSystem(new SwipeBatchBonusSystem());
        world.setSystem(new StatisticsSystem());
        world.setSystem(new ZorfSystem());
        world.setSystem(new BatchCollectBonusSystem());

        world.setSystem(new PlayerInputSystem());
        world.setSystem(new BubbleSystem());
        world.setSystem(new FishOutlineSystem());
        world.setSystem(new ColorAnimationSystem());

        //render systems
        world.setSystem(new SpriteRenderSystem(), true);
        // The true flag makes these render systems passive, so world.process skips them and they
        // run only when called directly.
        world.setSystem(new BoundsSystem(), true);

        world.setSystem(new SpeakingSystem(), true);
        world.setSystem(new AwardSystem(), true);
        world.setSystem(new ToolsSystem(), true);

        world.setSystem(new LightningRenderSystem(), true);
        world.setSystem(new Particle2System(), true);

        world.setSystem(new TopBarRenderSystem(), true);
        world.setSystem(new FishBehaviorSystem(), true);

        world.setSystem(new VoiceRepresentSystem(), true);
        world.setSystem(new WallpaperVoiceRepresentSystem(), true);

        world.setSystem(new WallpaperParticleSystem(), true);
        world.setSystem(new WallpaperSpeakingSystem(), true);

        // Swipe control is added as a logic system but starts disabled, so it does nothing until
        // something enables it.
        SwipeRegionControllerSystem e = new SwipeRegionControllerSystem();
        e.setEnabled(false);
        world.setSystem(e);

        // The processors are registered right after the dispatcher is created, before the
        // world.initialize() call and before ResourceRegistry is given the world. This all
        // finishes before the first update.
        eventSystem = world.setSystem(new DispatchEventSystem());
        registerEventProcessors();
        world.initialize();
        ResourceRegistry.registerComponents(world);
    }

    /**
     * Maps each message class to exactly one processor on the dispatcher, eight pairs in all.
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

    /**
     * Set by start before any of the setup steps run.
     */
    public FishGameLoop gameLoop;

    public void start(FishGameLoop gameLoop) {
        this.gameLoop = gameLoop;

        RegionLayout.updateLayout();
        initConfigs();
        // Must follow initConfigs, because initWorld passes gameData.missionTable to
        // DungeonSystem.
        initWorld();
        initAssets();
        // Fish are spawned after initAssets and before the tank.
        spawnInitialFish();
        initUi();
    }

    private void spawnInitialFish() {
        // Every listed fish is visited once, but only the active ones become entities.
        ArrayList<FishInfo> fishInfos = gameData.tankInfo.fishes;
        int size = fishInfos.size();
        for (int i = 0; i < size; i++) {
            FishInfo fishInfo = fishInfos.get(i);
            if (fishInfo.isActive()) {
                // active fish start at a random spot on the 1280x720 screen
                Entity e = EntityFactory.createFishFromSpawn(world, fishInfo);
                Point pointComp = e.getComponent(Point.class);
                pointComp.x = MathUtils.random(0, 1280);
                pointComp.y = MathUtils.random(0, 720);
                Step step = e.getComponent(Step.class);
                // Both step components grow by 1.2, so a step of 10 becomes 12.
                step.y *= 1.2f;
                step.z *= 1.2f;
                e.addToWorld();
            } else {
                // Inactive fish get no entity; only their FishData, looked up by type and level,
                // is stored on the FishInfo.
                FishData fd = gameData.fishTable.getFishData(fishInfo.type, fishInfo.level);
                fishInfo.fishData = fd;
            }
        }
    }

    /**
     * A failure inside world.process() is logged and swallowed, so gameData still advances that frame.
     * world.setDelta(delta) sits outside the try, so an exception there propagates and skips
     * gameData.update.
     */
    public void update(float delta) {
        // FishGameLoop always passes 1/50 here, so each call advances the systems and gameData by
        // 0.02 s.
        world.setDelta(delta);
        try {
            world.process();
        } catch (Exception e) {
            CrashLogger.logException(e);
            e.printStackTrace();
        }
        gameData.update(delta);
    }
}
