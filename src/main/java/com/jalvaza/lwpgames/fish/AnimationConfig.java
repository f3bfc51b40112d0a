package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.animation.AnimationControl;

/**
 * Animation resource config, read from json.
 */
public class AnimationConfig implements Json.Serializable {
    /**
     * Name of sprite to animate
     */
    public String spriteName;
    /**
     * Name of animation itself
     */
    public String animationName;
    /**
     * Required cols
     */
    public int cols;
    /**
     * Required rows
     */
    public int rows;
    /**
     * Duration of a single frame.
     */
    public float frameDuration;

    public Animation.PlayMode playMode;

    public String resource;

    public AnimationControl animation;

    public int type;

    @Override
    public void write(Json json) {
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        // sprite_name, animation_name, resource and type are read without defaults. A missing key
        // throws and aborts reading the whole config.
        spriteName = jsonData.getString("sprite_name");
        animationName = jsonData.getString("animation_name");
        cols = jsonData.getInt("cols", 1); // default one col
        rows = jsonData.getInt("rows", 1); // default one row
        frameDuration = jsonData.getFloat("frame_duration", 0.05f); // default to 20 frames/sec
        resource = jsonData.getString("resource");
        type = jsonData.getInt("type");
        try {
            // The value must spell an enum constant exactly, e.g. "LOOP". A missing or unmatched
            // value falls back to NORMAL.
            playMode = Animation.PlayMode.valueOf(jsonData.getString("play_mode"));
        } catch (Exception expt) {
            playMode = Animation.PlayMode.NORMAL;
        }
    }
}
