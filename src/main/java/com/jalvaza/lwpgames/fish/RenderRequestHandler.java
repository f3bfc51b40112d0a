/*
 * Drives on-demand drawing from the render thread's looper. Each message with what 1 requests one
 * frame and then reposts itself 30 ms later, so a single initial message keeps frames coming.
 * Other codes are ignored.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.Gdx;
import com.jalvaza.os.Handler2;
import com.jalvaza.os.Looper;
import com.jalvaza.os.Message2;

class RenderRequestHandler extends Handler2 {
    final WallpaperGame owner;

    RenderRequestHandler(WallpaperGame owner, Looper looper) {
        super( looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message2 msg) {
        if( msg.what == 1 ) {
            Gdx.graphics.requestRendering();
            sendEmptyMessageDelayed(1, 30L);
        }
    }
}
