/*
 * Builds libGDX animations from texture atlases and caches them by name, loading each atlas file
 * once. getAnimation builds a missing animation at once from its AnimationCatalog entry.
 * requestAnimation instead queues the config under lock and posts loadTask to FishGame2.instance,
 * which later builds every queued animation and hands each one to its config's animation target.
 * In live wallpaper mode, configs of type -1 get defaultAnimation instead, and that shared object
 * is what gets cached under their name.
 */
package com.jalvaza.lwpgames.fish;

import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.jalvaza.lwpgames.fish.util.GameHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@com.google.inject.Singleton
public class AnimationManager {
    /**
     * Keyed by animation name and filled both by getAnimation and by PendingAnimationLoader;
     * nothing here ever removes an entry.
     */
    HashMap<String, Animation> animationCache = new HashMap<String, Animation>();
    /**
     * Keyed by atlas path, so animations that share a resource reuse one loaded TextureAtlas.
     */
    HashMap<String, TextureAtlas> atlasCache = new HashMap<String, TextureAtlas>();

    Animation defaultAnimation;
    private boolean inLiveWallpaper;

    final Animation createAnimation(String atlasName, AnimationConfig config) {
        System.out.println("createAnimation name="+config.animationName+" inLiveWallpaper="+inLiveWallpaper+" type="+config.type+" ac.frameDuration="+config.frameDuration);
        Animation animation;
        // setDefaultAnimation has to run before such a config is built, or the result here is
        // null.
        if (inLiveWallpaper && config.type == -1) {
            animation = defaultAnimation;
        } else {
            TextureAtlas atlas = atlasCache.get(atlasName);
            if (atlas == null) {
                System.out.println("create atlas:"+atlasName);
                atlas = new TextureAtlas(atlasName);
                atlasCache.put(atlasName, atlas);
            }
            animation = GameHelper.createAnimation(atlas, config);
        }
        return animation;
    }

    public Animation getAnimation(String name) {
        Animation animation = animationCache.get(name);
        if (animation == null) {
            AnimationCatalog gameConfig = ServiceLocator.getInstance().get(AnimationCatalog.class);
            AnimationConfig animationConfig = gameConfig.getAnimationConfig(name);
            // The catalog entry is used without a null check, so name must be known to
            // AnimationCatalog.
            animation = createAnimation(animationConfig.resource, animationConfig);
            animationCache.put(name, animation);
        }
        return animation;
    }

    public void setDefaultAnimation(Animation defaultAnimation) {
        this.defaultAnimation = defaultAnimation;
    }

    Object lock = new Object();
    Runnable loadTask = new PendingAnimationLoader(AnimationManager.this);

    Set<AnimationConfig> pendingConfigs = new HashSet<AnimationConfig>();
    public void requestAnimation(final AnimationConfig config) {
        final String name = config.animationName;
        // Fast path: an animation that is already built is handed over at once, with no locking.
        final Animation animation = animationCache.get(name);
        if (animation != null) {
            if (config.animation != null) {
                config.animation.setAnimation(animation,name);
            }
            return;
        }

        synchronized (lock) {
            // Checked again under lock because PendingAnimationLoader fills the cache while it
            // holds the same lock.
            final Animation animation1 = animationCache.get(name);
            // pendingConfigs is a HashSet, so a config equal to one already queued is not queued a
            // second time.
            if (animation1 == null && !pendingConfigs.contains(config)) {
                pendingConfigs.add(config);
                // If no FishGame2 instance exists yet, the config stays queued and is built by the
                // next loadTask run, because one run drains every pending config.
                if (FishGame2.instance != null) {
                    FishGame2.instance.removePendingRunnable(loadTask);
                    FishGame2.instance.postRunnable(loadTask);
                }
            }
        }
    }

    public void setInLiveWallpaper(boolean inLiveWallpaper) {
        this.inLiveWallpaper = inLiveWallpaper;
    }
}
