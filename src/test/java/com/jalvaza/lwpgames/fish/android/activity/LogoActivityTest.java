/*
 * Tests the splash activity's timed hand-off to the game launcher by moving Robolectric's main
 * looper clock forward by hand, so the delayed start can be checked just before and just after the
 * two-second mark. The second test shows that leaving the activity before that mark means no
 * launcher is ever started.
 */
package com.jalvaza.lwpgames.fish.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvaza.lwpgames.fish.android.AndroidLauncher;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    @Test
    public void showsTheLogoThenStartsTheGameAfterTwoSeconds() {
        LogoActivity activity = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ImageView);

        // At 1900 ms the two seconds have not yet passed, so nothing may have started.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Another 200 ms brings the total to 2100 ms, past the mark, so the delayed start has now
        // run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AndroidLauncher.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheLogoBeforeTwoSecondsStartsNoGame() {
        ActivityController<LogoActivity> logo = Robolectric.buildActivity(LogoActivity.class).setup();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        logo.pause().stop().destroy();
        // Moving on to 3000 ms in all, well past the mark, shows that the pending start did not
        // run once the activity was destroyed.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(logo.get()).getNextStartedActivity());
    }
}
