/*
 * Runs the fish game as a libGDX application and routes the numbered events of the shared event
 * bus to its screens, HUD, scenes, missions, spells and fish upgrades. create resets the asset,
 * animation and sound providers, fixes a portrait or landscape design size, loads assets and shows
 * either an intro stage or a loading stage. startGame, which needs the game loop already given
 * through setGameFlow, wires sound and the Artemis world's dungeon and event systems, builds the
 * game stage and dialog hubs, applies the saved scene and then clears the initializing flag. Until
 * that flag clears, handle drops every event but 995 and render skips the stage timer. Each frame,
 * render draws the current screen, then runs the runnables queued by postRunnable in order.
 */
package com.jalvaza.lwpgames.fish;

import com.artemis.Entity;
import com.artemis.EntitySystem;
import com.artemis.World;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.android.http.HttpUtils;
import com.jalvaza.lwpgames.fish.config.DecorateItem;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemInfo;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.SceneInfo;
import com.jalvaza.lwpgames.fish.config.ScoreMap;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.render.FishBehaviorSystem;
import com.jalvaza.lwpgames.fish.render.FishSpriteRenderer;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.hud.GameHud2;
import com.jalvaza.lwpgames.fish.model.BatchResult;
import com.jalvaza.lwpgames.fish.model.ChapterData;
import com.jalvaza.lwpgames.fish.model.EffectInfo;
import com.jalvaza.lwpgames.fish.model.ScoreTracker;
import com.jalvaza.lwpgames.fish.model.SpellCooldowns;
import com.jalvaza.lwpgames.fish.model.TextEntry;
import com.jalvaza.lwpgames.fish.model.TimedValue;
import com.jalvaza.lwpgames.fish.player.Task;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.inject.AnimationManagerProvider;
import com.jalvaza.lwpgames.fish.inject.SoundManagerProvider;
import com.jalvaza.lwpgames.fish.inject.TextureAssetsProvider;
import com.jalvaza.lwpgames.fish.popup.TaskStage;
import com.jalvaza.lwpgames.fish.system.DispatchEventSystem;
import com.jalvaza.lwpgames.fish.system.DungeonSystem;
import com.jalvaza.lwpgames.fish.system.PlayerInputSystem;
import com.jalvaza.lwpgames.fish.system.ThrowArrangeSystem;
import com.jalvaza.lwpgames.fish.system.WallpaperParticleSystem;
import com.jalvaza.lwpgames.fish.system.WallpaperSpeakingSystem;
import com.jalvaza.lwpgames.fish.system.WallpaperVoiceRepresentSystem;
import com.jalvaza.lwpgames.fish.logic.StageTimer;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.ui.IntroStage;
import com.jalvaza.lwpgames.fish.ui.LoadingStage;
import com.jalvaza.lwpgames.fish.ui.ViewController;
import com.jalvaza.lwpgames.fish.util.FishHelper;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.gamekit.core.event.Event;
import com.gamekit.core.event.EventHandler;

/**
 * Listens to the event bus set up in create, and holds the single live game in the static instance
 * so other code can reach it.
 */
public class FishGame2 extends ApplicationAdapter implements EventHandler {

    /**
     * Set at the start of create and cleared first in dispose, so isInitialized reads false from
     * the moment disposal begins.
     */
    public static FishGame2 instance;

    /**
     * Store item id shown by previewScene; goBack sets it to -1, and it starts at 0.
     */
    private int previewSceneId;

    /**
     * Id of the scene most recently applied, whether as a preview or for real.
     */
    private int currentSceneId;

    /**
     * Set by beginMission and cleared by endRestart.
     */
    private boolean restarting;

    private boolean paused;

    /**
     * When true, event 1014 reloads the scene without resetting the game stage view.
     */
    private boolean missionOver;

    /**
     * The EventBus service; besides dispatching events through sendEvent, it holds the sprite
     * batch, the current screen, the design size and the density.
     */
    private EventBus screenManager;

    private TextureAssets bm;

    /**
     * Game loop that owns the Artemis world; direct world access here is bracketed by lock and
     * unlock, and deferred work goes through post.
     */
    FishGameLoop gameFlow;

    private TaskManager taskManager;

    /**
     * Filled in startGame; handlers that play sounds rely on the initializing gate in handle to
     * run only after that.
     */
    SoundManager soundPlayer;

    /**
     * Created in startGame together with dialogManager, before the game stage and before the first
     * scene is applied.
     */
    PanelManager purchasePrompt;

    /**
     * Used by applyScene for updateTopLayer, so it must exist before loadCurrentScene runs in
     * startGame.
     */
    LayerManager dialogManager;

    private FishHelper fishHelper;

    /**
     * When non-null during create, it replaces this object as the bus listener.
     */
    private FishComponent savedScreen;

    /**
     * Advanced by the frame delta in render once initialization ends.
     */
    private StageTimer stageTimer;

    GameStage gameStage;

    private LoadingStage loadingScreen;

    /**
     * Refreshed on event 1003 only when it has been set.
     */
    private ViewController overlayManager;

    /**
     * Built on the first showPreview and then reused for every later preview.
     */
    private TaskStage previewScreen;

    /**
     * Made on the first beginMission and reset at the start of each mission; the combo and kill
     * handlers and refreshResultPanel read it.
     */
    private ScoreTracker comboTracker;

    /**
     * The world's event system, taken in startGame; it is null before that, which is why dispose
     * checks it.
     */
    private DispatchEventSystem eventDispatcher;

    DungeonSystem dungeon;

    /**
     * Taken from the game stage in initGameScene.
     */
    private Camera camera;

    /**
     * True from construction until the end of startGame; while true, handle ignores every event
     * except 995 and render does not tick the stage timer.
     */
    private boolean initializing = true;

    /**
     * Stays -1 until the first non-preview applyScene records a scene.
     */
    private int lastSceneId = -1;

    /**
     * FIFO queue drained on the render thread right after the screen is drawn.
     */
    private Array<Runnable> pendingRunnables = new Array<Runnable>();

    Vector2 designSize = new Vector2(640.0F, 360.0F);

    private PlatformCallbacks launchConfig;

    /**
     * Filled by initGameScene with the world's Processor systems other than the excluded rendering
     * ones; this class appends to it and has no code that clears it.
     */
    final Array<Processor> sceneActors;

    public FishGame2(PlatformCallbacks launchConfig) {
        this.launchConfig = launchConfig;
        sceneActors = new Array<Processor>();
    }

    /**
     * Steps run in a set order: providers are reset before any manager is fetched, and the design
     * size is set before the viewport reads it.
     */
    @Override
    public void create() {
        instance = this;

        // Resets all three providers before the locator hands out the texture, animation or sound
        // managers below.
        ServiceLocator.getInstance().get(TextureAssetsProvider.class).reset();
        ServiceLocator.getInstance().get(AnimationManagerProvider.class).reset();
        ServiceLocator.getInstance().get(SoundManagerProvider.class).reset();

        fishHelper = new FishHelper();

        screenManager = ServiceLocator.getInstance().get(EventBus.class);
        // The clear color is set to zero in all four channels.
        screenManager.setBatch(new SpriteBatch());
        screenManager.setRed(0.0F);
        screenManager.setGreen(0.0F);
        screenManager.setBlue(0.0F);
        screenManager.setAlpha(0.0F);

        // Catching the back key keeps the Android back button inside the app, where the input code
        // can handle it.
        Gdx.input.setCatchBackKey(true);

        stageTimer = new StageTimer(this);

        // Must come before the FitViewport below, which reads the design width and height this
        // call sets.
        updateOrientation(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        screenManager.setListener(this);

        FitViewport viewport = new FitViewport(screenManager.getDesignWidth(), screenManager.getDesignHeight(), new OrthographicCamera());
        if (this.savedScreen != null) {
            screenManager.setListener(this.savedScreen);
        }

        bm = ServiceLocator.getInstance().get(TextureAssets.class);
        bm.loadAssets();

        // Once the guide has been shown, start goes straight to the loading stage; otherwise the
        // intro stage runs, and event 995 later opens the loading stage and sets this flag.
        if (Settings.isGuideShown()) {
            loadingScreen = new LoadingStage(viewport, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), screenManager.getDensity(), this);
            screenManager.setScreen(loadingScreen);
        } else {
            screenManager.setScreen(new IntroStage(viewport, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), screenManager.getDensity(), this));
        }

        taskManager = ServiceLocator.getInstance().get(TaskManager.class);

        // Copies the stored guide flags into GameSettings, where the handlers read them.
        loadSettings();
    }

    public EventBus getScreenManager() {
        return screenManager;
    }

    public LayerManager getDialogManager() {
        return dialogManager;
    }

    @Override
    public void pause() {
        super.pause();
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Posts message 304 to the systems only if startGame ran, then disposes the screen manager,
     * textures, animations and sounds.
     */
    @Override
    public void dispose() {
        instance = null;
        if (eventDispatcher != null) {
            eventDispatcher.postEmptyMessage(304);
        }
        screenManager.dispose();
        ServiceLocator.getInstance().get(TextureAssets.class).dispose();
        ServiceLocator.getInstance().get(AnimationCatalog.class).release();
        ServiceLocator.getInstance().get(SoundManager.class).dispose();

        // Dereferences gameFlow without a check, so setGameFlow must have been called before the
        // app is disposed.
        gameFlow.showGameDialog();

        gameFlow = null;
    }

    public GameStage getGameStage() {
        return gameStage;
    }

    /**
     * Drawing comes first, then queued work, then the timer, so a runnable sees the state left by
     * this frame's render.
     */
    @Override
    public void render() {
        screenManager.render();

        // The loop checks the size again after each run, so a runnable that queues another has it
        // run in this same frame.
        while (pendingRunnables.size > 0) {
            pendingRunnables.removeIndex(0).run();
        }
        if (!this.initializing) {
            this.stageTimer.update(Gdx.graphics.getDeltaTime());
        }
    }

    @Override
    public void resume() {
        super.resume();
        paused = false;
    }

    public int getSelectedIndex() {
        return previewSceneId;
    }

    /**
     * Applies the store item's scene as a preview, so tankInfo.currentSceneId and lastSceneId stay
     * unchanged and event 1001 is not sent; then shows the item's panel on the game stage.
     */
    public void previewScene(int id) {
        StoreItemInfo item = GameData.getInstance().storeTable.getItem(id);
        previewSceneId = id;
        applyScene(id, true);
        screenManager.setScreen(gameStage);
        gameStage.showPanel(item);
    }

    /**
     * Leaves preview mode by clearing the preview id and re-applying the saved scene from tankInfo
     * through the non-preview path.
     */
    public void goBack() {
        System.out.println("exitPreview previewSceneId=" + previewSceneId);
        if (previewSceneId != -1) {
            previewSceneId = -1;
        }

        switchScene(GameData.getInstance().tankInfo.currentSceneId);
        gameStage.resetView();
    }

    /**
     * Runs the runnable on the render thread at the next frame, after the screen is drawn.
     */
    public void postRunnable(Runnable runnable) {
        this.pendingRunnables.add(runnable);
    }

    /**
     * The atlas must already be loaded by the texture assets; markup lets the system font take
     * libGDX color tags in its text.
     */
    private void loadAtlas() {
        bm.getSkin().addRegions(bm.get("stuff_pack.atlas", TextureAtlas.class));
        bm.getSystemFont().getData().markupEnabled = true;
    }

    public PanelManager getPurchasePrompt() {
        return purchasePrompt;
    }

    public void showToast(String desc) {
        dialogManager.showToast(desc);
    }

    public static boolean isInitialized() {
        return instance != null && !instance.initializing;
    }

    /**
     * Must run after the game stage exists, since the input system and the camera are both taken
     * from it; the whole pass over the systems is done under the game loop lock.
     */
    private void initGameScene() {
        gameFlow.lock();

        World world = gameFlow.game.world;

        world.getSystem(PlayerInputSystem.class).initScene(gameStage);
        camera = gameStage.getCamera();

        ImmutableBag<EntitySystem> systems = world.getSystems();
        int size = systems.size();
        for (int i = 0; i < size; i++) {
            EntitySystem entitySystem = systems.get(i);

            // Every system that is a GameInitializer gets a reference to this game, in the world's
            // system order.
            if (entitySystem instanceof GameInitializer) {
                ((GameInitializer) entitySystem).initGame(this);
            }

            // wallpaper and fish rendering systems are not scene actors
            if (entitySystem instanceof Processor && !(entitySystem instanceof FishSpriteRenderer)
                    && !(entitySystem instanceof FishBehaviorSystem) && !(entitySystem instanceof WallpaperVoiceRepresentSystem)
                    && !(entitySystem instanceof WallpaperParticleSystem) && !(entitySystem instanceof WallpaperSpeakingSystem)) {
                sceneActors.add((Processor) entitySystem);
            }
        }

        gameFlow.unlock();
    }

    public void showGameStage() {
        screenManager.setScreen(gameStage);
        gameStage.resetView();
    }

    /**
     * Needs gameFlow set and the assets loaded, since it starts with the atlas and reads the game
     * loop's world systems.
     */
    public void startGame() {
        loadAtlas();

        soundPlayer = ServiceLocator.getInstance().get(SoundManager.class);

        SoundLoader gdxSoundPlayer = new SoundLoader();
        soundPlayer.setSoundSource(gdxSoundPlayer);
        // Background music is enabled only when the platform reports being online.
        soundPlayer.setMusicEnabled(gameFlow.getPlatform().isOnline());
        soundPlayer.playBackground();

        // Reading the dungeon and event systems and handing the animation renderer to the catalog
        // are done under the loop lock.
        gameFlow.lock();
        dungeon = gameFlow.game.dungeonSystem;
        eventDispatcher = gameFlow.game.eventSystem;

        // A dungeon that is already running gets message 304 at once through sendEmptyMessage.
        if (dungeon.isStart()) {
            eventDispatcher.sendEmptyMessage(304);
        }

        AnimationManager animationManager = ServiceLocator.getInstance().get(AnimationManager.class);
        ServiceLocator.getInstance().get(AnimationCatalog.class).setRenderer(animationManager);
        gameFlow.unlock();

        soundPlayer = ServiceLocator.getInstance().get(SoundManager.class);

        // A separate viewport from the one made in create, sized from the same design width and
        // height.
        FitViewport viewport = new FitViewport(screenManager.getDesignWidth(), screenManager.getDesignHeight(), new OrthographicCamera());

        purchasePrompt = new PanelManager(this);
        dialogManager = new LayerManager(this);
        gameStage = new GameStage(viewport, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), screenManager.getDensity(), this);
        screenManager.setScreen(gameStage);
        gameStage.getMainPanel().playTaskFinishEffect();

        // initGameScene needs the game stage for input and camera, and loadCurrentScene needs its
        // background and the dialog manager, so both come after the stage is built.
        initGameScene();
        loadCurrentScene();

        // Sets the shared RegionLayout design size to 720 by 1152.
        RegionLayout.designWidth = 720.0F;
        RegionLayout.designHeight = 1152.0F;

        eventDispatcher.postEmptyMessage(302);

        // From here on, handle processes every event and render ticks the stage timer.
        this.initializing = false;

        // On a fresh player whose current task has id 1 and who has not finished the feeding
        // guide, the timed action 3001 runs a StartGameTask.
        if (!Settings.isGuideFed() && taskManager.getCurrentTask() != null && taskManager.getCurrentTask().taskId == 1) {
            dialogManager.showTimedAction(3001, new StartGameTask(this));
        }
    }

    private void loadSettings() {
        GameSettings.guideLevelUpOk = Settings.isGuideLevelUp();
        GameSettings.itemGuideDone = Settings.isTipPurchaseFood();
    }

    private void loadCurrentScene() {
        switchScene(GameData.getInstance().tankInfo.currentSceneId);
    }

    /**
     * Same as loadCurrentScene, then posts a ShowEventRunnable to the game loop.
     */
    private void reloadCurrentScene() {
        switchScene(GameData.getInstance().tankInfo.currentSceneId);
        gameFlow.post(new ShowEventRunnable(this));
    }

    public DispatchEventSystem getEventDispatcher() {
        return eventDispatcher;
    }

    /**
     * Replaces the scene decorations and background; with preview false it also stores the id as
     * the player's scene and announces the change.
     */
    public void applyScene(int id, boolean preview) {
        System.out.println("applyScene id=" + id + " lastSceneId=" + lastSceneId);
        this.currentSceneId = id;
        // Portrait is decided from the design size that updateOrientation set; for example 720 by
        // 1280 is portrait, so backgroundPortal is loaded.
        boolean portrait = screenManager.getDesignHeight() > screenManager.getDesignWidth();

        // Every entity tagged scene_decorator is deleted first, so an unknown scene id leaves no
        // decorations and keeps the old background.
        ImmutableBag<Entity> decorators = gameFlow.game.world.getManager(TagManager.class).getEntities("scene_decorator");
        for (int i = 0, size = decorators.size(); i < size; i++) {
            decorators.get(i).deleteFromWorld();
        }

        SceneInfo scene = GameData.getInstance().sceneTable.scenes.get(id);
        if (scene != null) {
            gameStage.getBackground().fitRegion(bm.loadTexture(portrait ? scene.backgroundPortal : scene.backgroundLandscape));

            for (int i = 0, size = scene.decorates.size; i < size; i++) {
                DecorateItem decorate = scene.decorates.get(i);
                EntityFactory.createSceneDecorator(gameFlow.game.world, decorate);
            }
        }

        // Preview leaves lastSceneId and tankInfo.currentSceneId alone, so goBack and
        // reloadCurrentScene can bring the saved scene back.
        if (!preview) {
            lastSceneId = id;
            GameData.getInstance().tankInfo.currentSceneId = id;
            // Event 1001 comes back to this handler, which posts a RefreshGuideRunnable to the
            // game loop.
            screenManager.sendEvent(1001, null);
            dialogManager.updateTopLayer();
        }
    }

    public void switchScene(int id) {
        applyScene(id, false);
    }

    /**
     * Besides storing the loop, it calls showPauseDialog on it.
     */
    public void setGameFlow(FishGameLoop gameFlow) {
        this.gameFlow = gameFlow;
        gameFlow.showPauseDialog();
    }

    public FishGameLoop getGameFlow() {
        return gameFlow;
    }

    /**
     * Needs the game stage, since the preview stage is built on the game stage's viewport.
     */
    public void showPreview() {
        if (previewScreen == null) {
            previewScreen = new TaskStage(gameStage.getViewport(), Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), screenManager.getDensity(), this);
        }
        screenManager.setScreen(previewScreen);
        previewScreen.showMainPanel();

        // Guide step 1 puts a mask over mission 1-1's entry, in design coordinates.
        if (GameSettings.guideState == 1) {
            dialogManager.showMaskLayer(404.0F, 181.0F, 82.0F, 102.0F, true);
        }
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Counts a swipe game, posts the loading-state change and message 204, then resets the HUD
     * into intro mode and zeroes the combo tracker.
     */
    private void beginMission() {
        restarting = true;
        GameData.getInstance().userInfo.swipeGameCount++;

        setLoadingState(false);

        GenericMessage gm = GenericMessage.obtain(204);
        eventDispatcher.postEvent(gm);

        gameStage.getMainPanel().showSidePanel();
        gameStage.getMainPanel().resetIntroStage();
        gameStage.getMainPanel().setHudVisible(false);
        gameStage.getMainPanel().showIntro();

        if (comboTracker == null) {
            comboTracker = new ScoreTracker();
        }
        comboTracker.reset();
    }

    /**
     * Reverses beginMission: loading state true, message 205 to the systems, HUD active again.
     */
    public void endRestart() {
        restarting = false;
        setLoadingState(true);
        GenericMessage gm = GenericMessage.obtain(205);

        eventDispatcher.postEvent(gm);

        setHudActive(true);
    }

    /**
     * Width below height gives a 720 by 1280 design, anything else 1280 by 720; for example 1080
     * by 1920 is portrait, while a square screen counts as landscape.
     */
    private void updateOrientation(int width, int height) {
        if (width < height) {
            screenManager.setDesignSize(720, 1280);
        } else {
            screenManager.setDesignSize(1280, 720);
        }
    }

    /**
     * Sends a pooled message of kind 3 whose payload is the player's fish list.
     */
    private void postRewardEvent() {
        GenericMessage rewardEvent = Pools.obtain(GenericMessage.class);
        rewardEvent.kind = 3;
        rewardEvent.payload = GameData.getInstance().tankInfo.fishes;
        eventDispatcher.postEvent(rewardEvent);
    }

    /**
     * The true flag makes libGDX compare by identity, so only that exact runnable object is
     * removed.
     */
    public void removePendingRunnable(Runnable runnable) {
        pendingRunnables.removeValue(runnable, true);
    }

    /**
     * Maps each bus event id to its action; while initializing, only event 995 gets through and
     * every other event returns false at once.
     */
    @Override
    public boolean handle(Event event) {

        if (initializing && event.getId() != 995) {
            return false;
        }
        switch (event.getId()) {
            case 988:
                reportStats();
                return false;
            case 989:
                if (gameStage != null) {
                    gameStage.getMainPanel().setSelectedIndex(((Integer) event.getData()).intValue());
                }
                return true;
            case 990:
                if (gameStage != null) {
                    gameStage.getMainPanel().setBubbleData((BatchResult) event.getData());
                }
                return true;
            case 991:
                gameFlow.getPlatform().post(new DeferredTask(this));
                return false;
            case 992:
                gameStage.getMainPanel().showAquarium((FishInfo) event.getData());
                // MathUtils.random(n) is inclusive, so with three click sounds it picks index 0, 1
                // or 2.
                soundPlayer.playSfx(FishSounds.clickSounds[MathUtils.random(FishSounds.clickSounds.length - 1)]);
                return false;
            case 993:
                gameFlow.resetSpeed();
                return false;
            case 994:
                if (gameStage != null) {
                    gameStage.hideDialog();
                }
                return false;
            case 995:
                System.out.println("EVENT_TO_LOAD_SCENE");
                // The only event allowed during initialization: it opens the loading stage on the
                // current screen's viewport and marks the guide as shown, so later launches skip
                // the intro.
                loadingScreen = new LoadingStage(screenManager.getScreen().getViewport(), Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), screenManager.getDensity(), this);
                screenManager.setScreen(loadingScreen);
                Settings.setGuideShown(true);
                return true;
            case 997:
                gameStage.getMainPanel().refreshPanel();
                return false;
            case 999:
                gameFlow.cycleSpeed();
                return false;
            case 1001:
                if (gameFlow != null) {
                    gameFlow.post(new RefreshGuideRunnable(this));
                }
                return true;
            case 1002:
                showGameStage();
                return true;
            case 1003:
                if (overlayManager != null) {
                    overlayManager.refresh();
                }
                return true;
            case 1004:
                // 1004 makes sound effects follow the stored setting, and 1005 turns them off.
                ServiceLocator.getInstance().get(SoundManager.class).setSfxEnabled(Settings.isSoundEffectOn());
                return true;
            case 1005:
                ServiceLocator.getInstance().get(SoundManager.class).setSfxEnabled(false);
                return true;
            case 1007:
                gameStage.getMainPanel().dismissBottomPanel();
                showPreview();
                return true;
            case 1008:
                if (previewScreen != null) {
                    previewScreen.showLevelInfo((Mission) event.getData());
                }
                return true;
            case 1009:
                // A null chapter restarts the current mission instead of starting a new one.
                startMission((ChapterData) event.getData());
                return false;
            case 1010: {
                // Mission won: records the accuracy grade, unlocks the next mission, stops
                // counting, resets the game speed through event 993 and updates task progress.
                SpellCooldowns spellCooldowns = ServiceLocator.getInstance().get(SpellCooldowns.class);
                int accuracy = spellCooldowns.getAccuracyGrade();
                Mission mission = dungeon.getCurrentMission();
                GameData gameData = GameData.getInstance();
                // grade reached before this run
                int currentGrade = gameData.dungeonInfo.get(mission.id);
                gameData.dungeonInfo.putMax(mission.id, accuracy);

                // Putting grade 0 with putMax opens the next mission without lowering a grade it
                // already has; a run with grade 0 unlocks nothing.
                if (mission.unlockMissionId != -1 && accuracy > 0) {
                    GameData.getInstance().dungeonInfo.putMax(mission.unlockMissionId, 0);
                }

                previewScreen.showTankInfo(GameData.getInstance().dungeonInfo);

                spellCooldowns.stopCounting();

                soundPlayer.stopBattleMusic();
                screenManager.sendEvent(993, null);

                taskManager.updateProgress(15, mission.id);

                // Only on a first clear (old grade 0 or below) with a finish guide does the guide
                // run first, and the RewardRunnable it carries replaces the direct result screen.
                if (mission.finishGuideId != -1 && currentGrade <= 0) {
                    dialogManager.showTimedAction(mission.finishGuideId, new RewardRunnable(this, mission, currentGrade));
                    return false;
                }
                gameStage.showResult(mission, currentGrade);
                soundPlayer.playSfx("sfx_battle_win.ogg");
                return false;
            }
            case 1011: {
                Mission mission = dungeon.getCurrentMission();
                // Assumes mission ids run on by one; when there is no next mission, nothing is
                // shown and true is returned.
                Mission nextMission = GameData.getInstance().missionTable.getMission(mission.id + 1);
                if (nextMission != null) {
                    showPreview();
                    previewScreen.showLevelInfo(nextMission);
                }
                return true;
            }
            case 1012:
                showPreview();
                previewScreen.showMainPanel();
                return true;
            case 1013: {
                // Sends message 33 to the systems, clears the view and selection, shows the game
                // stage through 1002, resets the speed through 993 and restores the saved scene.
                GenericMessage gmb = GenericMessage.obtain(33);
                eventDispatcher.postEvent(gmb);

                gameStage.resetView();
                gameStage.getMainPanel().setSelectedIndex(-1);
                screenManager.sendEvent(1002, null);
                screenManager.sendEvent(993, null);
                reloadCurrentScene();
                return true;
            }
            case 1014:
                if (!missionOver) {
                    gameStage.resetView();
                }
                reloadCurrentScene();
                return true;
            case 1015:
                gameStage.showDialog();
                soundPlayer.playSfx("sfx_battle_loose.ogg");
                return false;
            // Freeze spell: an owned spell casts whenever refillCooldown1 succeeds. An unowned one
            // that the player can afford either opens the purchase panel or, with that dialog
            // turned off, pays per cast. Otherwise a toast is shown.
            case 1016: {
                GameData gameData = GameData.getInstance();
                ItemInfo freezeItem = gameData.spellTable.getItem(3001);
                SpellCooldowns spellCooldowns = ServiceLocator.getInstance().get(SpellCooldowns.class);
                if (gameData.tankInfo.spellFreeze) {
                    if (spellCooldowns.refillCooldown1()) {
                        GenericMessage gmb = GenericMessage.obtain(35);
                        eventDispatcher.postEvent(gmb);

                        ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx_spell_freeze.ogg");
                    } else {
                        dialogManager.showToast("\u6280\u80fd\u51b7\u5374\u4e2d.");
                    }
                } else if (gameData.tankInfo.money >= GameHelper.calcUpgradeCost(freezeItem)) {
                    if (!Settings.isPreventSpellFreezeDialog()) {
                        // With the purchase dialog enabled, the panel opens only when cooldown1 is
                        // below 1; otherwise the cooldown toast is shown.
                        if (spellCooldowns.cooldown1 < 1) {
                            purchasePrompt.showPurchasePanel(gameData.spellTable.getItem(3001));
                        } else {
                            dialogManager.showToast("\u6280\u80fd\u51b7\u5374\u4e2d.");
                        }
                    } else if (spellCooldowns.refillCooldown1()) {
                        // Money is taken only after the refill succeeds, so a cast refused by the
                        // cooldown costs nothing; event 1019 then refreshes the coin displays.
                        gameData.tankInfo.money -= GameHelper.calcUpgradeCost(freezeItem);

                        GenericMessage gmb = GenericMessage.obtain(35);
                        eventDispatcher.postEvent(gmb);

                        screenManager.sendEvent(1019, null);

                        ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx_spell_freeze.ogg");
                    } else {
                        dialogManager.showToast("\u6280\u80fd\u51b7\u5374\u4e2d.");
                    }
                } else {
                    showToast("\u91d1\u5e01\u4e0d\u8db3");
                }
                return false;
            }
            // Healing spell, the same flow as freeze with item 3002, cooldown2 and message 36.
            case 1017: {
                GameData gameData = GameData.getInstance();
                ItemInfo healingItem = gameData.spellTable.getItem(3002);
                SpellCooldowns spellCooldowns = ServiceLocator.getInstance().get(SpellCooldowns.class);
                if (gameData.tankInfo.spellHealing) {
                    if (spellCooldowns.refillCooldown2()) {
                        GenericMessage gmb = GenericMessage.obtain(36);
                        eventDispatcher.postEvent(gmb);

                        ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx_spell_healing.ogg");
                    } else {
                        dialogManager.showToast("\u6280\u80fd\u51b7\u5374\u4e2d.");
                    }
                } else if (gameData.tankInfo.money >= GameHelper.calcUpgradeCost(healingItem)) {
                    if (!Settings.isPreventSpellHealingDialog()) {
                        if (spellCooldowns.cooldown2 < 1) {
                            purchasePrompt.showPurchasePanel(gameData.spellTable.getItem(3002));
                        } else {
                            dialogManager.showToast("\u6280\u80fd\u51b7\u5374\u4e2d.");
                        }
                    } else if (spellCooldowns.refillCooldown2()) {
                        gameData.tankInfo.money -= GameHelper.calcUpgradeCost(healingItem);

                        GenericMessage gmb = GenericMessage.obtain(36);
                        eventDispatcher.postEvent(gmb);

                        soundPlayer.playSfx("sfx_spell_healing.ogg");

                        screenManager.sendEvent(1019, null);
                    } else {
                        dialogManager.showToast("\u6280\u80fd\u51b7\u5374\u4e2d.");
                    }
                } else {
                    showToast("\u91d1\u5e01\u4e0d\u8db3");
                }
                return false;
            }
            // Rage spell, the same flow with item 3003, cooldown3 and message 37, and no sound
            // effect.
            case 1018: {
                GameData gameData = GameData.getInstance();
                ItemInfo rageItem = gameData.spellTable.getItem(3003);
                SpellCooldowns spellCooldowns = ServiceLocator.getInstance().get(SpellCooldowns.class);
                if (gameData.tankInfo.spellRage) {
                    if (spellCooldowns.refillCooldown3()) {
                        GenericMessage gmb = GenericMessage.obtain(37);
                        eventDispatcher.postEvent(gmb);
                    } else {
                        dialogManager.showToast("\u6280\u80fd\u51b7\u5374\u4e2d.");
                    }
                } else if (gameData.tankInfo.money >= GameHelper.calcUpgradeCost(rageItem)) {
                    if (!Settings.isPreventSpellRageDialog()) {
                        if (spellCooldowns.cooldown3 < 1) {
                            purchasePrompt.showPurchasePanel(rageItem);
                        } else {
                            dialogManager.showToast("\u6280\u80fd\u51b7\u5374\u4e2d.");
                        }
                    } else if (spellCooldowns.refillCooldown3()) {
                        gameData.tankInfo.money -= GameHelper.calcUpgradeCost(rageItem);

                        GenericMessage gmb = GenericMessage.obtain(37);
                        eventDispatcher.postEvent(gmb);

                        screenManager.sendEvent(1019, null);
                    } else {
                        dialogManager.showToast("\u6280\u80fd\u51b7\u5374\u4e2d.");
                    }
                } else {
                    showToast("\u91d1\u5e01\u4e0d\u8db3");
                }
                return false;
            }
            case 1019: {
                // Refreshes coin displays only on HUDs that are visible; the status panel can be
                // null.
                GameHud2 gameHud2 = gameStage.getStatusPanel();
                if (gameHud2 != null && gameHud2.isVisible()) {
                    gameHud2.refreshCoins();
                }

                GameHud gameHud = gameStage.getMainPanel();
                if (gameHud.isVisible()) {
                    gameHud.refreshTopBar();
                }
                return false;
            }
            case 1020:
                gameStage.getMainPanel().updateLabels();
                return false;
            case 1021:
                if (gameStage != null) {
                    GameHud2 statusPanel = gameStage.getStatusPanel();
                    // The data carries the amount and screen position; each visible HUD shows its
                    // own popup at that spot.
                    TimedValue timedValue = (TimedValue) event.getData();
                    if (statusPanel != null && statusPanel.isVisible()) {
                        statusPanel.showFloatingScore(timedValue.amount, timedValue.x, timedValue.y);
                    }

                    if (gameStage.getMainPanel().isVisible()) {
                        gameStage.getMainPanel().showBonusPopup(timedValue.amount, timedValue.x, timedValue.y);
                    }
                }
                return false;
            case 1022:
                if (!initializing) {
                    // The data is an int array holding x at index 0 and y at index 1.
                    int[] position = (int[]) event.getData();
                    gameStage.getStatusPanel().showPopup(position[0], position[1]);
                    return false;
                }
                // falls through
            case 1026:
                // Refreshes the level display, plays the upgrade effect and the level-up sound.
                if (gameStage != null) {
                    gameStage.getMainPanel().refreshLevel();
                    gameStage.getMainPanel().playUpgradeEffect();

                    soundPlayer.playSfx("sfx_tank_levelup.ogg");
                }
                return false;
            case 1023:
                gameStage.getMainPanel().refreshLevel();
                return false;
            case 1024:
                if (gameStage != null) {
                    gameStage.getMainPanel().refreshDiamond();
                }
                return false;
            case 1025:
                if (gameStage.getMainPanel().getSelectedItem() != null) {
                    gameStage.getMainPanel().dismissBottomPanel();
                }
                return false;
            case 1027:
                if (gameStage != null) {
                    SpellCooldowns drops = ServiceLocator.getInstance().get(SpellCooldowns.class);
                    // Counts are passed as cooldown2, cooldown1, cooldown3, in that order.
                    gameStage.getStatusPanel().setToolCounts(drops.cooldown2, drops.cooldown1, drops.cooldown3);
                }
                return false;
            case 1028:
                restartDungeon();
                return false;
            case 1101:
                if (gameStage != null) {
                    gameStage.getMainPanel().refreshPanels();
                }
                dialogManager.updateTopLayer();
                return true;
            case 1104:
                restoreScreen();
                return false;
            case 1106: {
                // Runs the runnable carried by the event right away, in the handler; a null
                // payload is skipped.
                Runnable runnable = (Runnable) event.getData();
                if (runnable != null) {
                    runnable.run();
                }
                return true;
            }
            // Posts the fish list to the systems as a reward message.
            case 2002:
                postRewardEvent();
                return true;
            case 2003:
                if (gameStage != null) {
                    gameStage.pause();
                }
                return true;
            case 2004: {
                if (gameStage != null) {
                    gameStage.resume();
                }

                Task cp = taskManager.getCurrentTask();
                System.out.println("tp.taskId=" + (cp != null ? String.valueOf(cp.taskId) : "null") + " guideLevelUpOk=" + GameSettings.guideLevelUpOk + " ing=" + GameSettings.guideLevelUpShowing);

                // Shows the level-up guide once, for task 10, while it is neither done nor already
                // showing; the showing flag is set first so repeated resume events do not stack
                // it.
                if (cp != null && cp.taskId == 10 && !GameSettings.guideLevelUpOk && !GameSettings.guideLevelUpShowing && gameStage != null) {
                    GameSettings.guideLevelUpShowing = true;
                    getDialogManager().showTimedAction(3006, new PlaceButtonRunnable(this));
                }
                return true;
            }
            case 2006: {
                if (gameStage != null) {
                    gameStage.getMainPanel().hideOverlay();
                }

                FishInfo data = (FishInfo) event.getData();

                if (data.isActive()) {
                    // A fish that is active gets a ResetRunnable after a one second stage delay;
                    // any other fish plays the level-up effect at once.
                    gameStage.addAction(Actions.delay(1.0F, Actions.run(new ResetRunnable(this))));
                } else {
                    gameStage.getMainPanel().showLevelUpEffect();
                }

                gameStage.getMainPanel().refreshTopBar();
                gameStage.getMainPanel().updateLabels();
                gameStage.getMainPanel().hideUpdateBadge();

                soundPlayer.playSfx("sfx_fish_levelup.ogg");

                // Counts a fish level-up toward task progress (kind 8).
                taskManager.updateProgress(8, 0, -1);
                return true;
            }
            case 2007: {
                EffectInfo effectData = (EffectInfo) event.getData();
                gameStage.getMainPanel().showBanner(effectData.name);
                gameStage.getMainPanel().showScorePopup(effectData.kind, effectData.scale, effectData.duration);
                // Adds the combo kind to the score and keeps the highest kill count seen, not a
                // sum.
                comboTracker.addScore(effectData.kind);
                comboTracker.kills = Math.max(comboTracker.kills, effectData.count);
                gameStage.getMainPanel().setSidePanelLevel(effectData.kind);
                ServiceLocator.getInstance().get(SoundManager.class).playSfx("swipe_combo1.ogg");
                return false;
            }
            case 2008:
                gameFlow.game.world.getSystem(ThrowArrangeSystem.class).toggle();
                return false;
            case 2009:
                beginMission();
                // Event 1025 closes the bottom panel if an item is selected.
                screenManager.sendEvent(1025, null);
                return false;
            case 2010: {
                // The data must be a non-null Integer, as it is unboxed here.
                int excitement = (Integer) event.getData();
                comboTracker.addScore(excitement);
                gameStage.getMainPanel().setSidePanelLevel(excitement);
                return false;
            }
            case 2011:
                setHudActive(false);
                soundPlayer.playSwipeMusic();
                return false;
            case 2012:
                // The bonus is computed and added to money before endRestart, so the refreshed top
                // bar shows the new total.
                comboTracker.computeBonus();
                soundPlayer.stopSwipeMusic();

                GameData.getInstance().tankInfo.money += comboTracker.bonus;

                endRestart();
                gameStage.getMainPanel().showGameOver();
                gameStage.getMainPanel().refreshTopBar();
                return false;
            case 2013:
                gameStage.getMainPanel().setSidePanelCount(((Integer) event.getData()).intValue());
                return false;
            case 2014: {
                TextEntry entry = (TextEntry) event.getData();
                gameStage.getMainPanel().showItemPopup(bm.getSkin().getDrawable(entry.drawableName), entry.x, entry.y);
                return false;
            }
            case 2015:
                comboTracker.recordKill((ItemType) event.getData());
                return false;
            case 2016:
                gameStage.getMainPanel().finishRankUpdate();
                return false;
            case 2017:
                applyFishUpgrade((FishInfo) event.getData());
                return true;
            case 2018:
                applyFishLevelUp((FishInfo) event.getData());
                return true;
            case 2019:
                gameStage.getMainPanel().claimReward();
                return false;
            case 2020:
                gameStage.getMainPanel().setSidePanelValue(((Integer) event.getData()).intValue());
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * For an active fish, forwards the upgrade to the systems as a kind 5, index 1 message; for an
     * inactive one, checks and pays the level-up cost itself.
     */
    public void applyFishUpgrade(FishInfo fish) {
        if (!fish.isActive()) {
            GameData gameData = GameData.getInstance();
            PlayerProgress playerProgress = gameData.tankInfo;

            FishData fishData = gameData.fishTable.getFishData(fish.type, fish.level);

            boolean noitems = true;
            int itemType;
            // noitems stays true only when every item slot other than -1 is held in the required
            // quantity; the first short slot ends the scan.
            for (int i = 0, length = fishData.levelupItems.length; i < length; ++i) {
                itemType = fishData.levelupItems[i];
                if (itemType != -1 && playerProgress.getItemQuantity(itemType) < fishData.levelupQuantities[i]) {
                    noitems = false;
                    break;
                }
            }

            // Also needs enough money and experience; a levelupExp of -1 blocks the upgrade.
            if (noitems && playerProgress.money >= fishData.levelupMoney
                    && fish.exp >= fishData.levelupExp && fishData.levelupExp != -1) {
                fish.level++;

                // Surplus experience carries over; for example exp 130 with a cost of 100 leaves
                // 30.
                fish.exp -= (float) fishData.levelupExp;

                // Loads the new level's data and sets hp and maxHp to its hp; the local fishData
                // still holds the old level, so the costs below are the old level's.
                fish.maxHp = fish.hp = (int) (fish.fishData = gameData.fishTable.getFishData(fish.type, fish.level)).hp;

                playerProgress.money -= fishData.levelupMoney;
                for (int i = 0, length = fishData.levelupItems.length; i < length; ++i) {
                    itemType = fishData.levelupItems[i];
                    if (itemType != -1) {
                        playerProgress.consumeItem(itemType, fishData.levelupQuantities[i]);
                    }
                }

                gameStage.getMainPanel().finishRankUpdate();

                // Events 2006 and 1001 go through the bus at once, so the level-up effects and
                // guide refresh follow in the same call.
                ServiceLocator.getInstance().get(EventBus.class).sendEvent(2006, fish);
                ServiceLocator.getInstance().get(EventBus.class).sendEvent(1001, null);
            }
            return;
        }

        GenericMessage gm = Pools.obtain(GenericMessage.class);
        gm.kind = 5;
        gm.payload = fish;
        gm.index = 1;
        eventDispatcher.postEvent(gm);
        gameStage.hideDialog();
    }

    /**
     * Level-up paid in tickets: an active fish is sent to the systems as a kind 5, index 2
     * message; an inactive one spends tickets directly.
     */
    private void applyFishLevelUp(FishInfo fish) {
        if (fish.isActive()) {
            GenericMessage gm = Pools.obtain(GenericMessage.class);
            gm.kind = 5;
            gm.payload = fish;
            gm.index = 2;
            eventDispatcher.postEvent(gm);
            gameStage.hideDialog();
        } else {
            GameData gameData = GameData.getInstance();
            PlayerProgress playerProgress = gameData.tankInfo;
            FishData fishData = gameData.fishTable.getFishData(fish.type, fish.level);

            // item 1008 is the ticket spent on a level up
            if (fishData.levelupExp != -1 && playerProgress.getTicketCount() >= fishData.tokens && playerProgress.consumeItem(1008, fishData.tokens)) {

                fish.level++;

                fish.maxHp = fish.hp = (int) (fish.fishData = gameData.fishTable.getFishData(fish.type, fish.level)).hp;
                gameStage.getMainPanel().finishRankUpdate();

                ServiceLocator.getInstance().get(EventBus.class).sendEvent(2006, fish);
                // Event 1024 refreshes the diamond display, and 1001 refreshes the guide.
                ServiceLocator.getInstance().get(EventBus.class).sendEvent(1024, null);
                ServiceLocator.getInstance().get(EventBus.class).sendEvent(1001, null);
            }
        }
    }

    /**
     * Resets the battle state, then restarts or starts a mission, picks the scene for its id
     * range, tells the systems and shows the game stage with its status panel.
     */
    private void startMission(ChapterData chapter) {
        resetState();

        if (chapter == null) {
            dungeon.restartMission();
        } else {
            ScoreMap scoreMap = GameData.getInstance().dungeonInfo;

            // The start guide runs only while the mission has no grade above 0, and its
            // StartMissionTask carries the chapter.
            if (chapter.stage.startGuideId != -1 && scoreMap.get(chapter.stage.id) <= 0) {
                this.dialogManager.showTimedActionInScene(gameStage, chapter.stage.startGuideId, new StartMissionTask(this, chapter));
            } else {
                dungeon.startMission(chapter.stage.id);
            }

            // each block of a hundred missions has its own scene
            int missionId = chapter.stage.id;
            int sceneId;
            // For example, mission 215 maps to scene 2002, while 50 or 500 map to -1 and keep the
            // current scene.
            if (missionId >= 100 && missionId < 200) {
                sceneId = 2001;
            } else if (missionId >= 200 && missionId < 300) {
                sceneId = 2002;
            } else if (missionId >= 300 && missionId < 400) {
                sceneId = 2003;
            } else if (missionId >= 400 && missionId < 500) {
                sceneId = 2004;
            } else {
                sceneId = -1;
            }

            if (sceneId != -1) {
                // Applied as a preview, so the saved scene stays recorded and can be restored when
                // the mission ends.
                applyScene(sceneId, true);
            }

            gameFlow.lock();
            // Message 31 carries the chapter to the systems and is posted under the loop lock.
            GenericMessage gmb = GenericMessage.obtain(31);
            gmb.payload = chapter;

            eventDispatcher.postEvent(gmb);
            gameFlow.unlock();
        }
        showGameStage();
        gameStage.showStatus();
    }

    public DungeonSystem getGameState() {
        return dungeon;
    }

    /**
     * Posted to the game loop, so the systems are changed on the loop's turn, not in this call.
     */
    public void setLoadingState(boolean loading) {
        World world = gameFlow.game.world;
        gameFlow.post(new SetSystemsDisabledTask(this, world, loading));
    }

    public void setTransitionState(boolean ignoring) {
        World world = gameFlow.game.world;
        gameFlow.post(new SetDisableTask(this, ignoring));
    }

    public void setHudActive(boolean active) {
        gameFlow.post(new SwipeBonusToggleTask(this, active));
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    public TextureAssets getTextures() {
        return bm;
    }

    public Array<Processor> getSceneActors() {
        return sceneActors;
    }

    /**
     * Resets the battle state and restarts the current mission without changing scene.
     */
    private void restartDungeon() {
        resetState();
        dungeon.restartMission();
    }

    /**
     * Turns the loading state off, turns transition on, starts battle music and resets the spell
     * cooldowns.
     */
    private void resetState() {
        setLoadingState(false);
        setTransitionState(true);
        soundPlayer.playBattleMusic();

        ServiceLocator.getInstance().get(SpellCooldowns.class).reset();
    }

    /**
     * From the preview screen, goes back to the game stage; otherwise asks the main panel to close
     * its dialogs and sends event 1105 when that call returns false.
     */
    private void restoreScreen() {
        if (screenManager.getScreen() == previewScreen) {
            this.screenManager.setScreen(gameStage);
        } else if (!this.gameStage.getMainPanel().hideOpenDialogs(false)) {
            screenManager.sendEvent(1105, null);
        }
    }

    /**
     * Needs comboTracker, so it is valid only after a mission has begun through beginMission.
     */
    public void refreshResultPanel() {
        GameHud hud = gameStage.getMainPanel();
        hud.hideOpenPanels(false);
        hud.setHudVisible(true);

        hud.addEvent(comboTracker);
    }

    /**
     * Shows the overlay and sends a GET request; ServerTimeListener gets the response.
     */
    private void reportStats() {
        GameData gameData = GameData.getInstance();
        dialogManager.showOverlay();

        FishGameLoop gameLoop = ServiceLocator.getInstance().get(FishGameLoop.class);

        Net.HttpRequest httpRequest = new Net.HttpRequest("GET");
        // libGDX takes the timeout in milliseconds, so this is ten seconds.
        httpRequest.setTimeOut(10000);
        // channelId is filled from the platform locale, along with the uuid and the version name
        // and build number.
        httpRequest.setUrl(String.format(HttpUtils.server + "/gstat/fish/sign?channelId=%s&uuid=%s&versionName=%s&versionCode=%d",
                gameLoop.getPlatform().getLocale(),
                gameLoop.getPlatform().getUuid(),
                AppVersion.version,
                Integer.valueOf(AppVersion.buildNumber)));
        Gdx.net.sendHttpRequest(httpRequest, new ServerTimeListener(this, gameData));
    }

    /**
     * The dialog hubs under the names the dialogs and panels use: the panel manager holds the
     * dialogs, the layer manager the toasts, the tutorial, the guide mask and the loading overlay.
     */
    public PanelManager getDialogs() {
        return purchasePrompt;
    }

    public PanelManager hideMenus() {
        return purchasePrompt;
    }

    public LayerManager getHud() {
        return dialogManager;
    }

    public LayerManager getGuideOverlay() {
        return dialogManager;
    }

    /**
     * The game stage and its main HUD.
     */
    public GameStage getOverlay() {
        return gameStage;
    }

    public GameStage getGameScreen() {
        return gameStage;
    }

    /**
     * Needs the game stage, so it is valid only after startGame.
     */
    public GameHud getMainScreen() {
        return gameStage.getMainPanel();
    }

    public FishGameLoop getGameWorld() {
        return gameFlow;
    }

    /**
     * The world's event system, which takes the messages for the systems.
     */
    public DispatchEventSystem getHandler() {
        return eventDispatcher;
    }

    /**
     * Same object as getHandler and getEventDispatcher.
     */
    public DispatchEventSystem getEventSystem() {
        return eventDispatcher;
    }

    /**
     * Same texture assets as getTextures.
     */
    public TextureAssets getResourceLoader() {
        return bm;
    }
}
