/*
 * Spawns the boss fish of a BossSpawn by its spawnType. Type 1 places one fish at fromX/fromY,
 * scaled by screen size, and moves it to toX/toY. Types 2, 3 and 4 place that many fish at the
 * right edge, one per row, and move each horizontally. Any other spawnType spawns nothing. Each
 * fish is created by EntityFactory, positioned, given a move-to state, and only then added to the
 * world.
 */
package com.jalvaza.lwpgames.fish.logic;

import com.artemis.Entity;
import com.artemis.World;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.RegionLayout;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.behavior.StateFactory;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.config.BossSpawn;

/**
 * Call to spawn the bosses of a mission.
 */
public class EffectSpawner {
	
	/**
	 * Row heights as fractions of screen height. With a height of 648, twoPoints gives rows at y
	 * 162 and 486.
	 */
	private static final float[] twoPoints = {0.25f, 0.75f};
	private static final float[] threePoints = {0.25f, 0.5f, 0.75f};
	private static final float[] fourPoints = {0.2f, 0.4f, 0.6f, 0.8f};
	
	public static void spawn(World world, BossSpawn boss){
		switch (boss.spawnType) {
		case 1:
			spawnSingle(world, boss);
			break;
		case 2:
			spawnTwo(world, boss);
			break;
		case 3:
			spawnThree(world, boss);
			break;
		case 4:
			spawnFour(world, boss);
			break;
		default:
			break;
		}
	}
	
	private static void spawnTwo(World world, BossSpawn boss){
		for(int i = 0, n = twoPoints.length; i < n; i++){
			Entity entity = EntityFactory.createFish(world, boss.type, boss.bossLevel);
			float rw = RegionLayout.screenWidth;
			float rh = RegionLayout.screenHeight;
			Point position = ResourceRegistry.velocityFamily.get(entity);
			// Each boss starts at x = screen width, facing left, and moves to endX times the width
			// on its own row.
			position.setPosition(rw, rh * twoPoints[i]);
			ResourceRegistry.scoreFamily.get(entity).visible = false;
			
			// The target keeps the row's y, so the move is purely horizontal. With toX 0.6 and a
			// width of 1280, the fish stops at x 768.
			ResourceRegistry.viewFamily.get(entity).push(StateFactory.createMoveTo(boss.toX * rw, rh * twoPoints[i], boss.velocity));
			// addToWorld comes last, so the entity is fully configured before it joins the world.
			entity.addToWorld();
		}
	}
	
	private static void spawnThree(World world, BossSpawn boss){
		for(int i = 0, n = threePoints.length; i < n; i++){
			Entity entity = EntityFactory.createFish(world, boss.type, boss.bossLevel);
			float rw = RegionLayout.screenWidth;
			float rh = RegionLayout.screenHeight;
			Point position = ResourceRegistry.velocityFamily.get(entity);
			position.setPosition(rw, rh * threePoints[i]);
			ResourceRegistry.scoreFamily.get(entity).visible = false;
			
			ResourceRegistry.viewFamily.get(entity).push(StateFactory.createMoveTo(boss.toX * rw, rh * threePoints[i], boss.velocity));
			entity.addToWorld();
		}
	}
	
	private static void spawnFour(World world, BossSpawn boss){
		for(int i = 0, n = fourPoints.length; i < n; i++){
			Entity entity = EntityFactory.createFish(world, boss.type, boss.bossLevel);
			float rw = RegionLayout.screenWidth;
			float rh = RegionLayout.screenHeight;
			Point position = ResourceRegistry.velocityFamily.get(entity);
			position.setPosition(rw, rh * fourPoints[i]);
			ResourceRegistry.scoreFamily.get(entity).visible = false;
			
			ResourceRegistry.viewFamily.get(entity).push(StateFactory.createMoveTo(boss.toX * rw, rh * fourPoints[i], boss.velocity));
			entity.addToWorld();
		}
	}
	
	/**
	 * Unlike the multi-row cases, both the start and the end point come from the BossSpawn
	 * fractions.
	 */
	private static void spawnSingle(World world, BossSpawn boss){
		Entity entity = EntityFactory.createFish(world, boss.type, boss.bossLevel);
		float rw = RegionLayout.screenWidth;
		float rh = RegionLayout.screenHeight;
		Point position = ResourceRegistry.velocityFamily.get(entity);
		position.setPosition(boss.fromX * rw, boss.fromY * rh);
		// True only when the fish travels rightward. For example, going from fromX 1.1 to toX 0.3
		// leaves it false.
		ResourceRegistry.scoreFamily.get(entity).visible = boss.toX > boss.fromX;
		ResourceRegistry.viewFamily.get(entity).push(StateFactory.createMoveTo(boss.toX * rw, boss.toY * rh, (float) boss.velocity));
		entity.addToWorld();
	}
}
