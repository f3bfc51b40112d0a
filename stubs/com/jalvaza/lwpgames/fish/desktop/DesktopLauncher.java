/*
 * Stand-in for the phone: runs the game and the live wallpaper on libGDX's desktop backend.
 */
package com.jalvaza.lwpgames.fish.desktop;

import java.io.File;
import java.io.InputStream;

import org.lwjgl.glfw.GLFW;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.PlatformCallbacks;
import com.jalvaza.lwpgames.fish.WallpaperGame;
import com.jalvaza.lwpgames.fish.android.http.HttpUtils;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.platform.FloatingTextListener;
import com.jalvaza.lwpgames.fish.util.GameHelper;

/**
 * Stand-in for the phone: runs the game on libGDX's desktop backend, doing for the desktop what
 * AndroidLauncher, LiveWallpaperAndroid and GameAndroidService do on the phone. The argument
 * "wallpaper" starts the live wallpaper view instead of the game; a double tap there shows its
 * controls, as the phone's console does, and a second one hides them. Escape is the phone's back
 * key. Payment answers unpaid; share, the wallpaper picker and the sea sprite's voice only print
 * what the phone would do.
 */
public class DesktopLauncher implements PlatformCallbacks {

    private boolean consoleShown;

    public static void main(String[] args) throws Exception {
        File dir = new File(System.getProperty("fish.dir", "target/desktop"));
        dir.mkdirs();
        GameHelper.resourceLoader = DesktopLauncher::open;
        GameHelper.assetDir = dir;
        GameHelper.cacheDir = dir;
        if (System.getProperty("fish.server") == null) {
            // The game's server (sign-in date, reports) stands in on this machine.
            HttpUtils.server = new StatsServer(0).address();
        }

        final FishGameLoop loop = ServiceLocator.getInstance().get(FishGameLoop.class);
        loop.setPlatform(new DesktopLauncher());
        ApplicationListener listener;
        boolean wallpaper = args.length > 0 && args[0].equals("wallpaper");
        if (wallpaper) {
            listener = new WallpaperGame();
        } else {
            // As AndroidLauncher, before any game object is created.
            GameSettings.mode = 2;
            FishGame2 game = new FishGame2(null);
            game.setGameFlow(loop);
            listener = game;
        }

        // As ActivityGameThread: one update every 20 ms.
        Thread thread = new Thread("GameLoop") {
            @Override
            public void run() {
                while (true) {
                    long start = System.currentTimeMillis();
                    loop.update(1);
                    long spent = System.currentTimeMillis() - start;
                    try {
                        Thread.sleep(Math.max(0, 20 - spent));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        thread.setDaemon(true);

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Aquarium");
        // The game is laid out for a 1280x720 landscape phone, the wallpaper for a 720x1280 home
        // screen.
        config.setWindowedMode(wallpaper ? 720 : 1280, wallpaper ? 1280 : 720);
        // The settings belong to the save folder, as the phone keeps them with the app's data.
        config.setPreferencesConfig(dir.getAbsolutePath(), Files.FileType.Absolute);
        // As on the phone, the loop runs only once libGDX is up (Gdx.files, Gdx.audio).
        config.setWindowListener(new Lwjgl3WindowAdapter() {
            @Override
            public void created(Lwjgl3Window window) {
                thread.start();
            }
        });
        new Lwjgl3Application(listener, config) {
            @Override
            public Lwjgl3Input createInput(Lwjgl3Window window) {
                return new DefaultLwjgl3Input(window) {
                    @Override
                    public int getGdxKeyCode(int key) {
                        // Escape is the phone's back key.
                        return key == GLFW.GLFW_KEY_ESCAPE ? Input.Keys.BACK : super.getGdxKeyCode(key);
                    }
                };
            }
        };
        // On the phone the service's loop goes on after the window closes, and its next autosave
        // keeps what was won; here the process ends, so the loop stops and the profile is written.
        thread.interrupt();
        thread.join();
        GameData.getInstance().save();
        System.exit(0);
    }

    static InputStream open(String name) {
        return DesktopLauncher.class.getClassLoader().getResourceAsStream(name);
    }

    @Override public void init() { }
    @Override public String getLocale() { return "0"; }
    @Override public String getVersion() { return "1.0"; }
    @Override public String getUuid() { return "desktop"; }
    @Override public void stopSeaspriteInteraction() { System.out.println("voice: stop speaking"); }
    @Override public void startSeaspriteInteraction() { System.out.println("voice: start listening"); }
    @Override public void setWallpaper() { System.out.println("wallpaper picker: run with the argument wallpaper"); }
    @Override public void onPause() { }
    @Override public boolean isOnline() { return true; }
    @Override public void post(Runnable r) { Gdx.app.exit(); }
    @Override public void share(String title, String text) { System.out.println("share: " + title); }
    @Override public void openUrl(String url, String sdID) { System.out.println("open: " + url); }
    @Override
    public void onDoubleClick() {
        // The phone opens its console activity here, whose start makes the wallpaper show its
        // controls and whose finish hides them; no console exists on the desktop, so a double tap
        // shows the controls at once and the next one hides them.
        consoleShown = !consoleShown;
        GameHelper.notifyUi(consoleShown ? 1100 : 1006, null);
    }
    @Override public void enterGame() { System.out.println("enter game: run without arguments"); }
    @Override public void showNotification(String title, String text) { System.out.println(title + ": " + text); }
    @Override public void restart() { setWallpaper(); }
    @Override public String getChannelId() { return getLocale(); }
    @Override public String getDeviceInfo() { return System.getProperty("os.name"); }

    @Override
    public void setPlatform(StoreItemInfo item, FloatingTextListener listener) {
        // Unpaid, as the billing stand-in answers: the cancel path.
        if (listener != null) {
            listener.showTertiary(item.buyPrice, "aiyouxi_" + item.sellPrice, 1);
        }
    }
}
