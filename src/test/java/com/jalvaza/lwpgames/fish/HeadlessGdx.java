package com.jalvaza.lwpgames.fish;

import java.lang.reflect.Proxy;
import java.util.function.Predicate;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.jalvaza.lwpgames.fish.desktop.DesktopLauncher;
import com.jalvaza.lwpgames.fish.hud.FishSelectDialog;
import com.jalvaza.lwpgames.fish.hud.TankSlot;
import com.jalvaza.lwpgames.fish.hud.TutorialDialog;
import com.jalvaza.lwpgames.fish.slider.FishSlot;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.util.GameHelper;

/**
 * Starts libGDX's headless backend once for the tests and gives it a GL20 that does nothing:
 * glCreate and glGen calls answer 1, shader compile and program link status answer 1, other
 * calls return defaults, so SpriteBatch, Stage, fonts and textures can be built. The screen is a
 * 720x1280 phone whose frames last 1/30 s, so actions and timers advance frame by frame.
 */
public final class HeadlessGdx {

    private HeadlessGdx() {
    }

    /**
     * Starts libGDX and points the game's files at the assets on the class path and at dir, as
     * the launchers do.
     */
    public static void start(java.io.File dir) {
        start();
        GameHelper.resourceLoader = name -> HeadlessGdx.class.getClassLoader().getResourceAsStream(name);
        GameHelper.assetDir = dir;
        GameHelper.cacheDir = dir;
    }

    /**
     * Creates the game view on the shared loop, as AndroidLauncher and the desktop launcher do.
     */
    public static FishGame2 newGame() {
        FishGameLoop loop = ServiceLocator.getInstance().get(FishGameLoop.class);
        if (loop.getPlatform() == null) {
            loop.setPlatform(new DesktopLauncher());
        }
        FishGame2 game = new FishGame2(null);
        game.setGameFlow(loop);
        game.create();
        return game;
    }

    /**
     * Creates the live wallpaper view on the shared loop, as LiveWallpaperAndroid and the desktop
     * launcher (argument wallpaper) do, with the given platform.
     */
    public static WallpaperGame newWallpaper(PlatformCallbacks platform) {
        ServiceLocator.getInstance().get(FishGameLoop.class).setPlatform(platform);
        WallpaperGame wallpaper = new WallpaperGame();
        wallpaper.create();
        return wallpaper;
    }

    /**
     * Whether a touch at the stage point reaches the tank: no actor there, or around it, listens.
     */
    public static boolean open(Stage stage, float x, float y) {
        for (Actor actor = stage.hit(x, y, true); actor != null; actor = actor.getParent()) {
            if (actor.getListeners().size > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Wallpaper frames: a loop step, as ActivityGameThread runs it, then a render.
     */
    public static void frames(WallpaperGame wallpaper, int count) {
        FishGameLoop loop = ServiceLocator.getInstance().get(FishGameLoop.class);
        for (int i = 0; i < count; i++) {
            loop.update(1);
            wallpaper.render();
        }
    }

    /**
     * One frame: a loop step, as ActivityGameThread runs it, then the runnables posted to libGDX
     * and a render, as libGDX's own loop runs them.
     */
    public static void frames(FishGame2 game, int count) {
        for (int i = 0; i < count; i++) {
            game.getGameFlow().update(1);
            ((HeadlessApplication) Gdx.app).executeRunnables();
            game.render();
        }
    }

    /**
     * Starts the game with the intro already seen and runs frames until the aquarium shows, for at
     * most 30 s of real time (the textures load on a thread of their own).
     */
    public static FishGame2 aquarium(java.io.File dir) throws InterruptedException {
        start(dir);
        Settings.setGuideShown(true);
        FishGame2 game = newGame();
        EventBus screens = ServiceLocator.getInstance().get(EventBus.class);
        long end = System.currentTimeMillis() + 30000;
        frames(game, 1);
        // The tank waits while the textures load on their own thread, so every test finds the
        // same tank however long the loading takes.
        while (!(screens.getScreen() instanceof GameStage) && System.currentTimeMillis() < end) {
            game.render();
            Thread.sleep(2);
        }
        return game;
    }

    /**
     * A finger taps the middle of the actor: touch down and up on its stage at that point, as the
     * phone's input arrives, then a second of frames for the answer to show.
     */
    public static void tap(FishGame2 game, Actor actor) {
        Stage stage = actor.getStage();
        Vector2 at = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        stage.touchDown((int) at.x, (int) at.y, 0, 0);
        stage.touchUp((int) at.x, (int) at.y, 0, 0);
        frames(game, 30);
    }

    /**
     * A finger lands on the middle of the actor, slides by dx, dy (stage units, y up) over ten
     * frames and lifts, then a second of frames.
     */
    public static void drag(FishGame2 game, Actor actor, float dx, float dy) {
        Stage stage = actor.getStage();
        Vector2 from = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        Vector2 to = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2 + dx, actor.getHeight() / 2 + dy)));
        stage.touchDown((int) from.x, (int) from.y, 0, 0);
        for (int i = 1; i <= 10; i++) {
            stage.touchDragged((int) (from.x + (to.x - from.x) * i / 10), (int) (from.y + (to.y - from.y) * i / 10), 0);
            frames(game, 1);
        }
        stage.touchUp((int) to.x, (int) to.y, 0, 0);
        frames(game, 30);
    }

    /**
     * Taps a button of the aquarium's tool fan (shop, fish, scene), opening the fan first when it
     * is folded (its buttons hidden, or shrunk to nothing as the scene button stays).
     */
    public static void tapToolFan(FishGame2 game, Group root, String drawable) {
        if (button(root, drawable) == null || button(root, drawable).getScaleX() < 1) {
            tap(game, button(root, "btn_toggle_normal"));
        }
        tap(game, button(root, drawable));
    }

    /**
     * The first visible actor of the type under root, depth first, that passes the test; or null.
     */
    public static <T extends Actor> T find(Group root, Class<T> type, Predicate<T> test) {
        for (Actor actor : root.getChildren()) {
            if (!actor.isVisible()) {
                continue;
            }
            if (type.isInstance(actor) && test.test(type.cast(actor))) {
                return type.cast(actor);
            }
            if (actor instanceof Group) {
                T found = find((Group) actor, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs frames until done answers true, for at most 10 s of real time (a server's answer comes
     * on a thread of its own); then a second more of frames. Answers done's last answer.
     */
    public static boolean until(FishGame2 game, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            frames(game, 1);
            Thread.sleep(5);
        }
        frames(game, 30);
        return done.getAsBoolean();
    }

    /**
     * Turns the phone on its side before the game is created: a 1280x720 screen, the size the
     * aquarium's HUD and guide highlights are laid out for.
     */
    public static void landscape() {
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 1280; }
            @Override public int getHeight() { return 720; }
            @Override public int getBackBufferWidth() { return 1280; }
            @Override public int getBackBufferHeight() { return 720; }
            @Override public float getDeltaTime() { return 1 / 30f; }
        };
    }

    /**
     * The visible button under root drawn with the skin's drawable of that name; or null.
     */
    public static Button button(Group root, String drawable) {
        return find(root, Button.class, b -> b.getStyle().up instanceof BaseDrawable
                && drawable.equals(((BaseDrawable) b.getStyle().up).getName()));
    }

    /**
     * The visible image under root drawn with the skin's drawable of that name (an icon); or null.
     */
    public static Image image(Group root, String drawable) {
        return find(root, Image.class, i -> i.getDrawable() instanceof BaseDrawable
                && drawable.equals(((BaseDrawable) i.getDrawable()).getName()));
    }

    /**
     * The visible label under root whose text holds the given text; or null.
     */
    public static Label label(Group root, String text) {
        return find(root, Label.class, l -> l.getText().toString().contains(text));
    }

    /**
     * The aquarium on the phone held on its side, as the game is played, with the feeding guide
     * of a new player already done.
     */
    public static FishGame2 landscapeAquarium(java.io.File dir) throws InterruptedException {
        start(dir);
        Settings.setGuideFed(true);
        landscape();
        return aquarium(dir);
    }

    /**
     * From the aquarium into a battle, as a player goes: the map button, the mission's level
     * button, each fish listed for the team, start; then taps through a start guide if one shows.
     */
    public static void battle(FishGame2 game, int missionId) {
        EventBus screens = ServiceLocator.getInstance().get(EventBus.class);
        tap(game, button(screens.getScreen().getRoot(), "ico_map"));
        tap(game, find(screens.getScreen().getRoot(), Actor.class, a -> a.getUserObject() instanceof Mission
                && ((Mission) a.getUserObject()).id == missionId));
        Group team = find(screens.getScreen().getRoot(), FishSelectDialog.class, d -> true);
        for (FishSlot fish : findAll(team, FishSlot.class, s -> !(s instanceof TankSlot))) {
            tap(game, fish);
        }
        tap(game, button(team, "btn_begin_normal"));
        skipGuide(game);
    }

    /**
     * Taps through the guide dialog (the story steps of a mission's start or finish) while one
     * shows, at most 20 taps.
     */
    public static void skipGuide(FishGame2 game) {
        EventBus screens = ServiceLocator.getInstance().get(EventBus.class);
        TutorialDialog guide;
        for (int i = 0; i < 20 && (guide = find(screens.getScreen().getRoot(), TutorialDialog.class, t -> true)) != null; i++) {
            tap(game, guide);
        }
    }

    /**
     * Plays the battle on to its end (at most 400 s of game time) with every boss that comes in
     * left at 1 hp, so the first hit kills it, and every defender held at the given share of its
     * hp (both set in the world under the loop's lock), which sets the stars the win earns.
     */
    public static void winBattle(FishGame2 game, float defenderHealth) {
        for (int i = 0; i < 20000 && game.getGameState().isStart(); i++) {
            game.getGameFlow().lock();
            for (int b = 0; b < ResourceRegistry.bossTag.size(); b++) {
                com.jalvaza.lwpgames.fish.component.Health health = ResourceRegistry.bodyFamily.get(ResourceRegistry.bossTag.get(b));
                health.value = Math.min(health.value, 1);
            }
            for (int d = 0; d < ResourceRegistry.defenderTag.size(); d++) {
                com.jalvaza.lwpgames.fish.config.FishInfo fish = ResourceRegistry.animationFamily.get(ResourceRegistry.defenderTag.get(d)).owner;
                fish.hp = (int) (fish.maxHp * defenderHealth);
            }
            game.getGameFlow().unlock();
            frames(game, 1);
        }
        frames(game, 30);
    }

    /**
     * Every visible actor of the type under root, depth first, that passes the test.
     */
    public static <T extends Actor> T[] findAll(Group root, Class<T> type, Predicate<T> test) {
        com.badlogic.gdx.utils.Array<T> all = new com.badlogic.gdx.utils.Array<T>(type);
        for (Actor actor : root.getChildren()) {
            if (actor.isVisible() && type.isInstance(actor) && test.test(type.cast(actor))) {
                all.add(type.cast(actor));
            } else if (actor.isVisible() && actor instanceof Group) {
                all.addAll(findAll((Group) actor, type, test));
            }
        }
        return all.toArray();
    }

    private static synchronized void start() {
        if (Gdx.app != null) {
            return;
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // Each test JVM starts with the settings of a new install, and the same dice.
        com.badlogic.gdx.math.MathUtils.random.setSeed(7);
        Gdx.app.getPreferences("prefreences").clear();
        Gdx.app.getPreferences("prefreences").flush();
        GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.startsWith("glCreate") || name.startsWith("glGen")) {
                        return method.getReturnType() == int.class ? 1 : null;
                    }
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && args[2] instanceof java.nio.IntBuffer) {
                        int pname = (Integer) args[1];
                        ((java.nio.IntBuffer) args[2]).put(0,
                                pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                        return null;
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == float.class) return 0f;
                    if (type == String.class) return "";
                    return null;
                });
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 720; }
            @Override public int getHeight() { return 1280; }
            @Override public int getBackBufferWidth() { return 720; }
            @Override public int getBackBufferHeight() { return 1280; }
            @Override public float getDeltaTime() { return 1 / 30f; }
        };
    }
}
