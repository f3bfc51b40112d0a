/*
 * Groups one scene's id, its two background names and the decorations placed in it, all filled by
 * SceneTable.load.
 */
package com.jalvaza.lwpgames.fish.config;

import com.badlogic.gdx.utils.Array;

public class SceneInfo {
    public int sceneId;

    public String backgroundLandscape;
    public String backgroundPortal;

    public Array<DecorateItem> decorates = new Array<DecorateItem>();
}
