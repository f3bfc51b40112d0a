package com.jalvaza.lwpgames.fish.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jalvaza.lwpgames.fish.WallpaperGame;
import com.jalvaza.lwpgames.fish.android.activity.ConsoleActivity;
import com.jalvaza.lwpgames.fish.android.http.ConnectionType;
import com.jalvaza.lwpgames.fish.android.http.NetworkState;
import com.jalvaza.lwpgames.fish.render.FishBehaviorSystem;

/**
 * The receivers MyApplication registers: the console's lifecycle drives the wallpaper's buttons,
 * and the connectivity broadcast classifies the network.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * While the console activity is in front, the wallpaper shows its coins, enter and food
     * buttons; when it goes, they hide. The broadcasts reach GameHelper.notifyUi and, through the
     * wallpaper's event system, WallpaperGame.handle (the wallpaper's GL part cannot start under
     * Robolectric, so the game is made without create and its widgets stay null, which handle
     * allows).
     */
    @Test
    public void theConsoleLifecycleShowsAndHidesTheWallpaperButtons() throws Exception {
        WallpaperGame wallpaper = new WallpaperGame();
        FishBehaviorSystem events = new FishBehaviorSystem();
        events.start(wallpaper);
        Field field = WallpaperGame.class.getDeclaredField("speakingSystem");
        field.setAccessible(true);
        field.set(wallpaper, events);
        WallpaperGame.instance = wallpaper;
        try {
            ActivityController<ConsoleActivity> console = Robolectric.buildActivity(ConsoleActivity.class).create();
            assertEquals(true, uiVisibleAfterBroadcasts(events, wallpaper));
            console.start().resume();
            assertTrue(ConsoleActivity.isResumed);
            assertEquals(true, uiVisibleAfterBroadcasts(events, wallpaper));
            console.pause();
            assertFalse(ConsoleActivity.isResumed);
            assertEquals(false, uiVisibleAfterBroadcasts(events, wallpaper));
            console.resume();
            assertEquals(true, uiVisibleAfterBroadcasts(events, wallpaper));
            console.pause().stop().destroy();
            assertEquals(false, uiVisibleAfterBroadcasts(events, wallpaper));
        } finally {
            WallpaperGame.instance = null;
        }
    }

    /**
     * Delivers the pending broadcasts, then runs the wallpaper's event system once, as its frame does.
     */
    private static boolean uiVisibleAfterBroadcasts(FishBehaviorSystem events, WallpaperGame wallpaper) {
        shadowOf(Looper.getMainLooper()).idle();
        events.process();
        return wallpaper.isUiVisible();
    }

    @Test
    public void theConnectivityBroadcastClassifiesTheNetwork() {
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(ConnectionType.CONNECTION_WIFI, stateAfterBroadcast());

        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(mobile).setExtraInfo("cmwap");
        connectivity.setActiveNetworkInfo(mobile);
        assertEquals(ConnectionType.CONNECTION_CMWAP, stateAfterBroadcast());

        connectivity.setActiveNetworkInfo(null);
        assertEquals(ConnectionType.CONNECTION_UNAVAILABLE, stateAfterBroadcast());
    }

    private ConnectionType stateAfterBroadcast() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return NetworkState.getState();
    }
}
