package com.jalvaza.lwpgames.fish.android.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.tencent.mm.sdk.openapi.LocalWXAPI;

/**
 * WeChat opens WXEntryActivity with the share's result; a success (errCode 0) posts 988 on
 * the game's EventBus, any other answer only closes the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aSuccessfulShareResultPosts988() {
        EventBus bus = ServiceLocator.getInstance().get(EventBus.class);
        List<Integer> ids = new CopyOnWriteArrayList<Integer>();
        bus.setListener(event -> ids.add(event.getId()) && false);

        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra(LocalWXAPI.EXTRA_ERR_CODE, -2)).create().get();
        WXEntryActivity shared = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra(LocalWXAPI.EXTRA_ERR_CODE, 0)).create().get();
        assertTrue(cancelled.isFinishing());
        assertTrue(shared.isFinishing());

        // The bus hands queued events to its listeners in render(), on the game's render thread;
        // no GL runs under Robolectric, so render() clears through a GL that does nothing.
        GL20 gl = Gdx.gl;
        Gdx.gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> null);
        try {
            bus.render();
        } finally {
            Gdx.gl = gl;
        }
        // Only the successful answer posted 988.
        assertEquals(1, ids.stream().filter(id -> id == 988).count());
    }
}
