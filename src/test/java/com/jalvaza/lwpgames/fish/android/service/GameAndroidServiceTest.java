package com.jalvaza.lwpgames.fish.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.egame.terminal.paysdk.EgamePay;

import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.PlatformCallbacks;
import com.jalvaza.lwpgames.fish.android.AndroidLauncher;
import com.jalvaza.lwpgames.fish.android.LiveWallpaperAndroid;
import com.jalvaza.lwpgames.fish.android.Threads;
import com.jalvaza.lwpgames.fish.android.activity.ConsoleActivity;
import com.jalvaza.lwpgames.fish.android.activity.PortailEmptyActivity;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.platform.FloatingTextListener;

/**
 * A1: the service goes in front with its ongoing notification (id 2), steps the shared loop on its
 * own thread about once a second, and stops its thread when destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAndroidServiceTest {

    @Test
    public void runsInFrontAndStepsTheLoopInTheBackground() throws Exception {
        ServiceController<GameAndroidService> controller = Robolectric.buildService(GameAndroidService.class);
        GameAndroidService service = controller.create().startCommand(0, 1).get();
        FishGameLoop loop = ServiceLocator.getInstance().get(FishGameLoop.class);
        try {
            assertSame(service, loop.getPlatform());
            assertEquals(2, shadowOf(service).getLastForegroundNotificationId());
            Notification notification = shadowOf(service).getLastForegroundNotification();
            assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
            assertEquals(AndroidLauncher.class.getName(),
                    shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

            // A task posted to the loop runs at its next update, which only the service's thread makes.
            CountDownLatch stepped = new CountDownLatch(1);
            loop.post(stepped::countDown);
            assertTrue("the loop thread did not step", stepped.await(10, TimeUnit.SECONDS));
            assertTrue(loop.isInitialized());

            // The game's own call replaces the ongoing notification's text.
            loop.showGameDialog();
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification shown = shadowOf(manager).getNotification(2);
            assertEquals("游戏正在进行中.", shadowOf(shown).getContentText());
        } finally {
            controller.destroy();
        }
        assertNull("the loop thread outlived the service", Threads.join("GameLoopThread", 10000));
    }

    /**
     * Each platform call the game makes reaches the service method that does its work.
     */
    @Test
    public void theGamesPlatformCallsReachTheServiceMethods() {
        ServiceController<GameAndroidService> controller = Robolectric.buildService(GameAndroidService.class).create();
        GameAndroidService service = controller.get();
        PlatformCallbacks platform = ServiceLocator.getInstance().get(FishGameLoop.class).getPlatform();
        try {
            // A diamond pack is paid through EgamePay, which takes no money here: the cancel
            // answer, unless the test itself makes it pay.
            StoreItemInfo pack = new StoreItemInfo();
            pack.name = "60钻石";
            pack.buyPrice = 6;
            pack.sellPrice = 6;
            List<String> answers = new ArrayList<String>();
            FloatingTextListener listener = new FloatingTextListener() {
                public void showPrimary(float price, String order, int category) {
                    answers.add("paid " + price + " " + order);
                }

                public void showSecondary(float price, String order, int category) {
                    answers.add("failed " + order);
                }

                public void showTertiary(float price, String order, int category) {
                    answers.add("cancelled " + order);
                }
            };
            platform.setPlatform(pack, listener);
            EgamePay.setPaid(true);
            platform.setPlatform(pack, listener);
            assertEquals(List.of("cancelled aiyouxi_6", "paid 6.0 aiyouxi_6"), answers);

            // Settings' wallpaper button and the task-22 prompt: both open the live-wallpaper picker
            // on this app's wallpaper.
            platform.setWallpaper();
            Intent portail = nextActivity(service, PortailEmptyActivity.class);
            platform.restart();
            nextActivity(service, PortailEmptyActivity.class);
            PortailEmptyActivity empty = Robolectric.buildActivity(PortailEmptyActivity.class, portail).create().get();
            Intent picker = shadowOf(empty).getNextStartedActivity();
            assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
            assertEquals(LiveWallpaperAndroid.class.getName(), picker
                    .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName.class).getClassName());
            assertTrue(empty.isFinishing());

            // A double tap on the wallpaper opens the console, unless it is already in front;
            // its enter button opens the game.
            platform.onDoubleClick();
            nextActivity(service, ConsoleActivity.class);
            ConsoleActivity.isResumed = true;
            platform.onDoubleClick();
            assertNull(shadowOf(service).getNextStartedActivity());
            platform.enterGame();
            nextActivity(service, AndroidLauncher.class);
        } finally {
            EgamePay.setPaid(false);
            ConsoleActivity.isResumed = false;
            controller.destroy();
        }
    }

    /**
     * A service has no task of its own: the activities it starts need FLAG_ACTIVITY_NEW_TASK.
     */
    private static Intent nextActivity(GameAndroidService service, Class<?> type) {
        Intent intent = shadowOf(service).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return intent;
    }
}
