package com.jalvaza.lwpgames.fish.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.android.service.GameAndroidService;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.LocalWXAPI;

/**
 * The game activity under Robolectric, as far as the host goes: libGDX's Android backend is set up
 * but no GL thread ever runs the game, so these tests follow the activity's own work: it starts
 * and binds the service, and the shared loop passes between its ActivityGameThread and the
 * service's thread as it resumes and pauses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AndroidLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<GameAndroidService> services;
    private ActivityController<AndroidLauncher> activity;

    /**
     * The service already runs, with its loop thread (the system started it earlier); then the
     * launcher is created.
     */
    private AndroidLauncher launch() {
        services = Robolectric.buildService(GameAndroidService.class).create().startCommand(0, 1);
        // What the system hands the launcher's bindService: the running service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GameAndroidService.class),
                services.get().onBind(new Intent(app, GameAndroidService.class)));
        activity = Robolectric.buildActivity(AndroidLauncher.class).create().start().resume();
        // The connection comes after the activity's first resume, as on the phone.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.get();
    }

    @After
    public void stopThreads() throws InterruptedException {
        if (activity != null) {
            activity.pause().stop().destroy();
        }
        if (services != null) {
            services.destroy();
        }
        assertNull(Threads.join("ActivityGameThread", 5000));
        assertNull(Threads.join("GameLoopThread", 10000));
    }

    @Test
    public void bindsTheServiceAndHandsTheLoopOverOnResumeAndPause() throws Exception {
        AndroidLauncher launcher = launch();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GameAndroidService.class.getName(), started.getComponent().getClassName());
        assertSame(services.get(), launcher.gameService);
        assertTrue(launcher.serviceBound);
        FishGameLoop loop = ServiceLocator.getInstance().get(FishGameLoop.class);
        assertSame(loop, launcher.gameCore);

        // In front, the activity's thread steps the loop in real time and the service's thread ends.
        assertTrue(launcher.gameThread.isAlive());
        assertNull(Threads.join("GameLoopThread", 10000));
        CountDownLatch stepped = new CountDownLatch(1);
        loop.post(stepped::countDown);
        assertTrue(stepped.await(10, TimeUnit.SECONDS));

        // Paused, the service's thread takes the loop back.
        Thread front = launcher.gameThread;
        activity.pause();
        front.join(5000);
        assertTrue(!front.isAlive());
        assertNotNull(Threads.find("GameLoopThread"));

        // Resumed, a fresh activity thread takes it again.
        activity.resume();
        assertTrue(launcher.gameThread != front && launcher.gameThread.isAlive());
        assertNull(Threads.join("GameLoopThread", 10000));
    }

    /**
     * The game's share call reaches WeChat through the service and the launcher.
     */
    @Test
    public void theGamesShareReachesWeChat() {
        launch();
        int before = LocalWXAPI.sent.size();
        ServiceLocator.getInstance().get(FishGameLoop.class).getPlatform().share("《口袋水族箱》", "");

        assertEquals(before + 1, LocalWXAPI.sent.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) LocalWXAPI.sent.get(before);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("《口袋水族箱》", req.message.title);
        assertTrue(req.message.thumbData.length > 0);
    }

    /**
     * Back on the root screen (991) asks the platform to leave; the exit dialog's answer ends
     * the game activity.
     */
    @Test
    public void leavingThroughTheExitDialogFinishesTheGame() {
        AndroidLauncher launcher = launch();
        ServiceLocator.getInstance().get(FishGameLoop.class).getPlatform().post(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());

        // libGDX winds a finishing activity down with its GL thread, which never runs under
        // Robolectric: this one is left finishing, and its loop thread is stopped here.
        launcher.gameThread.stopGame();
        activity = null;
    }
}
