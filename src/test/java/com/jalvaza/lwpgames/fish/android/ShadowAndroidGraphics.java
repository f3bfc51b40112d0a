package com.jalvaza.lwpgames.fish.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL driver, and libGDX's Android backend asks EGL for an OpenGL ES 2.0 config
 * before it builds its GL view. This answers that one question as a phone with ES 2.0 does (as
 * Robolectric's own ShadowEGL14 would); everything else in the backend runs as it is. No surface
 * is ever created under Robolectric, so the GL thread never calls the game. Needs
 * {@code @Config(instrumentedPackages = "com.badlogic.gdx.backends.android")}.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
