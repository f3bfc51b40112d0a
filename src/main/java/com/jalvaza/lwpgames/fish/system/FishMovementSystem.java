/*
 * Moves each fish by its velocity times the frame delta and sets its animation speed from the
 * larger of the two velocity components.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.EntityProcessingSystem;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Velocity;

public class FishMovementSystem extends EntityProcessingSystem {



	@SuppressWarnings("unchecked")
	public FishMovementSystem() {
		super(Aspect.getAspectForAll(Point.class, Velocity.class,
				AnimationPlayer.class, Link.class));
	}
	
	@Override
	protected void process(Entity e) {

		 //位置
		 Point position = ResourceRegistry.velocityFamily.get(e);
		 //速度
		 Velocity velocity = ResourceRegistry.targetFamily.get(e);
		 //帧间隔时间
		 float delta = world.getDelta();
		 
		 //动画播放
		 AnimationPlayer animationPlayer =ResourceRegistry.touchFamily.get(e);
		 
		 
		 position.x += velocity.velocityX * delta;
		 position.y += velocity.velocityY * delta;
		 
		 // At 100 the play speed is 0.925 and at 200 it is 1.05; above 200 it climbs from 2, so
		 // 400 gives 3.
		 float max = Math.max(Math.abs(velocity.velocityX), Math.abs(velocity.velocityY));
		 if(max>200f){
			 animationPlayer.playSpeed=((max-200f)/200f)+2;
		 }else{
			 animationPlayer.playSpeed=((max*0.25f)/200f)+0.8f;
		 }
	}
}
