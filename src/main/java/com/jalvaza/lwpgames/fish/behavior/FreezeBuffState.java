package com.jalvaza.lwpgames.fish.behavior;

import com.a.f;
import com.a.n;
import com.a.d.b_2;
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
	
	HashSet<f> hitTargets = new HashSet<f>();
	
	int maxTicks = 10;

	private void applyFreeze(n w, f target) {
		EntityFactory.createMissile(w, 200, 700, target, BulletType.BUFF_FREEZE, 0);
		
	}
	
	@Override
	protected void update(n world, StackFSMSystem fsm, f tracker,
			float dt) {
 
			elapsed += dt;
			
			// Ticks come every 0.2 s, and each tick fires at most one freeze missile, aimed at the
			// first boss not yet hit.
			if(elapsed > 0.2f) {
				tickCount++;
				elapsed -= 0.2f;
				
				
				b_2<f> collect = world.a(TagManager.class).getEntities("boss");
				
				for (int i = 0,n = collect.b(); i < n; i++) {
					f e = collect.a(i);
					// hitTargets limits each boss to one missile per entry; enter clears it.
					if(!hitTargets.contains(e)) {
						applyFreeze(world, e);
						hitTargets.add(e);
						break;
					}
					
				}
				
				// With maxTicks 10 the state exits on tick 11, about 2.2 s after enter.
				if(tickCount > maxTicks) {
					exit(world, fsm, tracker, dt);
				}
			}
			
	}

	@Override
	protected void enter(n world, StackFSMSystem fsm, f tracker,
			float dt) {
		
		elapsed = 0;
		tickCount =0;
		
		hitTargets.clear();
		
	}
	
	@Override
	public void leave(n world, StackFSMSystem fsm, f tracker,
			float dt) {
		// leave calls f() on the tracker itself.
		tracker.f();
	}

}
