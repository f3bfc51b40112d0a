package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.animation.AnimationControl;
import com.jalvaza.lwpgames.fish.animation.AnimationHolder;
import com.jalvaza.lwpgames.fish.util.GameHelper;

import java.util.HashMap;

/**
 * A catalog of registered animations which
 * should be available for rendering.
 */
@com.google.inject.Singleton
public class AnimationCatalog {
    /**
     * Animator service itself.
     */
    AnimationManager renderer;
    //instance of animation configs.
    HashMap<String, AnimationConfig> animations = new HashMap<String, AnimationConfig>();

    //load animations config json here.
    public AnimationCatalog() {
        Json json = new Json();
        // The file root must be a JSON array, and any read or parse error propagates out of the
        // constructor. Configs are keyed by animation name, so a later element with the same name
        // replaces an earlier one.
        JsonValue array = new JsonReader().parse(GameHelper.openStream("data/levels/assets_resources.json"));
        for (int i = 0, j = array.size; i < j; i++) {
            // Because AnimationConfig implements Json.Serializable, this goes through its read
            // method.
            AnimationConfig config = json.readValue(AnimationConfig.class, array.get(i));
            animations.put(config.animationName, config);
        }
    }

    /**
     * Returns requested AnimationControl after verifying
     * its existence in the catalog. If AnimationController doesn't
     * exist in catalog - this method has no effect, null is returned.
     * <p/>
     * If an animator service is set, the animation is requested from it;
     * the load flag is not used.
     */
    public AnimationControl getAnimation(String animationName, boolean load) {
        // An unknown name returns null and adds nothing to the catalog.
        AnimationControl animation = null;
        AnimationConfig config = animations.get(animationName);
        if (config != null) {
            if (config.animation == null) {
                // A holder is created only on the first request. So release, setRenderer and
                // fillAnimations touch only animations requested at least once.
                config.animation = new AnimationHolder();
                ((AnimationHolder) config.animation).setText(animationName);
            }
            // mark animation as existing in catalog
            animations.put(animationName, config);
            // if we have an animator service, attempt to load
            if (renderer != null) {
                // The request is repeated on every call, not only when the holder is first
                // created.
                renderer.requestAnimation(config);
            }
            animation = config.animation;
        }
        return animation;
    }

    public AnimationConfig getAnimationConfig(String name) {
        return animations.get(name);
    }

    public void release() {
        // The renderer is dropped first. Holders are reset but kept, so a later getAnimation
        // returns the same holder.
        renderer = null;
        for (AnimationConfig config : animations.values()) {
            if (config.animation != null) {
                config.animation.reset();
            }
        }
    }

    public void setRenderer(AnimationManager renderer) {
        this.renderer = renderer;
        for (AnimationConfig config : animations.values()) {
            if (config.animation != null) {
                // Only existing holders are rebound here. Because of that, renderer must not be
                // null once any holder exists.
                Animation animation = renderer.getAnimation(config.animationName);
                config.animation.setAnimation(animation, config.animationName);
            }
        }
    }

    /**
     * Returns an instance of requested AnimationControl, which is
     * loaded by animator. Returns NULL if requested AnimationControl
     * is not found in the catalog.
     */
    public AnimationControl getOrLoadAnimation(String name) {
        return getAnimation(name, true);
    }

    public void fillAnimations(AnimationManager wallpaper) {
        for (AnimationConfig config : animations.values()) {
            if (config.animation != null) {
                System.out.println("wallpaper.fillAnimation name=" + config.animationName);
                // The returned animation is discarded; only entries with a holder are fetched.
                wallpaper.getAnimation(config.animationName);
            }
        }
    }

    public boolean hasRenderer() {
        return renderer != null;
    }
}
