/*
 * Posted task that builds, under the manager's lock, every animation queued by
 * AnimationManager.requestAnimation, caches each one by name and hands it to its config's
 * animation target.
 */
package com.jalvaza.lwpgames.fish;

import com.badlogic.gdx.graphics.g2d.Animation;

class PendingAnimationLoader implements Runnable {
	final AnimationManager owner;

	PendingAnimationLoader(AnimationManager animationManager) {
		owner = animationManager;
	}

	@Override
	public void run() {
		synchronized (owner.lock) {
			if (owner.pendingConfigs.size() > 0) {
				for (AnimationConfig config : owner.pendingConfigs) {
					System.out.println("... createConfig ="+config.animationName+" 12="+config.spriteName);
					Animation animation1 = owner.createAnimation(config.resource, config);
					owner.animationCache.put(config.animationName, animation1);
					if (config.animation != null) {
						config.animation.setAnimation(animation1,config.animationName);
					}
				}
				// Cleared after the loop, not inside it, because removing from a HashSet while
				// iterating over it throws ConcurrentModificationException.
				owner.pendingConfigs.clear();
			}
		}
	}
}
