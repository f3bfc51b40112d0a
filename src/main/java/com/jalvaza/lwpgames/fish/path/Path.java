package com.jalvaza.lwpgames.fish.path;

import com.badlogic.gdx.utils.Array;

/**
 * A value that changes over time, given by key frames and read piecewise-linearly in between.
 * Before the first key frame the first value holds, after the last one the last value holds.
 */
public class Path {

    private final Array<float[]> keyFrames = new Array<float[]>();

    /**
     * Adds a key frame: the path has this value at this time. Call build() once all are added.
     */
    public void addKeyFrame(float value, float time) {
        keyFrames.add(new float[]{value, time});
    }

    /**
     * Orders the key frames by time. Frames with the same time keep the order they were added in.
     */
    public void build() {
        keyFrames.sort((a, b) -> Float.compare(a[1], b[1]));
    }

    /**
     * The value at the given time; 0 when the path has no key frame.
     */
    public float valueAt(float time) {
        if (keyFrames.size == 0) {
            return 0f;
        }
        float[] first = keyFrames.first();
        if (time <= first[1]) {
            return first[0];
        }
        for (int i = 1; i < keyFrames.size; i++) {
            float[] to = keyFrames.get(i);
            if (time < to[1]) {
                float[] from = keyFrames.get(i - 1);
                float alpha = (time - from[1]) / (to[1] - from[1]);
                return from[0] + (to[0] - from[0]) * alpha;
            }
        }
        return keyFrames.peek()[0];
    }
}
