/*
 * Applies a skill by looking up its SkillInfo in GameData's skill table and switching on
 * skillType. Most types push behaviour states onto the target's StateStack, create missiles, or
 * attach spawners and links between entities. Unknown types do nothing.
 */
package com.jalvaza.lwpgames.fish.logic;

import com.artemis.Entity;
import com.artemis.World;
import com.artemis.utils.ImmutableBag;
import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntSet;
import com.jalvaza.lwpgames.fish.AnimationCatalog;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.behavior.EatState;
import com.jalvaza.lwpgames.fish.behavior.ElectricState;
import com.jalvaza.lwpgames.fish.behavior.OctopusAttackState;
import com.jalvaza.lwpgames.fish.behavior.SeaSpriteState;
import com.jalvaza.lwpgames.fish.behavior.SirenAttackState;
import com.jalvaza.lwpgames.fish.behavior.SquidAttackState;
import com.jalvaza.lwpgames.fish.behavior.StateFactory;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Timed;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.StateStack;
import com.jalvaza.lwpgames.fish.component.Spawner;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.MissileEntry;
import com.jalvaza.lwpgames.fish.config.SkillInfo;
import com.jalvaza.lwpgames.fish.buff.BulletType;

public class SkillEffects {
	
	/** Entity types that the linking skill may attach to. */
	public static IntSet targetTypes = new TargetTypeSet();
	
	/**
	 * Picks the live bossTag entity whose owner type is in targetTypes and that lies closest to
	 * the entity's Point. Squared distance keeps the same order without a square root. On a tie
	 * the earlier entity wins, because only a strictly smaller value replaces it. If no entity
	 * qualifies, nothing is attached.
	 */
	private static void linkToNearest(Entity entity) {
		Entity nearest = null;
		Point position = ResourceRegistry.velocityFamily.get(entity);
		float px = position.x;
		float py = position.y;
		float d2 = Float.MAX_VALUE;
		ImmutableBag<Entity> fishTag = ResourceRegistry.bossTag;
		for (int i = 0, n = fishTag.size(); i < n; i++) {
			Entity target = fishTag.get(i);
			Link link = ResourceRegistry.animationFamily.get(target);
			if(targetTypes.contains(link.owner.type)){
				if(!ResourceRegistry.bodyFamily.get(target).isAlive())
					continue;
				
				Point targetPosition = ResourceRegistry.velocityFamily.get(target);
				float dst2 = Vector2.dst2(px, py, targetPosition.x, targetPosition.y);
				if(dst2 < d2){
					nearest = target;
					d2 = dst2;
				}
			}
		}
		//if there is a target,link together
		if(nearest != null){
			Spawner spawner = ResourceRegistry.healthFamily.get(entity);
			spawner.attach(nearest, 0.1f);
			spawner.setBurst(true);
		}
	}
	
	/**
	 * Apply skill effect to a target.
	 */
	public static void applySkill(World world, Entity caster, Entity target, int skillId){
		// skillType is read straight from the lookup result, so skillId is expected to exist in
		// the skill table.
		SkillInfo skillInfo = GameData.getInstance().skillTable.getSkill(skillId);
		switch (skillInfo.skillType) {
		case 1:
		{
			Spawner spawner = ResourceRegistry.healthFamily.get(target);
			spawner.attach(caster, 0.1f);
			spawner.setBurst(true);
		}
			break;
		case 2:
		{
			Sprite2 sprite = ResourceRegistry.scoreFamily.get(target);
			Point position = ResourceRegistry.velocityFamily.get(target);
			MissileEntry entry = GameData.getInstance().missileTable.get(skillInfo.type1);
			Link link = ResourceRegistry.animationFamily.get(target);
			// Half the sprite width, negated when the sprite is not visible. A width of 80 gives
			// +40 or -40, and y adds half the height.
			float w = sprite.visible ? sprite.width / 2 : -sprite.width / 2;
			float h = sprite.height / 2;
			EntityFactory.createMissile(world, position.x +w, position.y +h, caster, entry.missileType, link.target.damage);
		}
			break;
		case 3:
		{
			StateStack viewFamily = ResourceRegistry.viewFamily.get(target);
			// The pulse and the sound are both skipped while an EatState is on the stack.
			if(!viewFamily.hasState(EatState.STATE_ID)){
				viewFamily.push(StateFactory.createPulse(skillInfo.type1, skillInfo.type2));
				SoundManager soundManager = ServiceLocator.getInstance().get(SoundManager.class);
				soundManager.playSfx("sfx_zorf_attack.ogg");
			}
		}
			break;
		case 4:
		{
			//Loop through the allies and spit a buff bubble at each of them.
			ImmutableBag<Entity> defenders = ResourceRegistry.defenderTag;
			int targetCount = skillInfo.type2;	//Max targets to spit
			int counter = 0;
			for (int i = 0, n = defenders.size(); i < n; i++) {
				if(counter >= targetCount)
					break;
				Entity ally = defenders.get(i);
				// Allies whose fishFamily contains 2, or that have a controllerFamily component,
				// are skipped without counting toward the type2 cap.
				if(ResourceRegistry.fishFamily.get(ally).contains(2))
					continue;
				if(ResourceRegistry.controllerFamily.has(ally))
					continue;
				
				// Each bubble is created at the target's Point with the ally passed in and a
				// damage of 0.
				Point position = ResourceRegistry.velocityFamily.get(target);
				EntityFactory.createMissile(world, position.x, position.y, ally, BulletType.BUFF_BUBBLE, 0);
				counter++;
			}
			
			// The muster animation plays only when at least one bubble was sent.
			if(counter > 0){	//Actually have a target
				AnimationCatalog animationCatalog = ServiceLocator.getInstance().get(AnimationCatalog.class);
				StateStack viewFamily = ResourceRegistry.viewFamily.get(target);
				viewFamily.push(StateFactory.createDrift(animationCatalog.getOrLoadAnimation("pufferfish_muster"), 0, 0.5f));
			}
		}
			break;
		case 5:
		{
			linkToNearest(target);
		}
			break;
		case 6:
		{
			StateStack viewFamily = ResourceRegistry.viewFamily.get(target);
			viewFamily.push(StateFactory.obtain(SquidAttackState.class));
		}
			break;
		case 7:
		{
			StateStack viewFamily = ResourceRegistry.viewFamily.get(target);
			// The state is pushed only when none of this kind is already on the stack, so repeated
			// casts don't stack up. The same guard applies in case 8.
			if(!viewFamily.hasState(SeaSpriteState.stateType))
				viewFamily.push(StateFactory.createSeaSprite(skillInfo.type1, skillInfo.value1, skillInfo.value2));
		}
			break;
		case 8:
		{
			StateStack viewFamily = ResourceRegistry.viewFamily.get(target);
			if(!viewFamily.hasState(SirenAttackState.typeId))
				viewFamily.push(StateFactory.createSirenAttack(3, .15f, skillInfo.type1));
		}
			break;
		case 9:
		{
			//State transient, then attach a link
			ElectricState electricState = StateFactory.obtain(ElectricState.class);
			// The duration is set before the push, so the stack never holds the state with an
			// unset duration.
			electricState.duration = 1;
			StateStack viewFamily = ResourceRegistry.viewFamily.get(target);
			viewFamily.push(electricState);
			Timed shape = ResourceRegistry.shapeFamily.get(target);
			// attachLink receives the target's Timed speed and col.
			EntityFactory.attachLink(world, target, 1, skillInfo.type2, 0.4f, shape.speed, shape.col);
		}
			break;
		case 10:
		{
			OctopusAttackState octopusAttackState = StateFactory.obtain(OctopusAttackState.class);
			ResourceRegistry.viewFamily.get(target).push(octopusAttackState);
		}
			break;
		default:
			break;
		}
	}
}
