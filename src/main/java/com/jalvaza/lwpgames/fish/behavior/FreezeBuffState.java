/*
 * Every 0.2 seconds it fires one freeze missile from the fixed point (200, 700) at the first
 * "boss"-tagged entity that has not been hit during this activation. It ends after more than
 * maxTicks ticks. hitTargets is cleared on enter, so each activation can hit every boss once.
 * Leaving deletes the tracker entity.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.ImmutableBag;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.TagManager;
import com.jalvaza.lwpgames.fish.buff.BulletType;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;

import java.util.HashSet;

/**
 * 速冻功能，每隔一段时间向一个还未冻结的boss发射冻结弹
 *
 */
public class FreezeBuffState extends BaseState {

	public static final int typeId = IdGenerator.nextId();


	public FreezeBuffState() {
		stateId = typeId;
	}


	float elapsed;
	int tickCount;
	
	HashSet<Entity> hitTargets = new HashSet<Entity>();
	
	int maxTicks = 10;

	private void applyFreeze(World w, Entity target) {
		EntityFactory.createMissile(w, 200, 700, target, BulletType.BUFF_FREEZE, 0);
		
	}
	
	@Override
	protected void update(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
 
			elapsed += dt;
			
			// Subtracting 0.2 keeps the leftover time. A long frame still yields only one tick per
			// update.
			if(elapsed > 0.2f) {
				tickCount++;
				elapsed -= 0.2f;
				
				
				ImmutableBag<Entity> collect = world.getManager(TagManager.class).getEntities("boss");
				
				for (int i = 0,n = collect.size(); i < n; i++) {
					Entity e = collect.get(i);
					// The break limits each tick to one missile. Once every boss has been hit,
					// later ticks fire nothing.
					if(!hitTargets.contains(e)) {
						applyFreeze(world, e);
						hitTargets.add(e);
						break;
					}
					
				}
				
				// With maxTicks at 10 the exit comes on the 11th tick, about 2.2 seconds after
				// enter.
				if(tickCount > maxTicks) {
					exit(world, fsm, tracker, dt);
				}
			}
			
	}

	@Override
	protected void enter(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
		
		elapsed = 0;
		tickCount =0;
		
		hitTargets.clear();
		
	}
	
	@Override
	public void leave(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
		// leave deletes the tracker itself.
		tracker.deleteFromWorld();
	}

}
