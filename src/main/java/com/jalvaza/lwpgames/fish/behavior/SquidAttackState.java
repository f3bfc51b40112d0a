/*
 * Plays the first squid attack clip and exits when it finishes. On leave it finds the nearest
 * fish, switches to the second clip, and passes that fish to Spawner.attach with active and burst
 * turned on.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.artemis.Entity;
import com.artemis.World;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.Spawner;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.jalvaza.lwpgames.fish.util.GameHelper;

/**
 * 鱿鱼的攻击
 * 然后挂在其他鱼身上，拖着走
 *
 */
public class SquidAttackState extends BaseState {
	
	
	public SquidAttackState() {

	}

   
	 
	/**
	 * 如果动画播放完毕  攻击结束
	 */
	@Override
	protected void update(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
	 
			// `action` is assigned in enter, so update needs enter to have run first.
			if(action.isFinished()) {
				exit(world, fsm, tracker, dt);
			}
	
	}

	@Override
	protected void enter(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
		AnimationCatalog catalog = ServiceLocator.getInstance().get(
				AnimationCatalog.class);
		action = ResourceRegistry.touchFamily
				.get(tracker);
		action.setClip(catalog.getOrLoadAnimation("squid_attack_action1"));
	}

	AnimationPlayer action;
	@Override
	public void leave(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {

		// 抓取最近的一条鱼，完成挂载
		final Entity fishFound = GameHelper.findNearestFish(tracker);
		// If no fish is found, the first clip stays in place and nothing is attached.
		if(fishFound != null) {
			AnimationCatalog catalog = ServiceLocator.getInstance().get(
					AnimationCatalog.class);
			action.setClip(catalog.getOrLoadAnimation("squid_attack_action2"));
		
			Spawner to = ResourceRegistry.healthFamily.get(tracker);
			// active makes MoveToTargetState skip its turn-around clip while the fish is
			// dragged.
			to.active = true; // 是否跟随target，比如鱿鱼抓鱼时
			to.attach(fishFound,0.1f);
			to.setBurst(true);
		}

	}


}
