/*
 * For `duration` seconds it fires a missile at a random fish every spawnInterval seconds. Each
 * missile starts at the entity's Point, takes its type from missileTable[sirenIndex] and its
 * damage from link.target. On entry it plays the siren_attack clip, stops movement, and creates a
 * background decorator and a light decorator that spin in opposite directions (rotation velocity
 * +90 and -90). leave only restores the entity's own clip. The two decorators are deleted in
 * reset.
 */
package com.jalvaza.lwpgames.fish.behavior;

import com.artemis.Entity;
import com.artemis.World;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.EffectType;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.RenderLayer;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.MissileEntry;
import com.jalvaza.lwpgames.fish.system.StackFSMSystem;
import com.jalvaza.lwpgames.fish.util.GameHelper;

public class SirenAttackState extends BaseState {

	public static final int typeId = IdGenerator.nextId();

	public SirenAttackState() {
		stateId = typeId;
	}

	float spawnInterval;
    float spawnAccumulator;
 
	float duration;

	/**
	 * 塞壬的攻击状态，定时向随机的一条鱼发射导弹
	 * 这个时候有一个背景的效果以及光的效果
	 */

	float elapsed;
	AnimationPlayer action;
	Entity bgEntity;
	Entity lightEntity;
	int sirenIndex;
 
	@Override
	protected void update(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
 
        // Update counters
		elapsed += dt;
		spawnAccumulator += dt;
		
        // Subtracting the interval keeps the remainder, so at most one missile fires per update.
        // The interval is used up even when pickRandomFish finds no fish.
        if (spawnAccumulator >= spawnInterval) {
            spawnAccumulator -= spawnInterval;
            final Entity targetEntity = GameHelper.pickRandomFish();
            if(targetEntity != null) {
	            final MissileEntry entry = GameData.getInstance().missileTable.get(sirenIndex);
	            
	            com.jalvaza.lwpgames.fish.component.Link link = ResourceRegistry.animationFamily.get(tracker);
	            final Point point = ResourceRegistry.velocityFamily.get(tracker);
	            EntityFactory.createMissile(world, point.x, point.y, targetEntity , entry.missileType, link.target.damage);
            }
        }
    
 

		// Exit once the duration has elapsed.
		if (elapsed > duration) {
			exit(world, fsm, tracker, dt);
		}
	}

	@Override
	protected void enter(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
        spawnAccumulator = 0;
		elapsed = 0;
		AnimationCatalog catalog = ServiceLocator.getInstance().get(
				AnimationCatalog.class);
		// The player is kept in a field because leave uses it. leave therefore depends on enter
		// having run first.
		action = ResourceRegistry.touchFamily
				.get(tracker);
		action.setClip(catalog.getOrLoadAnimation("siren_attack"));

		ResourceRegistry.targetFamily.get(tracker).zero();
   
		bgEntity = EntityFactory.createDecorator(world, EffectType.SIREN_ATTACK_BG, tracker, 400,
				400);
		lightEntity = EntityFactory.createDecorator(world, EffectType.SIREN_ATTACK_LIGHT, tracker, 400,
				400);
		
		// Both decorators get the same offset and the DEFAULT layer. Only their rotation direction
		// differs.
		Sprite2 sprite = ResourceRegistry.scoreFamily.get(bgEntity);
		sprite.offsetX = 200;
		sprite.offsetY = 200;
		sprite.layer =RenderLayer.DEFAULT;
		
		sprite = ResourceRegistry.scoreFamily.get(lightEntity);
		sprite.offsetX = 200;
		sprite.offsetY = 200;
		sprite.layer =RenderLayer.DEFAULT;
		
		Velocity v = bgEntity.createComponent(Velocity.class);
		v.velocityRotation = 90;
		bgEntity.addComponent(v);

		v = lightEntity.createComponent(Velocity.class);
		v.velocityRotation = -90;
		lightEntity.addComponent(v);
		

		// addToWorld() is called only after the Velocity components are attached.
		bgEntity.addToWorld();
		lightEntity.addToWorld();
	}

	@Override
	public void leave(World world, StackFSMSystem fsm, Entity tracker,
			float dt) {
		AnimationCatalog catalog = ServiceLocator.getInstance().get(
				AnimationCatalog.class);
		action.setClip(catalog.getOrLoadAnimation(ResourceRegistry.scoreFamily.get(tracker).name));
	}

	@Override
	public void reset() {
		// The base reset runs before the decorators are removed.
		super.reset();

		// The fields are nulled after deleteFromWorld(), so a second reset does not delete the same entity
		// again.
		if (bgEntity != null) {
			bgEntity.deleteFromWorld();
			bgEntity = null;
		}

		if (lightEntity != null) {
			lightEntity.deleteFromWorld();
			lightEntity = null;
		}

	}

}
