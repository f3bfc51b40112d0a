/*
 * Removes entities carrying an AmountComponent once its amount, used as the remaining delay, runs
 * out. processDelta subtracts the elapsed delay from amount, and on expiry a kind-200 message
 * carrying the entity is sent through DispatchEventSystem before the entity is deleted.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.DelayedEntityProcessingSystem;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.AmountComponent;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.badlogic.gdx.utils.Pools;

public class ExpiringSystem extends DelayedEntityProcessingSystem {

		DispatchEventSystem dispatchEventSystem;
		public ExpiringSystem() {
			super(Aspect.getAspectForAll(AmountComponent.class));
		}

		@Override
		protected float getRemainingDelay(Entity e) {
			// The value read here is the same amount that processDelta lowers, so raising it
			// elsewhere postpones expiry.
			return ResourceRegistry.colliderFamily.get(e).amount;
		}

		@Override
		public void initialize() {
			dispatchEventSystem = world.getSystem(DispatchEventSystem.class);
		}

		@Override
		protected void processDelta(Entity e, float accumulatedDelta) {
			ResourceRegistry.colliderFamily.get(e).amount -= accumulatedDelta;
		}

		@Override
		protected void processExpired(Entity e) {
			GenericMessage m = Pools.obtain(GenericMessage.class);
			m.kind = 200;
			m.payload = e;
			// Sending precedes deletion so listeners receive the entity before it leaves the
			// world.
			dispatchEventSystem.sendEvent(m);
			e.deleteFromWorld();
		}



}
