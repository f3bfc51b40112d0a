/*
 * Builds game entities by creating an entity in the artemis World, attaching components and
 * filling their fields with fixed sizes, layers and speeds plus random jitter. Missile and item
 * sizes and speeds come from tables in the GameData singleton, and fish come from JSON config,
 * where BehaviorRegistry builds the actor and applies its stats. Most builders tag the entity and
 * call addToWorld before returning. createWhirlEffect, createParticleEffect, createFish,
 * createFishFromSpawn, createDecorator, createSirenSpell and createTank return without calling
 * addToWorld. The methods keep no state of their own and read only GameData, ServiceLocator
 * services, ResourceRegistry mappers and static fields such as RegionLayout.screenWidth.
 */
package com.jalvaza.lwpgames.fish;

import com.artemis.Entity;
import com.artemis.World;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.component.AmountComponent;
import com.jalvaza.lwpgames.fish.component.Accumulator;
import com.jalvaza.lwpgames.fish.component.AnimationPlayer;
import com.jalvaza.lwpgames.fish.component.AnimationState;
import com.jalvaza.lwpgames.fish.component.Bounds;
import com.jalvaza.lwpgames.fish.component.Counted;
import com.jalvaza.lwpgames.fish.component.Display;
import com.jalvaza.lwpgames.fish.component.EffectType;
import com.jalvaza.lwpgames.fish.component.Holder;
import com.jalvaza.lwpgames.fish.component.Index;
import com.jalvaza.lwpgames.fish.component.Layout2;
import com.jalvaza.lwpgames.fish.component.Offset;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Registry;
import com.jalvaza.lwpgames.fish.component.RenderLayer;
import com.jalvaza.lwpgames.fish.component.Scale;
import com.jalvaza.lwpgames.fish.component.Spawner;
import com.jalvaza.lwpgames.fish.component.Sprite2;
import com.jalvaza.lwpgames.fish.component.Step;
import com.jalvaza.lwpgames.fish.component.Sway;
import com.jalvaza.lwpgames.fish.component.StateStack;
import com.jalvaza.lwpgames.fish.component.StateHolder;
import com.jalvaza.lwpgames.fish.component.Particle;
import com.jalvaza.lwpgames.fish.component.TrackingComponent;
import com.jalvaza.lwpgames.fish.component.VoiceComponent;
import com.jalvaza.lwpgames.fish.component.Velocity;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.factory.BehaviorRegistry;
import com.jalvaza.lwpgames.fish.factory.FishConfig;
import com.jalvaza.lwpgames.fish.config.DecorateItem;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.FishTable;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemDrop;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;
import com.jalvaza.lwpgames.fish.config.ItemTable2;
import com.jalvaza.lwpgames.fish.config.MissileEntry;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.behavior.StateFactory;
import com.jalvaza.lwpgames.fish.buff.BulletType;
import com.jalvaza.lwpgames.fish.util.Chance;
import com.jalvaza.lwpgames.fish.behavior.WanderState;
import com.framework.core.service.ServiceLocator;
import com.framework.core.service.EventBus;

/**
 * Static builders that assemble entities from components. Many of them also file the entity under
 * a named group in the world's TagManager, such as "missile", "dropable", "throwable", "bubble", "npc"
 * and "scene_decorator", for the code that looks up those groups.
 */
public class EntityFactory {

	/**
	 * Makes a 150 by 150 "whirl" sprite on the ACTORS_3 layer with its offsets at half its size
	 * (75) and a velocityRotation of 720 so it keeps turning; the entity is returned without
	 * addToWorld.
	 */
	public static Entity createWhirlEffect(World world, float x, float y) {
		Entity entity = world.createEntity();

		Point point = entity.createComponent(Point.class);
		point.x = x;
		point.y = y;

		Sprite2 sprite = entity.createComponent(Sprite2.class);
		sprite.width = 150;
		sprite.height = 150;
		sprite.offsetX = 75f;
		sprite.offsetY = 75f;
		sprite.name = "whirl";
		sprite.layer = RenderLayer.ACTORS_3;

		Velocity velocity = entity.createComponent(Velocity.class);
		velocity.velocityRotation = 720f;

		return entity;
	}

	/**
	 * Assembles a homing projectile: its look and speed come from the missile table row for bt,
	 * and its target, bullet type and power come from the caller. It is tagged "missile" and added
	 * to the world.
	 */
	public static Entity createMissile(World world, float x, float y, Entity target, BulletType bt, float power) {
		Entity entity = world.createEntity();

		Point point = entity.createComponent(Point.class);
		point.x = x;
		point.y = y;

		// Only these three bullet types get a looping AnimationPlayer (duration 0.2); every other
		// type keeps a still sprite.
		if (bt == BulletType.FISHING_NET_NORMAL || bt == BulletType.GHOST_BULLET || bt == BulletType.ZORF_BULLET) {
			AnimationPlayer player2 = entity.createComponent(AnimationPlayer.class);
			player2.playMode = PlayMode.LOOP;
			player2.duration = 0.2f;
		}
		// An Accumulator is attached only for explosive bullet types, so other missiles never
		// carry one.
		if (bt.isExplosive())
			entity.createComponent(Accumulator.class);

		// The row is looked up by bt's id and supplies the sprite width and height and the
		// Spawner's maxSpeed below.
		MissileEntry missileSlot = GameData.getInstance().missileTable.getMissile(bt.getId());

		Sprite2 sprite = entity.createComponent(Sprite2.class);
		sprite.name = bt.getName();
		sprite.width = missileSlot.width;
		sprite.height = missileSlot.height;
		sprite.blue = 1f;
		sprite.offsetX = sprite.width / 2;
		sprite.offsetY = sprite.height / 2;
		sprite.layer = RenderLayer.PARTICLES;

		// setTarget gets the target with a factor of 0.05; speed is capped by the table velocity
		// and range is fixed at 700.
		Spawner spawner = entity.createComponent(Spawner.class);
		spawner.setTarget(target,0.05f);
		spawner.maxSpeed = missileSlot.velocity;
		spawner.range = 700;

		// The AnimationState carries the bullet type in animation and the caller's power in time,
		// so both stay with the missile after launch.
		AnimationState animState = entity.createComponent(AnimationState.class);
		animState.animation = bt;
		animState.time = power;

		AmountComponent damage = entity.createComponent(AmountComponent.class);
		damage.amount = 10;

		Velocity velocity = entity.createComponent(Velocity.class);
		// When the bullet type's rotation is 0, velocityRotation is left at the component's
		// default instead of being set.
		if(bt.getRotation() != 0){
			velocity.velocityRotation = bt.getRotation();
		}

		StateStack states = entity.createComponent(StateStack.class);
		states.push(StateFactory.createDefault());

		// A Sway tail is added only when both the effect name and its path are non-null; if either
		// is missing the missile has no tail.
		if (bt.getTailEffect() != null && bt.getTailEffectPath() != null) {
			Sway sway = entity.createComponent(Sway.class);
			sway.name = bt.getTailEffect();
			sway.label = bt.getTailEffectPath();
			sway.spread = 0.2f;
		}

		// The tag is added before addToWorld, so the entity already belongs to the "missile" group
		// when the world first sees it.
		world.getManager(TagManager.class).add(entity, "missile");
		entity.addToWorld();

		return entity;
	}

	/**
	 * Builds a 50 by 50 looping animation (duration 0.1) on the PARTICLES layer with an amount of
	 * 1.1; it is returned without addToWorld.
	 */
	public static Entity createParticleEffect(World world, float x, float y, String textureId) {
		Entity entity = world.createEntity();

		Point point = entity.createComponent(Point.class);
		point.x = x;
		point.y = y;

		Sprite2 sprite = entity.createComponent(Sprite2.class);
		sprite.width = 50;
		sprite.height = 50;
		sprite.name = textureId;
		sprite.layer = RenderLayer.PARTICLES;

		AnimationPlayer player = entity.createComponent(AnimationPlayer.class);
		player.playMode = PlayMode.LOOP;
		player.duration = 0.1f;

		AmountComponent amount = entity.createComponent(AmountComponent.class);
		amount.amount = 1.1f;

		return entity;
	}

	/**
	 * Places text at (x, y): the Particle component holds the font id in name, the text in path
	 * and the flip flag in started, with an amount of 2. The entity is added to the world.
	 */
	public static Entity createNameTag(World world, float x, float y, String f1FontId, String name, boolean displayFlipped) {
		Entity entity = world.createEntity();

		Point position = entity.createComponent(Point.class);
		position.x = x;
		position.y = y;

		Particle text = entity.createComponent(Particle.class);
		text.name = f1FontId;
		text.path = name;
		text.started = displayFlipped;

		AmountComponent amount = entity.createComponent(AmountComponent.class);
		amount.amount = 2;

		entity.addToWorld();

		return entity;
	}

	/**
	 * Builds a fish from a type id and level by wrapping them in a fresh FishInfo, reading the
	 * type's JSON config and its stat row, and letting BehaviorRegistry assemble and tune the
	 * actor; the result is not added to the world.
	 */
	public static Entity createFish(World world, int fishTypeId, int fishLevel) {
		FishInfo rtInfo = new FishInfo();
		rtInfo.level = fishLevel;
		rtInfo.type = fishTypeId;
		FishTable table = GameData.getInstance().fishTable;

		JsonValue fishData = ServiceLocator.getInstance().get(FishConfig.class).getFish(rtInfo.type);
		FishData stat = table.findFish(rtInfo.type, rtInfo.level);

		Entity entity = BehaviorRegistry.buildActor(world, fishData.get("components"));
		Registry registry = entity.createComponent(Registry.class);

		// The Sprite2 is read through the scoreFamily mapper, so it expects buildActor to have
		// given the actor a Sprite2. Its layer is forced to FISH whatever the config says.
		Sprite2 flag = ResourceRegistry.scoreFamily.get(entity);
		flag.layer = RenderLayer.FISH;

		// A default state stack is added only when viewFamily.has is false for this entity.
		if (!ResourceRegistry.viewFamily.has(entity)) {
			StateStack states = entity.createComponent(StateStack.class);
			states.push(StateFactory.createDefault());
		}

		// Stats are applied after the state stack exists, so applyEffect sees either the config's
		// stack or the default one.
		BehaviorRegistry.applyEffect(world, entity, rtInfo, stat);
		// The "group" key may hold one string or an array of strings, and each name becomes a tag.
		// With no key the fish gets no tag.
		if (fishData.has("group")) {
			JsonValue groups = fishData.get("group");
			TagManager manager = world.getManager(TagManager.class);
			if (groups.isArray()) {
				for (int i = 0, n = groups.size; i < n; ++i)
					manager.add(entity, groups.getString(i));
			} else {
				manager.add(entity, groups.asString());
			}
		}

		return entity;
	}

	/**
	 * Makes an effect sprite that follows another entity, sized either by the caller or by the
	 * EffectType; it is returned without addToWorld.
	 */
	public static Entity createDecorator(World world, EffectType type, Entity follow, int w, int h) {
		Entity entity = world.createEntity();

		// The Point stays at its defaults here; the TrackingComponent below links the decorator to
		// follow with zero offsets.
		Point point = entity.createComponent(Point.class);

		Sprite2 sprite = entity.createComponent(Sprite2.class);
		// -1 in either dimension means the type's size is used for both. For example, w 80 with h
		// -1 gives type.getWidth() by type.getHeight().
		if (w != -1 && h != -1) {
			sprite.width = w;
			sprite.height = h;
		} else {
			sprite.width = type.getWidth();
			sprite.height = type.getHeight();
		}
		sprite.name = type.getName();
		sprite.blue = type.getScale();
		sprite.layer = RenderLayer.DECORATOR;

		TrackingComponent comp = entity.createComponent(TrackingComponent.class);
		comp.offsetX = 0;
		comp.offsetY = 0;
		comp.target = follow;

		// Non-looping types get no AnimationPlayer at all, and the freezing override below only
		// runs for looping types.
		if (type.isLooping()) {
			AnimationPlayer player = entity.createComponent(AnimationPlayer.class);
			player.playMode = PlayMode.LOOP;
			player.duration = .125f;

			// Both freezing variants switch to NORMAL play with duration 1, so they run once
			// instead of looping at 0.125.
			if (type == EffectType.FREEZING || type == EffectType.FREEZING_L) {
				player.duration = 1;
				player.playMode = PlayMode.NORMAL;
			}
		}

		return entity;
	}

	/**
	 * Drops an item that sinks from (dropX, dropY), using the item table row for its sprite. It is
	 * tagged "dropable" and added to the world.
	 */
	public static Entity createDroppedItem(World world, ItemType it, float dropX, float dropY) {
		Entity entity = world.createEntity();
		ItemInfo2 slot = GameData.getInstance().itemTable.getItem(it.getId());

		Point point = entity.createComponent(Point.class);
		point.x = dropX;
		point.y = dropY;

		Velocity velocity = entity.createComponent(Velocity.class);
		velocity.velocityX = 0;
		// A negative y speed makes the item fall, scaled by VolumeSettings.dropSpeedScale; a scale
		// of 1.5 gives -120.
		velocity.velocityY = -80 * VolumeSettings.dropSpeedScale;

		Sprite2 sprite = entity.createComponent(Sprite2.class);
		sprite.width = slot.width;
		sprite.height = slot.height;
		sprite.layer = RenderLayer.PARTICLES;
		sprite.name = slot.spriteName;

		AnimationPlayer animPlayer = entity.createComponent(AnimationPlayer.class);
		animPlayer.playMode = PlayMode.LOOP;
		animPlayer.duration = 1 / 15f;

		VoiceComponent voice = entity.createComponent(VoiceComponent.class);
		voice.voice = it;

		Step step = entity.createComponent(Step.class);
		// Large items get a step x of 60 and others 40. special is only ever set to true here and
		// is otherwise left at the component's default.
		if (it.isLarge()) {
			step.x = 60f;
		} else {
			step.x = 40f;
		}
		if (it.isSpecial()) {
			step.special = true;
		}
		step.index = 1000;

		world.getManager(TagManager.class).add(entity, "dropable");

		entity.addToWorld();

		return entity;
	}

	/**
	 * Places a config-driven decoration on the ACTORS_1 layer, using portrait or landscape
	 * coordinates from DecorateItem. The item is kept in a Holder, tagged "scene_decorator" and
	 * added to the world.
	 */
	public static Entity createSceneDecorator(World world, DecorateItem dd) {
		EventBus pool = ServiceLocator.getInstance().get(EventBus.class);

		// portrait when the height exceeds the width
		boolean vertical = pool.getHeight() > pool.getWidth() ? true : false;

		Entity entity = world.createEntity();

		Point point = entity.createComponent(Point.class);
		// Portrait reads xPort/yPort, landscape reads x/y. y is measured from the top: with a
		// height of 1280, y 200 and a decoration height of 100, point.y is 1280 - 200 + 50 = 1130.
		// Equal width and height count as landscape.
		if (vertical) {
			point.x = dd.xPort + dd.width * .5f;
			point.y = pool.getHeight() - dd.yPort + dd.height * .5f;
		} else {
			point.x = dd.x + dd.width * .5f;
			point.y = pool.getHeight() - dd.y + dd.height * .5f;
		}

		Sprite2 sprite = entity.createComponent(Sprite2.class);
		sprite.width = dd.width;
		sprite.height = dd.height;
		sprite.name = dd.name;
		sprite.layer = RenderLayer.ACTORS_1;

		AnimationPlayer animPlayer = entity.createComponent(AnimationPlayer.class);
		animPlayer.playMode = PlayMode.LOOP;
		animPlayer.duration = 1 / 8f;

		Holder imageInfo = entity.createComponent(Holder.class);
		imageInfo.entity = dd;

		world.getManager(TagManager.class).add(entity, "scene_decorator");

		entity.addToWorld();

		return entity;
	}

	/**
	 * Creates the tank entity holding the player's progress and an Offset with y 20; it is
	 * registered as "tank" but not added to the world.
	 */
	public static Entity createTank(World world, PlayerProgress stats) {
		Entity tank = world.createEntity();

		StateHolder statHolder = tank.createComponent(StateHolder.class);
		statHolder.state = stats;

		Offset offsetComp = tank.createComponent(Offset.class);
		offsetComp.y = 20;

		// This uses com.artemis.managers.TagManager and register, which maps one name to one
		// entity, unlike the group add calls used by the other builders.
		world.getManager(com.artemis.managers.TagManager.class).register("tank", tank);

		return tank;
	}

	/**
	 * Same build as createFish, but it takes an existing FishInfo from the spawner rather than
	 * making one.
	 */
	public static Entity createFishFromSpawn(World world, FishInfo rtInfo) {
		FishTable table = GameData.getInstance().fishTable;

		JsonValue fishData = ServiceLocator.getInstance().get(FishConfig.class).getFish(rtInfo.type);
		FishData stat = table.findFish(rtInfo.type, rtInfo.level);
		// The looked-up stats are written back into the caller's FishInfo, so the caller sees
		// rtInfo.fishData after this call. createFish builds its own FishInfo and does not set data.
		rtInfo.fishData = stat;

		// From here the steps match createFish: build from "components", force the FISH layer, add
		// a default state stack if needed, apply stats, then add the group tags.
		Entity entity = BehaviorRegistry.buildActor(world, fishData.get("components"));
		Registry registry = entity.createComponent(Registry.class);

		Sprite2 flag = ResourceRegistry.scoreFamily.get(entity);
		flag.layer = RenderLayer.FISH;

		if (!ResourceRegistry.viewFamily.has(entity)) {
			StateStack states = entity.createComponent(StateStack.class);
			states.push(StateFactory.createDefault());
		}

		BehaviorRegistry.applyEffect(world, entity, rtInfo, stat);
		if (fishData.has("group")) {
			JsonValue groups = fishData.get("group");
			TagManager manager = world.getManager(TagManager.class);
			if (groups.isArray()) {
				for (int i = 0, n = groups.size; i < n; ++i)
					manager.add(entity, groups.getString(i));
			} else {
				manager.add(entity, groups.asString());
			}
		}

		return entity;
	}

	/**
	 * Spawns a drifting outline, picked at random from two sprite names, that moves horizontally.
	 * The Display settings take one of two random branches, and the entity is added to the world.
	 */
	public static void createRandomFishOutline(World world, float x, float y, int width, boolean flipped) {
		Entity entity = world.createEntity();

		Point position = entity.createComponent(Point.class);
		position.x = x;
		position.y = y;

		Velocity vel = entity.createComponent(Velocity.class);
		// flipped moves it right and otherwise left, at a whole-number speed from 20 to 80.
		vel.velocityX = (flipped ? 1 : -1) * MathUtils.random(20, 80);
		vel.velocityY = 0;

		Sprite2 sprite = entity.createComponent(Sprite2.class);
		sprite.width = width;
		// Height keeps a 61:130 ratio to width. A width of 130 gives 61, and because width is an
		// int, 100 gives 6100 / 130 = 46.
		sprite.height = width * 61 / 130;
		sprite.name = MathUtils.randomBoolean() ? "fish6" : "fish8";
		sprite.layer = RenderLayer.OUTLINE;
		sprite.visible = !flipped;
		sprite.blue = MathUtils.random(0.1f, 0.6f);

		Display display = entity.createComponent(Display.class);
		// Each branch is taken half the time. The hidden branch sets a state of 1 to 4 and copies
		// scale into width; the visible branch sets active, a height of 0.1 to 0.2 and a width of
		// 0.
		if (MathUtils.randomBoolean(0.5f)) {
			display.visible = false;
			display.rotation = 0;
			display.scale = MathUtils.random(0.3f, 0.6f);
			display.width = display.scale;
			display.alpha = MathUtils.random(4, 20);
			display.state = MathUtils.random(1, 4);
		} else {
			display.visible = true;
			display.active = true;
			display.height = MathUtils.random(0.1f, 0.2f);
			display.width = 0;
			display.scale = MathUtils.random(0.3f, 0.6f);
			display.alpha = MathUtils.random(10, 30);
		}

		entity.addToWorld();
	}

	/**
	 * Creates a link entity whose Layout2 records which entity it hangs from and the caller's ids,
	 * direction and offsets. The link is added to the world and not returned.
	 */
	public static void attachLink(World world, Entity follow, int subId, int dir, float offsetX, float offsetY, int target) {
		Entity link = world.createEntity();

		Layout2 connector = link.createComponent(Layout2.class);
		connector.row = subId;
		connector.y = offsetX;
		connector.column = target;
		// follow's position is read once through the velocityFamily mapper and copied into height
		// and spacing, so later moves of follow do not change these two fields.
		Point vel = ResourceRegistry.velocityFamily.get(follow);
		connector.height = vel.x;
		connector.spacing = vel.y;
		connector.count = dir;
		connector.width = offsetY;
		connector.origin = follow;
		link.addToWorld();
	}

	public static void spawnBombs(World world, Array<ItemDrop> items, float space, float base) {
		// A null list only prints a message and creates nothing.
		if (items == null) {
			System.err.println("bomb items is null");
			return;
		}

		ItemTable2 table = GameData.getInstance().itemTable;

		// An x position outside 0 to 1280 drops the whole batch silently.
		if (space < 0 || space > 1280f)
			return;

		for (int i = 0, n = items.size; i < n; ++i) {
			ItemDrop id = items.get(i);

			ItemInfo2 slot = table.getItem(id.itemId);

			// Each drop is rolled on its own probability, so one call can create anywhere from
			// none to all of the items. The table row is fetched even when the roll fails.
			if (Chance.roll(id.probability)) {
				Entity entity = world.createEntity();

				Point point = entity.createComponent(Point.class);
				// x is jittered by up to 100 either side of space, and y sits 40 to 50 above base,
				// so items from one call spread out and rise at 150.
				point.x = MathUtils.random(-100f, 100f) + space;
				point.y = MathUtils.random(40, 50) + base;

				Velocity velocity = entity.createComponent(Velocity.class);
				velocity.velocityX = 0;
				velocity.velocityY = 150;

				Sprite2 sprite = entity.createComponent(Sprite2.class);
				sprite.width = slot.width;
				sprite.height = slot.height;
				sprite.name = slot.spriteName;
				sprite.layer = RenderLayer.PARTICLES;

				AnimationPlayer animPlayer = entity.createComponent(AnimationPlayer.class);
				animPlayer.playMode = PlayMode.LOOP;
				animPlayer.duration = 1 / 15f;

				VoiceComponent voice = entity.createComponent(VoiceComponent.class);
				voice.voice = slot.dropType;

				Step step = entity.createComponent(Step.class);
				step.x = 40f;
				step.index = 1000;

				// Bounds y and minY are both -100, as in dropItem.
				Bounds bound = entity.createComponent(Bounds.class);
				bound.y = -100;
				bound.minY = -100;

				world.getManager(TagManager.class).add(entity, "dropable");

				entity.addToWorld();
			}
		}
	}

	/**
	 * Throws an item in an arc from (space, start) that peaks at (xOff, yOff). The entity is
	 * tagged "throwable" and added to the world.
	 */
	public static void launchThrowable(World world, ItemType it, float space, float start, float xOff, float yOff) {
		float accelY = 300;
		// launch speed needed to climb from start to yOff under accelY
		float force = (float) Math.sqrt(2 * accelY * (yOff - start));

		Entity entity = world.createEntity();
		ItemInfo2 slot = GameData.getInstance().itemTable.getItem(it.getId());

		Point point = entity.createComponent(Point.class);
		point.x = space;
		point.y = start;

		Velocity velocity = entity.createComponent(Velocity.class);
		// This reduces to (xOff - space) divided by the rise time force / accelY, so x reaches
		// xOff at the peak. With force 300 the rise time is 1, and going from 0 to 400 gives a
		// velocityX of 400.
		velocity.velocityX = (xOff - space) * 2 / ((float) force / accelY * 2);
		velocity.velocityY = force;

		Bounds bound = entity.createComponent(Bounds.class);
		bound.y = -300;

		Sprite2 sprite = entity.createComponent(Sprite2.class);
		sprite.width = slot.width;
		sprite.height = slot.height;
		sprite.layer = RenderLayer.PARTICLES;
		sprite.name = it.getAnimation();

		AnimationPlayer animPlayer = entity.createComponent(AnimationPlayer.class);
		animPlayer.playMode = PlayMode.LOOP;
		animPlayer.duration = 1 / 15f;

		AmountComponent dmg = entity.createComponent(AmountComponent.class);
		dmg.amount = 10;

		Step step = entity.createComponent(Step.class);
		step.count = 2;
		// BOMB uses the sprite size as is for step y and z, while other items use 1.5 times it.
		step.y = sprite.width * (it == ItemType.BOMB ? 1f : 1.5f);
		step.z = sprite.height * (it == ItemType.BOMB ? 1f : 1.5f);
		step.index = 1000;

		Counted counted = entity.createComponent(Counted.class);
		counted.state = it;

		world.getManager(TagManager.class).add(entity, "throwable");

		entity.addToWorld();
	}

	/**
	 * Same entity as one successful spawnBombs drop, but with no jitter, at the exact (x, y) and
	 * for an item row the caller supplies.
	 */
	public static void dropItem(World world, ItemInfo2 slot, float x, float y) {
		Entity entity = world.createEntity();

		Point point = entity.createComponent(Point.class);
		point.x = x;
		point.y = y;

		Velocity velocity = entity.createComponent(Velocity.class);
		velocity.velocityX = 0;
		velocity.velocityY = 150;

		Sprite2 sprite = entity.createComponent(Sprite2.class);
		sprite.width = slot.width;
		sprite.height = slot.height;
		sprite.name = slot.spriteName;
		sprite.layer = RenderLayer.PARTICLES;

		AnimationPlayer animPlayer = entity.createComponent(AnimationPlayer.class);
		animPlayer.playMode = PlayMode.LOOP;
		animPlayer.duration = 1 / 15f;

		VoiceComponent voice = entity.createComponent(VoiceComponent.class);
		voice.voice = slot.dropType;

		Step step = entity.createComponent(Step.class);
		step.x = 40f;
		step.index = 1000;

		Bounds bound = entity.createComponent(Bounds.class);
		bound.y = -100;
		bound.minY = -100;

		world.getManager(TagManager.class).add(entity, "dropable");

		entity.addToWorld();
	}

	/**
	 * Like createWhirlEffect but 360 by 360 with offsets of 180 and the "siren_spell_outline"
	 * sprite; it is returned without addToWorld.
	 */
	public static Entity createSirenSpell(World world, float x, float y) {
		Entity entity = world.createEntity();

		Point point = entity.createComponent(Point.class);
		point.x = x;
		point.y = y;

		Sprite2 sprite = entity.createComponent(Sprite2.class);
		sprite.width = 360;
		sprite.height = 360;
		sprite.offsetX = 180f;
		sprite.offsetY = 180f;
		sprite.name = "siren_spell_outline";
		sprite.layer = RenderLayer.ACTORS_3;

		Velocity velocity = entity.createComponent(Velocity.class);
		velocity.velocityRotation = 720f;

		return entity;
	}

	/**
	 * Like createRandomFishOutline but always uses "fish_outline", adds a looping animation
	 * (duration 0.2) and sets slightly different Display values.
	 */
	public static void createFishOutline(World world, float x, float y, int width, boolean flipped) {
		Entity entity = world.createEntity();

		Point position = entity.createComponent(Point.class);
		position.x = x;
		position.y = y;

		Velocity vel = entity.createComponent(Velocity.class);
		vel.velocityX = (flipped ? 1 : -1) * MathUtils.random(20, 80);
		vel.velocityY = 0;

		Sprite2 sprite = entity.createComponent(Sprite2.class);
		sprite.width = width;
		// Height keeps a 156:254 ratio with int division, so a width of 254 gives 156 and 100
		// gives 61.
		sprite.height = width * 156 / 254;
		sprite.name = "fish_outline";
		sprite.layer = RenderLayer.OUTLINE;
		sprite.visible = !flipped;
		sprite.blue = MathUtils.random(0.1f, 0.6f);

		AnimationPlayer player = entity.createComponent(AnimationPlayer.class);
		player.playMode = PlayMode.LOOP;
		player.duration = 0.2f;

		Display display = entity.createComponent(Display.class);
		// Unlike createRandomFishOutline, the hidden branch also sets active, sets width to the
		// rotation (0) rather than the scale, and picks a state from 2 to 4.
		if (MathUtils.randomBoolean(0.5f)) {
			display.visible = false;
			display.active = true;
			display.rotation = 0;
			display.scale = MathUtils.random(0.3f, 0.6f);
			display.width = display.rotation;
			display.alpha = MathUtils.random(4, 20);
			display.state = MathUtils.random(2, 4);
		} else {
			display.visible = true;
			display.active = true;
			display.height = MathUtils.random(0.1f, 0.2f);
			display.width = 0;
			display.scale = MathUtils.random(0.3f, 0.6f);
			display.alpha = MathUtils.random(10, 30);
		}

		entity.addToWorld();
	}

	/**
	 * Drops a thrown item straight down at 150 with its sprite 1.5 times the table size. step x
	 * equals that width and step count is 1, where launchThrowable uses a count of 2.
	 */
	public static void createThrownItem(World world, ItemType it, float x, float y) {
		Entity entity = world.createEntity();
		ItemInfo2 slot = GameData.getInstance().itemTable.getItem(it.getId());

		Point point = entity.createComponent(Point.class);
		point.x = x;
		point.y = y;

		Velocity velocity = entity.createComponent(Velocity.class);
		velocity.velocityX = 0;
		velocity.velocityY = -150;

		Bounds bound = entity.createComponent(Bounds.class);
		bound.y = -100;

		Sprite2 sprite = entity.createComponent(Sprite2.class);
		sprite.width = slot.width * 3 / 2;
		sprite.height = slot.height * 3 / 2;
		sprite.layer = RenderLayer.PARTICLES;
		sprite.name = it.getAnimation();

		AnimationPlayer animPlayer = entity.createComponent(AnimationPlayer.class);
		animPlayer.playMode = PlayMode.LOOP;
		animPlayer.duration = 1 / 15f;

		AmountComponent dmg = entity.createComponent(AmountComponent.class);
		dmg.amount = 10;

		Step step = entity.createComponent(Step.class);
		step.count = 1;
		step.x = sprite.width;
		step.index = 1000;

		Counted counted = entity.createComponent(Counted.class);
		counted.state = it;

		world.getManager(TagManager.class).add(entity, "throwable");

		entity.addToWorld();
	}

	/**
	 * Spawns exactly three small hearts near (x, y) that rise at 50 to 80. Each is 10 to 21 pixels
	 * square (10 + [0,1) * 12, truncated), has an amount of 2 to 4 and a scale starting at 0.
	 */
	public static void createKissHearts(World world, float x, float y) {
		for (int i = 0, n = 3; i < n; i++) {
			Entity entity = world.createEntity();

			Point point = entity.createComponent(Point.class);
			point.x = MathUtils.random(-10, 10) + x;
			point.y = MathUtils.random(-20, 20) + y;

			Velocity velocity = entity.createComponent(Velocity.class);
			velocity.velocityX = 0;
			velocity.velocityY = 50 + MathUtils.random() * 30;

			int s = (int) (10 + MathUtils.random() * 12);
			Sprite2 sprite = entity.createComponent(Sprite2.class);
			sprite.width = s;
			sprite.height = s;
			sprite.blue = 1;
			sprite.name = "kiss_heart";
			sprite.layer = RenderLayer.PARTICLES;

			AmountComponent dmg = entity.createComponent(AmountComponent.class);
			dmg.amount = 2 + MathUtils.random() * 2;

			Scale scale = entity.createComponent(Scale.class);
			scale.scale = 0;

			// Hearts share the "bubble" tag, so code that looks up bubbles also gets these.
			world.getManager(TagManager.class).add(entity, "bubble");

			entity.addToWorld();
		}
	}

	/**
	 * Spawns 12 to 20 bubbles, both ends included, scattered up to 10 across and 60 up or down
	 * from (x, y). Each rises at 80 to 110, is 3 to 14 pixels square and has an amount of 4 to 9.
	 */
	public static void createBubbles(World world, float x, float y) {
		for (int i = 0, n = MathUtils.random(12, 20); i < n; i++) {
			Entity entity = world.createEntity();

			Point point = entity.createComponent(Point.class);
			point.x = MathUtils.random(-10, 10) + x;
			point.y = MathUtils.random(-60, 60) + y;

			Velocity velocity = entity.createComponent(Velocity.class);
			velocity.velocityX = 0;
			velocity.velocityY = 80 + MathUtils.random() * 30;

			int s = (int) (3 + MathUtils.random() * 12);
			Sprite2 sprite = entity.createComponent(Sprite2.class);
			sprite.width = s;
			sprite.height = s;
			sprite.blue = 1;
			sprite.name = "bubble";
			sprite.layer = RenderLayer.PARTICLES;

			AmountComponent dmg = entity.createComponent(AmountComponent.class);
			dmg.amount = 4 + MathUtils.random() * 5;

			Scale scale = entity.createComponent(Scale.class);
			scale.scale = 0;

			world.getManager(TagManager.class).add(entity, "bubble");

			entity.addToWorld();
		}
	}

	/**
	 * Spawns a 90-pixel "pic_question" sprite at a random x at least 100 from either screen edge,
	 * starting at y -50 and rising at 50 to 80. It is tagged "npc" and added to the world.
	 */
	public static void createNpc(World world, float startX, float endX) {

		Entity entity = world.createEntity();

		Sprite2 sprite = entity.createComponent(Sprite2.class);
		sprite.layer = RenderLayer.PARTICLES;
		sprite.name = "pic_question";
		sprite.width = 90;
		sprite.height = 90;

		Point point = entity.createComponent(Point.class);
		point.x = MathUtils.random(100f, RegionLayout.screenWidth - 100f);
		point.y = -50;

		Velocity velocity = entity.createComponent(Velocity.class);
		velocity.velocityY = 50 + MathUtils.random() * 30;

		Step step = entity.createComponent(Step.class);
		step.y = 92f;
		step.z = 92f;
		step.count = 2;
		step.index = 1000;

		// The AnimationPlayer keeps all its defaults here; no play mode or duration is set.
		entity.createComponent(AnimationPlayer.class);

		StateStack states = entity.createComponent(StateStack.class);
		// A WanderState is pushed instead of the default state used by missiles and fish.
		states.push(StateFactory.create(WanderState.class));

		AmountComponent health = entity.createComponent(AmountComponent.class);
		health.amount = 20;

		Index subId = entity.createComponent(Index.class);
		subId.index = 1;

		world.getManager(TagManager.class).add(entity, "npc");

		entity.addToWorld();

	}

}
