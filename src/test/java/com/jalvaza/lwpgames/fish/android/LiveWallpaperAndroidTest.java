package com.jalvaza.lwpgames.fish.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AppVersion;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.android.http.HttpUtils;
import com.jalvaza.lwpgames.fish.android.service.GameAndroidService;
import com.jalvaza.lwpgames.fish.config.UserData;
import com.sun.net.httpserver.HttpServer;

/**
 * A1 with the wallpaper, and A2: while the wallpaper shows, its engine drives the shared loop in
 * real time and hands it back to the service when hidden; until the stats server has taken the
 * "wallpaper set" report, each showing sends it again. The stats server is a stand-in on this
 * machine (HttpUtils.server points at it). libGDX's wallpaper engine links to a surface only when
 * one is created, which Robolectric never does, so its resume and pause reach the game's engine
 * code and nothing of GL.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperAndroidTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theEngineTakesTheLoopAndReportsTheWallpaperUntilTheServerTakesIt() throws Exception {
        List<String> reports = new CopyOnWriteArrayList<String>();
        int[] status = {500};
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gstat/fish/setscreen", exchange -> {
            reports.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(status[0], -1);
            exchange.close();
        });
        server.start();
        String address = HttpUtils.server;
        HttpUtils.server = "http://127.0.0.1:" + server.getAddress().getPort();

        ServiceController<GameAndroidService> services = Robolectric.buildService(GameAndroidService.class).create()
                .startCommand(0, 1);
        ServiceController<LiveWallpaperAndroid> wallpapers = null;
        FishGameLoop loop = ServiceLocator.getInstance().get(FishGameLoop.class);
        // The service's thread starts the game; the report flag lives in its data.
        CountDownLatch started = new CountDownLatch(1);
        loop.post(started::countDown);
        assertTrue(started.await(10, TimeUnit.SECONDS));
        UserData user = loop.game.gameData.userInfo;
        boolean reported = user.lwpSetted;
        user.lwpSetted = false;
        try {
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GameAndroidService.class),
                    services.get().onBind(new Intent(app, GameAndroidService.class)));
            wallpapers = Robolectric.buildService(LiveWallpaperAndroid.class).create();
            shadowOf(Looper.getMainLooper()).idle();
            LiveWallpaperAndroid wallpaper = wallpapers.get();
            assertSame(services.get(), wallpaper.gameService);
            WallpaperService.Engine engine = wallpaper.onCreateEngine();

            // Shown: the engine's thread takes the loop; the report goes out and the server fails it.
            ((WallpaperEngine) engine).onResume();
            assertTrue(wallpaper.gameThread.isAlive());
            assertNull(Threads.join("GameLoopThread", 10000));
            waitFor(reports, 1);
            assertEquals("channelId=" + MyApplication.channelId + "&uuid=" + MyApplication.deviceId
                    + "&versionName=" + AppVersion.version + "&versionCode=" + AppVersion.buildNumber, reports.get(0));

            // Hidden: the service's thread takes the loop back.
            Thread shown = wallpaper.gameThread;
            ((WallpaperEngine) engine).onPause();
            shown.join(5000);
            assertFalse(shown.isAlive());
            assertNotNull(Threads.find("GameLoopThread"));

            // Shown again: the failed report is sent again, and this time the server takes it.
            status[0] = 200;
            ((WallpaperEngine) engine).onResume();
            waitFor(reports, 2);
            for (long end = System.currentTimeMillis() + 5000; !user.lwpSetted && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            assertTrue(user.lwpSetted);
            ((WallpaperEngine) engine).onPause();
        } finally {
            if (wallpapers != null) {
                wallpapers.destroy();
            }
            services.destroy();
            server.stop(0);
            HttpUtils.server = address;
            user.lwpSetted = reported;
        }
        assertNull(Threads.join("ActivityGameThread", 5000));
        assertNull(Threads.join("GameLoopThread", 10000));
    }

    private static void waitFor(List<String> reports, int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; reports.size() < count && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertEquals(count, reports.size());
    }
}
