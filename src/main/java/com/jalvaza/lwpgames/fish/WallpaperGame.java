/*
 * Runs the fish tank as a live wallpaper on libGDX, drawing only on request. create builds the
 * stage, background, hidden UI and sound player, then starts a handler thread whose
 * RenderRequestHandler asks for a frame about every 30 ms. On the first frame after the shared
 * FishGameLoop reports initialized, render wires up the Artemis world's systems and animations
 * once. From then on each frame acts and draws the stage, adds a swipe glow while a batch swipe is
 * in progress, and every ten seconds posts a message and checks for a scene change. handle turns
 * bus event ids into UI visibility changes, coin-label updates and sounds.
 */
package com.jalvaza.lwpgames.fish;

import com.artemis.World;
import com.framework.core.service.ServiceLocator;
import com.gamekit.core.event.Event;
import com.gamekit.core.event.EventHandler;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.os.Handler2;
import com.jalvaza.os.HandlerThread;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.SceneInfo;
import com.jalvaza.lwpgames.fish.model.BatchResult;
import com.jalvaza.lwpgames.fish.render.BackgroundGroup;
import com.jalvaza.lwpgames.fish.render.FishBehaviorSystem;
import com.jalvaza.lwpgames.fish.render.FishSpriteRenderer;
import com.jalvaza.lwpgames.fish.render.ProcessorActor;
import com.jalvaza.lwpgames.fish.render.SoundPlayer;
import com.jalvaza.lwpgames.fish.popups.BonusPopup;
import com.jalvaza.lwpgames.fish.system.DispatchEventSystem;
import com.jalvaza.lwpgames.fish.system.PlayerInputSystem2;
import com.jalvaza.lwpgames.fish.system.WallpaperParticleSystem;
import com.jalvaza.lwpgames.fish.system.WallpaperSpeakingSystem;
import com.jalvaza.lwpgames.fish.system.WallpaperVoiceRepresentSystem;
import com.jalvaza.lwpgames.fish.ui2.FoodButton;
import com.jalvaza.lwpgames.fish.ui2.FoodMenu;
import com.jalvaza.lwpgames.fish.util.GameHelper;

import java.text.NumberFormat;
import java.util.Locale;

import swipe.input.SwipeHandler;
import swipe.input.mesh.SwipeRenderer;

/**
 * Live-wallpaper entry point. It also handles UI and sound messages through handle(...). Frames are
 * drawn only on request, not continuously.
 */
public class WallpaperGame extends ApplicationAdapter implements EventHandler {
    /**
     * Set in create and cleared in dispose, so it is null before create and after dispose.
     */
    public static WallpaperGame instance = null;

    /**
     * Bound just before the swipe glow is drawn; freed in dispose.
     */
    Texture gradientTexture;
    SwipeRenderer glowRenderer;
    SwipeHandler swipeHandler;
    PlayerInputSystem2 playerInput;
    BackgroundGroup backgroundActor;
    AnimatedDrawable foodAnimation;
    FoodButton foodButton;
    FoodMenu foodPanel;
    Skin uiSkin;
    BitmapFont systemFont;
    Button enterButton;
    Stage stage;

    FishBehaviorSystem speakingSystem;
    Texture blankTexture;

    /**
     * Set by event ids 1008 and 1100 and cleared by 1006 and 1007.
     */
    boolean uiVisible;
    /**
     * Set by pause and cleared by resume.
     */
    boolean paused;
    /**
     * Scene id whose background is on screen; updateCoinsLabel compares it with GameData to notice
     * a scene change.
     */
    int currentStage;

    /**
     * Posts to renderThread's looper, so renderThread has to be started before this handler is
     * built.
     */
    Handler2 renderLoop;
    HandlerThread renderThread = new HandlerThread("RenderingThread");
    /**
     * Seconds accumulated since the last ten-second step in render.
     */
    float elapsedTime;
    /**
     * Null until initGameObjects runs, which is why render checks it before posting.
     */
    DispatchEventSystem dispatchSystem;

    Label scoreLabel;
    Table coinsTable;
    BonusPopup countdownLabel;
    FishGameLoop gameSystemHub;
    /**
     * Filled by initSystems in a fixed order: sprite renderer, voice, particle, speaking and
     * behavior systems.
     */
    final Array<Processor> updateSystems = new Array<>();

    /**
     * Plays named sounds for event ids 990, 3000 and 3003.
     */
    SoundPlayer assetLoader;
    AnimationManager eventDispatcher;
    World engine;
    /**
     * Makes initGameObjects run exactly once, on the first frame after the game loop is ready.
     */
    boolean initialized;

    private void showCountdown(BatchResult batch) {
        // The popup needs a nonzero gain and a combo at or above the threshold. For example, combo
        // 120 with threshold 100 plays sfx_bonus1, and combo 300 or more plays sfx_bonus2.
        if (batch.gain != 0) {
            GameData gameData = GameData.getInstance();
            if (batch.combo >= batch.threshold) {
                // The popup is built on the first qualifying batch and then reused. It is centered
                // and raised 50 units: on the 720x1280 stage a 200x80 popup lands at (260, 650).
                if (countdownLabel == null) {
                    BitmapFont font2 = new BitmapFont(Gdx.files.internal("data/countdown_font.fnt"));
                    countdownLabel = new BonusPopup(font2);
                    stage.addActor( countdownLabel );
                    countdownLabel.pack();
                    countdownLabel.setPosition((stage.getWidth() - countdownLabel.getWidth()) / 2,
                            (stage.getHeight() - countdownLabel.getHeight()) / 2 + 50);
                }
                if (batch.combo >= 300) {
                    assetLoader.play("sfx_bonus2.ogg");
                } else if(batch.combo >= batch.threshold) {
                    assetLoader.play("sfx_bonus1.ogg");
                }
                countdownLabel.updateIcon(batch);
                countdownLabel.show(batch.amount);
            }
        }
    }

    private void createUi() {
        // The enter button sits 20 units in from the top-right corner, and the food button is
        // placed relative to it, so the enter button must be packed and positioned first.
        enterButton = new Button(uiSkin.getDrawable("ico_enter_normal"), uiSkin.getDrawable("ico_enter_press"));
        enterButton.pack();
        enterButton.setVisible(false);
        enterButton.setPosition(stage.getWidth() - enterButton.getWidth() - 20, stage.getHeight() - enterButton.getHeight() - 20);
        enterButton.addListener(new AutoButtonListener(this));

        foodAnimation = new AnimatedDrawable(new Animation(1.0f, uiSkin.getRegion("ico_food_normal")));
        foodButton = new FoodButton(this, foodAnimation);
        // Starts with no food selected, the same state clearFood restores.
        foodButton.setFood(null);
        foodButton.setSize(118, 118);
        // Places the food button 10 units left of the enter button and 20 units lower.
        foodButton.setPosition(enterButton.getX() - foodButton.getWidth() - 10, enterButton.getY() - 20);
        foodButton.addListener(new FoodButtonListener(this));

        stage.addActor( enterButton );
        stage.addActor( foodButton);
        // Both buttons and the coin table start hidden; event 1008 or 1100 shows them.
        foodButton.setVisible( false );

        // The four numbers are the nine-patch's left, right, top and bottom stretch borders in
        // image pixels.
        NinePatch ninePatch = new NinePatch( GameHelper.loadTexture("textures/coins_container_bg.png"), 58, 24,28,28);
        NinePatchDrawable drawable = new NinePatchDrawable(ninePatch);
        coinsTable = new Table();
        coinsTable.setBackground(drawable);
        GameData gameData = GameData.getInstance();
        Label.LabelStyle style = new Label.LabelStyle( new BitmapFont(Gdx.files.internal("textures/sys_font.fnt")), Color.WHITE);
        // Uses US digit grouping, so 1234567 coins show as 1,234,567.
        scoreLabel = new Label(NumberFormat.getInstance(Locale.US).format(gameData.tankInfo.money), style );
        coinsTable.add( scoreLabel);
        scoreLabel.setFontScale( 0.8f );
        stage.addActor(coinsTable);
        coinsTable.setSize(160, 60);
        // Sits near the top-left of the 720x1280 design space: a 160x60 table at (10, 1210) has
        // its top edge at 1270.
        coinsTable.setPosition(10, 1210);
        coinsTable.setVisible( false);
    }

    private void initSystems() {
        // Bracketed by lock and unlock on the shared game loop, the same pairing initGameObjects
        // uses around its animation setup.
        gameSystemHub.lock();
        playerInput = new PlayerInputSystem2();

        // The input and sprite systems are created here and registered through GameHelper; the
        // other four systems already exist in the world and are only looked up.
        GameHelper.reinitializeSystem(engine, playerInput, true);
        playerInput.initScene(this,  stage );

        FishSpriteRenderer spriteRenderer = new FishSpriteRenderer(this);
        GameHelper.reinitializeSystem(engine, spriteRenderer, true);
        updateSystems.add(spriteRenderer);

        WallpaperVoiceRepresentSystem voiceSystem = engine.getSystem(WallpaperVoiceRepresentSystem.class);
        voiceSystem.initGame(this);
        updateSystems.add(voiceSystem);

        WallpaperParticleSystem particleSystem = engine.getSystem( WallpaperParticleSystem.class );
        particleSystem.initGame( this );
        updateSystems.add(particleSystem);

        WallpaperSpeakingSystem wallpaperSpeaking = engine.getSystem(WallpaperSpeakingSystem.class);
        wallpaperSpeaking.initGame(this);
        updateSystems.add(wallpaperSpeaking);

        speakingSystem = engine.getSystem(FishBehaviorSystem.class);
        speakingSystem.start(this);
        updateSystems.add( speakingSystem );

        // Taken after initScene has set up the input system; render reads it only once playerInput
        // is non-null.
        swipeHandler = playerInput.swipeHandler;
        gameSystemHub.unlock();
    }

    private void updateCoinsLabel() {
        GameData gameData = GameData.getInstance();
        // Only swaps the background when GameData's scene id differs from the one shown; the coin
        // label itself is updated by event 1019.
        if( gameData.tankInfo.currentSceneId != currentStage) {
            currentStage = gameData.tankInfo.currentSceneId;
            SceneInfo sceneInfo = gameData.sceneTable.scenes.get(currentStage);

            backgroundActor.setTexture( GameHelper.loadTexture(sceneInfo.backgroundPortal));
        }
    }

    private void initGameObjects() {
        // Added after the background and UI actors, so the stage draws it above them.
        stage.addActor(new ProcessorActor(this));
        // The world belongs to the shared game loop; the wallpaper never creates its own.
        engine = gameSystemHub.game.world;

        dispatchSystem = engine.getSystem(DispatchEventSystem.class);
        gameSystemHub.lock();
        // The whale animations are requested before the catalog fills in the rest.
        eventDispatcher.getAnimation("whale_eat");
        eventDispatcher.getAnimation("whale_turn");
        AnimationCatalog catalog = ServiceLocator.getInstance().get( AnimationCatalog.class );
        catalog.fillAnimations( eventDispatcher );
        gameSystemHub.unlock();

        // create has already run createUi, so enterButton is normally set and the UI is not built
        // a second time.
        if( enterButton == null ) {
            createUi();
        }
        initSystems();
    }

    private void createTextures() {
        // A 2x2 fully transparent texture; argb8888(0,0,0,0) packs to zero.
        Pixmap pixmap = new Pixmap(2, 2, Pixmap.Format.RGBA4444);
        pixmap.setColor(com.badlogic.gdx.graphics.Color.argb8888(0, 0, 0, 0));
        pixmap.fill();
        blankTexture = new Texture(pixmap);
        pixmap.dispose();

        // The skin is built from an atlas alone, so it offers regions and drawables such as
        // ico_enter_normal but no widget styles.
        uiSkin = new Skin(new TextureAtlas(Gdx.files.internal("textures/stuff_wp.atlas")));

        systemFont = new BitmapFont(Gdx.files.internal("textures/sys_font.fnt"));
    }

    protected void onFoodButtonClicked() {
        System.out.println("clickFoodButton userObject="+foodButton.getUserObject());
        // With no user object the button opens the food panel; with one, its food is cleared
        // instead.
        if( foodButton.getUserObject() == null ) {
            showFoodPanel();
        } else {
            clearFood();
        }
    }

    @Override
    public boolean handle(Event message) {
        // Returns true for each id handled below and false for any other id.
        boolean result = false;
        switch(message.getId()) {
            // 990 carries a BatchResult for the combo popup.
            case 990 : {
                showCountdown( (BatchResult) message.getData() );
                result = true;
            }
            break;
            // The null checks let the hide and show events run even if the widgets have not been
            // built yet.
            case 1006 :
            case 1007 : {
                uiVisible = false;
                if( coinsTable  != null ) {
                    coinsTable.setVisible( false );
                }
                if( enterButton != null ) {
                    enterButton.setVisible( false );
                }
                if( foodButton != null ) {
                    foodButton.setVisible( false );
                }
                result = true;
            }
            break;
            case 1008 :
            case 1100 : {
                if( coinsTable  != null ) {
                    coinsTable.setVisible(true);
                }
                if( enterButton != null ) {
                    enterButton.setVisible( true );
                }
                if( foodButton != null ) {
                    foodButton.setVisible( true );
                }
                uiVisible = true;
                result = true;
            }
            break;
            case 1019 : {
                GameData gameData = GameData.getInstance();
                // scoreLabel is used without a null check, so event 1019 relies on createUi having
                // run.
                scoreLabel.setText(NumberFormat.getInstance(Locale.US).format(gameData.tankInfo.money));
                result = true;
            }
            break;
            case 3000 : {
                // The event data's string form is taken as the sound name; the food button's count
                // is then refreshed.
                assetLoader.play(message.getData().toString());
                foodButton.refreshCount();
                result = true;
            }
            break;
            case 3003 : {
                assetLoader.play("sfx04.ogg");
                result = true;
            }
            break;
        }
        return result;
    }

    public FoodButton getFoodButton() {
        return foodButton;
    }

    public FoodMenu getFoodPanel() {
        return foodPanel;
    }

    /**
     * Sets up everything that does not need the game loop; the world-dependent parts wait for
     * render.
     */
    @Override
	public void create () {
        // Frames then come only from requestRendering calls made by the render thread's handler.
        Gdx.graphics.setContinuousRendering( false );
        instance = this;
        gradientTexture = GameHelper.loadTexture("textures/gradient2.png");
        glowRenderer = new SwipeRenderer();
        glowRenderer.thickness = 20;
        glowRenderer.color = Color.WHITE;

        int width = Gdx.graphics.getWidth() ;
        int height = Gdx.graphics.getHeight();

        createTextures();
        // FillViewport keeps the 720x1280 design size and crops to fill the screen; update with
        // centering true puts the camera at the middle of that space.
        stage = new DebugStage(this, new FillViewport(720, 1280, new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight())));
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        eventDispatcher = new AnimationManager();
        eventDispatcher.setInLiveWallpaper( true );
        // The default animation draws nothing and reports finished after 0.2 seconds.
        eventDispatcher.setDefaultAnimation(new FinishingAnimation(this, 0.1f));


        gameSystemHub = ServiceLocator.getInstance().get( FishGameLoop.class );
        GameData gameData = GameData.getInstance();
        // Remembered so that updateCoinsLabel can detect a later scene change.
        currentStage = gameData.tankInfo.currentSceneId;
        stage.addActor(backgroundActor = new BackgroundGroup());
        // The full-screen background ignores touches, so hits reach the buttons and other actors.
        backgroundActor.setTouchable( Touchable.disabled );
        backgroundActor.setSize( 720, 1280);
        SceneInfo sceneInfo = gameData.sceneTable.scenes.get(currentStage);

        backgroundActor.setTexture( GameHelper.loadTexture(sceneInfo.backgroundPortal));

        renderThread.start();
        renderLoop = new RenderRequestHandler( this, renderThread.getLooper() );

        assetLoader = new SoundPlayer( this );
        System.out.println("wallpaperGame.width=" + width + " height="+  height );

        createUi();

        // This first message starts the self-repeating render requests.
        renderLoop.sendEmptyMessage( 1);
	}

    /**
     * The panel is built once and reused. It is placed so its top sits 20 units below the food
     * button's bottom-left corner: a button at (500, 1100) and a 300-high panel give (500, 780).
     */
    public void showFoodPanel() {
        if( foodPanel == null ) {
            foodPanel = new FoodMenu( this );
            foodPanel.pack();
            stage.addActor(foodPanel);
            Vector2 tmp = new Vector2();
            foodButton.localToStageCoordinates( tmp );
            foodPanel.setPosition( tmp.x, tmp.y - foodPanel.getHeight() - 20);
        }
        foodPanel.show();
    }

    /**
     * Clears the static instance, ends the render-request loop and frees what create made. The
     * behavior system is released once; repeated calls skip it.
     */
    @Override
    public void dispose() {
        // dispose assumes create has run, since it frees stage, skin, font and textures without
        // null checks.
        super.dispose();
        instance = null;
        renderThread.interrupt();
        stage.dispose();
        uiSkin.dispose();
        systemFont.dispose();
        blankTexture.dispose();
        gradientTexture.dispose();

        if( speakingSystem != null ) {
            speakingSystem.release();
            speakingSystem = null;
        }
    }

    public void clearFood() {
        foodButton.setFood(null);
    }

    public boolean isPaused() {
        return paused;
    }

    public FishBehaviorSystem getParticleSystem() {
        return speakingSystem;
    }

    public BitmapFont getSystemFont() {
        return systemFont;
    }

    public Texture getBlankTexture() {
        return blankTexture;
    }

    public Skin getSkin() {
        return uiSkin;
    }

    public Array<Processor> getUpdateSystems() {
        return updateSystems;
    }

    public Stage getStage() {
        return stage;
    }

    public AnimationManager getMessageBus() {
        return eventDispatcher;
    }

    public boolean isUiVisible() {
        return uiVisible;
    }

    @Override
    public void pause() {
        super.pause();
        paused = true;
    }
	/**
	 * Until the game loop is ready, frames draw only what create built.
	 */
	@Override
	public void render () {
        if( !initialized && gameSystemHub.isInitialized() ) {
            initGameObjects();
            initialized = true;
        }
        float deltaTime = Gdx.graphics.getDeltaTime();
        stage.act( deltaTime);
        stage.draw();
        // Drawn after the stage so the glow appears above it, and only while a batch-collect swipe
        // is in progress.
        if( playerInput != null && playerInput.isBatchCollect() && swipeHandler.isSwiping()) {
            Gdx.gl20.glEnable(GL20.GL_BLEND);
            // Standard alpha blending; gradientTexture is bound just before the swipe mesh is
            // drawn.
            Gdx.gl20.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            gradientTexture.bind();
            glowRenderer.update(playerInput.swipeHandler.getPath());
            glowRenderer.draw(stage.getCamera());
        }

        elapsedTime += deltaTime;
        // Fires about every ten seconds of frame time; at 30 ms per frame that is after 334
        // frames.
        if( elapsedTime > 10 ) {
            elapsedTime = 0;
            if( dispatchSystem != null ) {
                // RegionLayout's static design size is set again before each 302 message is
                // posted.
                RegionLayout.designWidth     = 720;
                RegionLayout.designHeight    = 1152;
                dispatchSystem.postEmptyMessage(302);
            }

            // The scene check runs even before dispatchSystem exists.
            updateCoinsLabel();
        }
	}
	/**
	 * Clears the paused flag that pause set.
	 */
	@Override
	public void resume() {
        super.resume();
        paused = false;
	}



}
