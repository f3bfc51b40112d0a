package com.jalvaza.lwpgames.fish;

import java.lang.reflect.Proxy;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.desktop.DesktopLauncher;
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
     * One frame: a loop step, as ActivityGameThread runs it, then a render.
     */
    public static void frames(FishGame2 game, int count) {
        for (int i = 0; i < count; i++) {
            game.getGameFlow().update(1);
            game.render();
        }
    }

    public static synchronized void start() {
        if (Gdx.app != null) {
            return;
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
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
