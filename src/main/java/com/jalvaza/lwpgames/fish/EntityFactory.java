package com.jalvaza.lwpgames.fish;

import com.artemis.Entity;
import com.artemis.World;
import com.artemis.managers.TagManager;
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
import com.jalvaza.lwpgames.fish.component.TextComponent;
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
import com.jalvaza.lwpgames.fish.data.MissileInfo;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.behavior.StateFactory;
import com.jalvaza.lwpgames.fish.buff.BulletType;
import com.jalvaza.lwpgames.fish.util.Chance;
import com.jalvaza.lwpgames.fish.behavior.WanderState;
import com.framework.core.service.ServiceLocator;
import com.framework.core.service.EventBus;

/**
 * Static builders that assemble entities from components. Many of them also file the entity under
 * a named group in EntityGroupManager, such as "missile", "dropable", "throwable", "bubble", "npc"
 * and "scene_decorator", for the code that looks up those groups.
 */
public class EntityFactory {

	public static Entity createWhirlEffect(World world, float x, float y) {
		Entity entity = world.e();

		Point point = world.e(Point.class);
		point.x = x;
		point.y = y;
		entity.a(point);

		Sprite2 sprite = world.e(Sprite2.class);
		sprite.width = 150;
		sprite.height = 150;
		// The origin is half of the 150 size, so the spin from the angular velocity below turns
		// around the center.
		sprite.originX = 75f;
		sprite.originY = 75f;
		sprite.regionName = "whirl";
		sprite.layer = RenderLayer.ACTORS_3;
		entity.a(sprite);

		Velocity velocity = world.e(Velocity.class);
		velocity.angular = 720f;
		entity.a(velocity);

		return entity;
	}

	public static Entity createMissile(World world, float x, float y, Entity target, BulletType bt, float power) {
		Entity entity = world.e();

		Point point = world.e(Point.class);
		point.x = x;
		point.y = y;
		entity.a(point);

		// Only these three bullet types get a looping animation at 0.2 seconds per frame. Other
		// bullets show a static region.
		if (bt == BulletType.FISHING_NET_NORMAL || bt == BulletType.GHOST_BULLET || bt == BulletType.ZORF_BULLET) {
			AnimationPlayer player2 = world.e(AnimationPlayer.class);
			player2.playMode = PlayMode.LOOP;
			player2.frameDuration = 0.2f;
			entity.a(player2);
		}
		if (bt.usesAccumulator())
			entity.a(world.e(Accumulator.class));

		MissileInfo missileSlot = GameData.getInstance().missileTable.getMissile(bt.getMissileId());

		Sprite2 sprite = world.e(Sprite2.class);
		sprite.regionName = bt.getRegionName();
		sprite.width = missileSlot.width;
		sprite.height = missileSlot.height;
		sprite.alpha = 1f;
		// The origin is set to half the size taken from the missile table, so it must be set after
		// width and height.
		sprite.originX = sprite.width / 2;
		sprite.originY = sprite.height / 2;
		sprite.layer = RenderLayer.PARTICLES;
		entity.a(sprite);

		Spawner spawner = world.e(Spawner.class);
		spawner.setTarget(target,0.05f);
		spawner.velocity = missileSlot.speed;
		spawner.range = 700;
		entity.a(spawner);

		AnimationState animState = world.e(AnimationState.class);
		animState.bulletType = bt;
		animState.power = power;
		entity.a(animState);

		AmountComponent damage = world.e(AmountComponent.class);
		damage.amount = 10;
		entity.a(damage);

		Velocity velocity = world.e(Velocity.class);
		// A zero angular velocity from the bullet type leaves the component at its default.
		if(bt.getAngularVelocity() != 0){
			velocity.angular = bt.getAngularVelocity();
		}
		entity.a(velocity);

		StateStack states = world.e(StateStack.class);
		states.push(StateFactory.createDefault());
		entity.a(states);

		// Sway is added only when the bullet type gives both ends. One end alone adds nothing.
		if (bt.getSwayStart() != null && bt.getSwayEnd() != null) {
			Sway sway = world.e(Sway.class);
			sway.start = bt.getSwayStart();
			sway.end = bt.getSwayEnd();
			sway.duration = 0.2f;
			entity.a(sway);
		}

		world.a(EntityGroupManager.class).add(entity, "missile");
		entity.d();

		return entity;
	}

	public static Entity createParticleEffect(World world, float x, float y, String textureId) {
		Entity entity = world.e();

		Point point = world.e(Point.class);
		point.x = x;
		point.y = y;
		entity.a(point);

		Sprite2 sprite = world.e(Sprite2.class);
		sprite.width = 50;
		sprite.height = 50;
		sprite.regionName = textureId;
		sprite.layer = RenderLayer.PARTICLES;
		entity.a(sprite);

		AnimationPlayer player = world.e(AnimationPlayer.class);
		player.playMode = PlayMode.LOOP;
		player.frameDuration = 0.1f;
		entity.a(player);

		AmountComponent amount = world.e(AmountComponent.class);
		amount.amount = 1.1f;
		entity.a(amount);

		return entity;
	}

	public static Entity createNameTag(World world, float x, float y, String f1FontId, String name, boolean displayFlipped) {
		Entity entity = world.e();

		Point position = world.e(Point.class);
		position.x = x;
		position.y = y;
		entity.a(position);

		TextComponent text = world.e(TextComponent.class);
		text.fontName = f1FontId;
		text.text = name;
		text.flipped = displayFlipped;

		AmountComponent amount = world.e(AmountComponent.class);
		amount.amount = 2;
		// The text component is attached first, then the amount of 2 that was created before it.
		entity.a(text);

		entity.a(amount);
		entity.d();

		return entity;
	}

	public static Entity createFish(World world, int fishTypeId, int fishLevel) {
		// The FishInfo is local to this call, so its level and type reach applyEffect but nothing
		// is returned to the caller.
		FishInfo rtInfo = new FishInfo();
		rtInfo.level = fishLevel;
		rtInfo.typeId = fishTypeId;
		FishTable table = GameData.getInstance().fishTable;

		JsonValue fishData = ServiceLocator.getInstance().get(FishConfig.class).getFish(rtInfo.typeId);
		FishData stat = table.findFish(rtInfo.typeId, rtInfo.level);

		Entity entity = BehaviorRegistry.buildActor(world, fishData.get("components"));
		Registry registry = world.e(Registry.class);
		entity.a(registry);

		Sprite2 flag = ResourceRegistry.scoreFamily.a(entity);
		flag.layer = RenderLayer.FISH;

		// A default state stack is added only when viewFamily.c is false for this entity.
		if (!ResourceRegistry.viewFamily.c(entity)) {
			StateStack states = world.e(StateStack.class);
			states.push(StateFactory.createDefault());
			entity.a(states);
		}

		BehaviorRegistry.applyEffect(world, entity, rtInfo, stat);
		// "group" can be one string or an array of strings. For an array, the entity joins every
		// listed group in order.
		if (fishData.has("group")) {
			JsonValue groups = fishData.get("group");
			EntityGroupManager manager = world.a(EntityGroupManager.class);
			if (groups.isArray()) {
				for (int i = 0, n = groups.size; i < n; ++i)
					manager.add(entity, groups.getString(i));
			} else {
				manager.add(entity, groups.asString());
			}
		}

		return entity;
	}

	public static Entity createDecorator(World world, EffectType type, Entity follow, int w, int h) {
		Entity entity = world.e();

		Point point = world.e(Point.class);
		entity.a(point);

		Sprite2 sprite = world.e(Sprite2.class);
		// -1 is the marker for "use the effect type's size". If either w or h is -1, both
		// dimensions fall back to the type.
		if (w != -1 && h != -1) {
			sprite.width = w;
			sprite.height = h;
		} else {
			sprite.width = type.getWidth();
			sprite.height = type.getHeight();
		}
		sprite.regionName = type.getRegionName();
		sprite.alpha = type.getAlpha();
		sprite.layer = RenderLayer.DECORATOR;
		entity.a(sprite);

		TrackingComponent comp = world.e(TrackingComponent.class);
		comp.offsetX = 0;
		comp.offsetY = 0;
		comp.target = follow;
		entity.a(comp);

		if (type.isAnimated()) {
			AnimationPlayer player = world.e(AnimationPlayer.class);
			player.playMode = PlayMode.LOOP;
			player.frameDuration = .125f;
			entity.a(player);

			// This must come after the generic settings above, because it overwrites them. The
			// freezing effects step one frame per second and play once instead of looping.
			if (type == EffectType.FREEZING || type == EffectType.FREEZING_L) {
				player.frameDuration = 1;
				player.playMode = PlayMode.NORMAL;
			}
		}

		return entity;
	}

	public static Entity createDroppedItem(World world, ItemType it, float dropX, float dropY) {
		Entity entity = world.e();
		ItemInfo2 slot = GameData.getInstance().itemTable.getItem(it.getItemId());

		Point point = world.e(Point.class);
		point.x = dropX;
		point.y = dropY;
		entity.a(point);

		Velocity velocity = world.e(Velocity.class);
		velocity.x = 0;
		velocity.y = -80 * VolumeSettings.soundVolume;
		entity.a(velocity);

		Sprite2 sprite = world.e(Sprite2.class);
		sprite.width = slot.width;
		sprite.height = slot.height;
		sprite.layer = RenderLayer.PARTICLES;
		sprite.regionName = slot.regionName;
		entity.a(sprite);

		AnimationPlayer animPlayer = world.e(AnimationPlayer.class);
		animPlayer.playMode = PlayMode.LOOP;
		animPlayer.frameDuration = 1 / 15f;
		entity.a(animPlayer);

		VoiceComponent voice = world.e(VoiceComponent.class);
		voice.itemType = it;
		entity.a(voice);

		Step step = world.e(Step.class);
		// Large items get a 60 radius and others get 40. The special flag is only ever set to true
		// here, never cleared.
		if (it.isLarge()) {
			step.radius = 60f;
		} else {
			step.radius = 40f;
		}
		if (it.isSpecial()) {
			step.special = true;
		}
		step.priority = 1000;
		entity.a(step);

		world.a(EntityGroupManager.class).add(entity, "dropable");

		entity.d();

		return entity;
	}

	public static Entity createSceneDecorator(World world, DecorateItem dd) {
		EventBus pool = ServiceLocator.getInstance().get(EventBus.class);

		// portrait when the height exceeds the width
		boolean vertical = pool.getHeight() > pool.getWidth() ? true : false;

		Entity entity = world.e();

		Point point = world.e(Point.class);
		if (vertical) {
			// x moves right by half the item width. y measures portraitY or landscapeY down from
			// the top of the screen. With a height of 1280, portraitY 100 and an item height of
			// 60, y is 1280 - 100 + 30 = 1210.
			point.x = dd.portraitX + dd.width * .5f;
			point.y = pool.getHeight() - dd.portraitY + dd.height * .5f;
		} else {
			point.x = dd.landscapeX + dd.width * .5f;
			point.y = pool.getHeight() - dd.landscapeY + dd.height * .5f;
		}
		entity.a(point);

		Sprite2 sprite = world.e(Sprite2.class);
		sprite.width = dd.width;
		sprite.height = dd.height;
		sprite.regionName = dd.regionName;
		sprite.layer = RenderLayer.ACTORS_1;
		entity.a(sprite);

		AnimationPlayer animPlayer = world.e(AnimationPlayer.class);
		animPlayer.playMode = PlayMode.LOOP;
		animPlayer.frameDuration = 1 / 8f;
		entity.a(animPlayer);

		Holder imageInfo = world.e(Holder.class);
		imageInfo.item = dd;
		entity.a(imageInfo);

		world.a(EntityGroupManager.class).add(entity, "scene_decorator");

		entity.d();

		return entity;
	}

	public static Entity createTank(World world, PlayerProgress stats) {
		Entity tank = world.e();

		StateHolder statHolder = world.e(StateHolder.class);
		statHolder.progress = stats;
		tank.a(statHolder);

		Offset offsetComp = world.e(Offset.class);
		offsetComp.y = 20;
		tank.a(offsetComp);

		// TagManager keeps one entity per tag, so creating another tank replaces the earlier one
		// under "tank".
		world.a(TagManager.class).register("tank", tank);

		return tank;
	}

	public static Entity createFishFromSpawn(World world, FishInfo rtInfo) {
		FishTable table = GameData.getInstance().fishTable;

		JsonValue fishData = ServiceLocator.getInstance().get(FishConfig.class).getFish(rtInfo.typeId);
		FishData stat = table.findFish(rtInfo.typeId, rtInfo.level);
		// The looked-up stats are written back into the caller's FishInfo, so the caller sees
		// rtInfo.data after this call. createFish builds its own FishInfo and does not set data.
		rtInfo.data = stat;

		Entity entity = BehaviorRegistry.buildActor(world, fishData.get("components"));
		Registry registry = world.e(Registry.class);
		entity.a(registry);

		Sprite2 flag = ResourceRegistry.scoreFamily.a(entity);
		flag.layer = RenderLayer.FISH;

		if (!ResourceRegistry.viewFamily.c(entity)) {
			StateStack states = world.e(StateStack.class);
			states.push(StateFactory.createDefault());
			entity.a(states);
		}

		BehaviorRegistry.applyEffect(world, entity, rtInfo, stat);
		if (fishData.has("group")) {
			JsonValue groups = fishData.get("group");
			EntityGroupManager manager = world.a(EntityGroupManager.class);
			if (groups.isArray()) {
				for (int i = 0, n = groups.size; i < n; ++i)
					manager.add(entity, groups.getString(i));
			} else {
				manager.add(entity, groups.asString());
			}
		}

		return entity;
	}

	public static void createRandomFishOutline(World world, float x, float y, int width, boolean flipped) {
		Entity entity = world.e();

		Point position = world.e(Point.class);
		position.x = x;
		position.y = y;
		entity.a(position);

		Velocity vel = world.e(Velocity.class);
		// The sign follows flipped: true drifts right and false drifts left, at 20 to 80 per step
		// of velocity. The sprite flips the opposite way to match.
		vel.x = (flipped ? 1 : -1) * MathUtils.random(20, 80);
		vel.y = 0;
		entity.a(vel);

		Sprite2 sprite = world.e(Sprite2.class);
		sprite.width = width;
		// Integer math keeps the height in proportion to a 130 by 61 image, truncated. A width of
		// 130 gives 61, and a width of 100 gives 6100 / 130 = 46.
		sprite.height = width * 61 / 130;
		sprite.regionName = MathUtils.randomBoolean() ? "fish6" : "fish8";
		sprite.layer = RenderLayer.OUTLINE;
		sprite.flipX = !flipped;
		sprite.alpha = MathUtils.random(0.1f, 0.6f);
		entity.a(sprite);

		Display display = world.e(Display.class);
		if (MathUtils.randomBoolean(2f)) {
			display.fading = false;
			display.minAlpha = 0;
			display.maxAlpha = MathUtils.random(0.3f, 0.6f);
			display.alpha = display.maxAlpha;
			display.duration = MathUtils.random(4, 20);
			display.blinkCount = MathUtils.random(1, 4);
		} else {
			display.fading = true;
			display.repeat = true;
			display.fadeSpeed = MathUtils.random(0.1f, 0.2f);
			display.alpha = 0;
			display.maxAlpha = MathUtils.random(0.3f, 0.6f);
			display.duration = MathUtils.random(10, 30);
		}
		entity.a(display);

		entity.d();
	}

	public static void attachLink(World world, Entity follow, int subId, int dir, float offsetX, float offsetY, int target) {
		Entity link = world.e();

		Layout2 connector = world.e(Layout2.class);
		connector.subId = subId;
		connector.offsetX = offsetX;
		connector.targetId = target;
		Point vel = ResourceRegistry.velocityFamily.a(follow);
		// Only the follow entity's position at this moment is copied. Later movement of follow
		// does not change startX or startY.
		connector.startX = vel.x;
		connector.startY = vel.y;
		connector.direction = dir;
		connector.offsetY = offsetY;
		connector.follow = follow;
		link.a(connector).d();
	}

	public static void spawnBombs(World world, Array<ItemDrop> items, float space, float base) {
		// A null list is reported on standard error, and no bombs are spawned.
		if (items == null) {
			System.err.println("bomb items is null");
			return;
		}

		ItemTable2 table = GameData.getInstance().itemTable;

		// A space outside 0 to 1280 spawns nothing and gives no message.
		if (space < 0 || space > 1280f)
			return;

		for (int i = 0, n = items.size; i < n; ++i) {
			ItemDrop id = items.get(i);

			ItemInfo2 slot = table.getItem(id.itemId);

			// Each drop is rolled on its own, so one call can spawn none, some or all of the
			// items. The table lookup above runs even when the roll fails.
			if (Chance.roll(id.probability)) {
				Entity entity = world.e();

				Point point = world.e(Point.class);
				// Spawns up to 100 either side of space, and 40 to 50 above base.
				point.x = MathUtils.random(-100f, 100f) + space;
				point.y = MathUtils.random(40, 50) + base;
				entity.a(point);

				Velocity velocity = world.e(Velocity.class);
				velocity.x = 0;
				velocity.y = 150;
				entity.a(velocity);

				Sprite2 sprite = world.e(Sprite2.class);
				sprite.width = slot.width;
				sprite.height = slot.height;
				sprite.regionName = slot.regionName;
				sprite.layer = RenderLayer.PARTICLES;
				entity.a(sprite);

				AnimationPlayer animPlayer = world.e(AnimationPlayer.class);
				animPlayer.playMode = PlayMode.LOOP;
				animPlayer.frameDuration = 1 / 15f;
				entity.a(animPlayer);

				VoiceComponent voice = world.e(VoiceComponent.class);
				voice.itemType = slot.itemType;
				entity.a(voice);

				Step step = world.e(Step.class);
				step.radius = 40f;
				step.priority = 1000;
				entity.a(step);

				Bounds bound = world.e(Bounds.class);
				// Bombs and dropped items share the same lower bound of -100 on both y and minY.
				bound.y = -100;
				bound.minY = -100;
				entity.a(bound);

				world.a(EntityGroupManager.class).add(entity, "dropable");

				entity.d();
			}
		}
	}

	public static void launchThrowable(World world, ItemType it, float space, float start, float xOff, float yOff) {
		float accelY = 300;
		// launch speed needed to climb from start to yOff under accelY
		float force = (float) Math.sqrt(2 * accelY * (yOff - start));

		Entity entity = world.e();
		ItemInfo2 slot = GameData.getInstance().itemTable.getItem(it.getItemId());

		Point point = world.e(Point.class);
		point.x = space;
		point.y = start;
		entity.a(point);

		Velocity velocity = world.e(Velocity.class);
		// force / accelY is the time to reach the top of the climb, so the throw covers xOff -
		// space in that time. With force 300 it is 1 second, and space 0 with xOff 200 gives a
		// horizontal speed of 200. If yOff equals start, force is 0 and this divides by zero.
		velocity.x = (xOff - space) * 2 / ((float) force / accelY * 2);
		velocity.y = force;
		entity.a(velocity);

		Bounds bound = world.e(Bounds.class);
		bound.y = -300;
		entity.a(bound);

		Sprite2 sprite = world.e(Sprite2.class);
		sprite.width = slot.width;
		sprite.height = slot.height;
		sprite.layer = RenderLayer.PARTICLES;
		sprite.regionName = it.getRegionName();
		entity.a(sprite);

		AnimationPlayer animPlayer = world.e(AnimationPlayer.class);
		animPlayer.playMode = PlayMode.LOOP;
		animPlayer.frameDuration = 1 / 15f;
		entity.a(animPlayer);

		AmountComponent dmg = world.e(AmountComponent.class);
		dmg.amount = 10;
		entity.a(dmg);

		Step step = world.e(Step.class);
		step.shape = 2;
		// Bombs keep the sprite size as their rectangular hit area. Every other item gets 1.5
		// times the sprite size.
		step.width = sprite.width * (it == ItemType.BOMB ? 1f : 1.5f);
		step.height = sprite.height * (it == ItemType.BOMB ? 1f : 1.5f);
		step.priority = 1000;
		entity.a(step);

		Counted counted = world.e(Counted.class);
		counted.itemType = it;
		entity.a(counted);

		world.a(EntityGroupManager.class).add(entity, "throwable");

		entity.d();
	}

	public static void dropItem(World world, ItemInfo2 slot, float x, float y) {
		Entity entity = world.e();

		Point point = world.e(Point.class);
		point.x = x;
		point.y = y;
		entity.a(point);

		Velocity velocity = world.e(Velocity.class);
		velocity.x = 0;
		velocity.y = 150;
		entity.a(velocity);

		Sprite2 sprite = world.e(Sprite2.class);
		sprite.width = slot.width;
		sprite.height = slot.height;
		sprite.regionName = slot.regionName;
		sprite.layer = RenderLayer.PARTICLES;
		entity.a(sprite);

		AnimationPlayer animPlayer = world.e(AnimationPlayer.class);
		animPlayer.playMode = PlayMode.LOOP;
		animPlayer.frameDuration = 1 / 15f;
		entity.a(animPlayer);

		VoiceComponent voice = world.e(VoiceComponent.class);
		voice.itemType = slot.itemType;
		entity.a(voice);

		Step step = world.e(Step.class);
		step.radius = 40f;
		step.priority = 1000;
		entity.a(step);

		Bounds bound = world.e(Bounds.class);
		bound.y = -100;
		bound.minY = -100;
		entity.a(bound);

		world.a(EntityGroupManager.class).add(entity, "dropable");

		entity.d();
	}

	public static Entity createSirenSpell(World world, float x, float y) {
		Entity entity = world.e();

		Point point = world.e(Point.class);
		point.x = x;
		point.y = y;
		entity.a(point);

		Sprite2 sprite = world.e(Sprite2.class);
		sprite.width = 360;
		sprite.height = 360;
		// The origin is half of the 360 size, so the rotation turns around the center.
		sprite.originX = 180f;
		sprite.originY = 180f;
		sprite.regionName = "siren_spell_outline";
		sprite.layer = RenderLayer.ACTORS_3;
		entity.a(sprite);

		Velocity velocity = world.e(Velocity.class);
		velocity.angular = 720f;
		entity.a(velocity);

		return entity;
	}

	public static void createFishOutline(World world, float x, float y, int width, boolean flipped) {
		Entity entity = world.e();

		Point position = world.e(Point.class);
		position.x = x;
		position.y = y;
		entity.a(position);

		Velocity vel = world.e(Velocity.class);
		vel.x = (flipped ? 1 : -1) * MathUtils.random(20, 80);
		vel.y = 0;
		entity.a(vel);

		Sprite2 sprite = world.e(Sprite2.class);
		sprite.width = width;
		// Integer math keeps the height in proportion to a 254 by 156 image, truncated. A width of
		// 100 gives 15600 / 254 = 61.
		sprite.height = width * 156 / 254;
		sprite.regionName = "fish_outline";
		sprite.layer = RenderLayer.OUTLINE;
		sprite.flipX = !flipped;
		sprite.alpha = MathUtils.random(0.1f, 0.6f);
		entity.a(sprite);

		AnimationPlayer player = world.e(AnimationPlayer.class);
		player.playMode = PlayMode.LOOP;
		player.frameDuration = 0.2f;
		entity.a(player);

		Display display = world.e(Display.class);
		if (MathUtils.randomBoolean(0.5f)) {
			display.fading = false;
			display.repeat = true;
			display.minAlpha = 0;
			display.maxAlpha = MathUtils.random(0.3f, 0.6f);
			// The blinking variant starts fully hidden at minAlpha. The random outline's blinking
			// variant starts at maxAlpha instead.
			display.alpha = display.minAlpha;
			display.duration = MathUtils.random(4, 20);
			display.blinkCount = MathUtils.random(2, 4);
		} else {
			display.fading = true;
			display.repeat = true;
			display.fadeSpeed = MathUtils.random(0.1f, 0.2f);
			display.alpha = 0;
			display.maxAlpha = MathUtils.random(0.3f, 0.6f);
			display.duration = MathUtils.random(10, 30);
		}
		entity.a(display);

		entity.d();
	}

	public static void createThrownItem(World world, ItemType it, float x, float y) {
		Entity entity = world.e();
		ItemInfo2 slot = GameData.getInstance().itemTable.getItem(it.getItemId());

		Point point = world.e(Point.class);
		point.x = x;
		point.y = y;
		entity.a(point);

		Velocity velocity = world.e(Velocity.class);
		velocity.x = 0;
		velocity.y = -150;
		entity.a(velocity);

		Bounds bound = world.e(Bounds.class);
		bound.y = -100;
		entity.a(bound);

		Sprite2 sprite = world.e(Sprite2.class);
		sprite.width = slot.width * 3 / 2;
		sprite.height = slot.height * 3 / 2;
		sprite.layer = RenderLayer.PARTICLES;
		sprite.regionName = it.getRegionName();
		entity.a(sprite);

		AnimationPlayer animPlayer = world.e(AnimationPlayer.class);
		animPlayer.playMode = PlayMode.LOOP;
		animPlayer.frameDuration = 1 / 15f;
		entity.a(animPlayer);

		AmountComponent dmg = world.e(AmountComponent.class);
		dmg.amount = 10;
		entity.a(dmg);

		Step step = world.e(Step.class);
		step.shape = 1;
		step.radius = sprite.width;
		step.priority = 1000;
		entity.a(step);

		Counted counted = world.e(Counted.class);
		counted.itemType = it;
		entity.a(counted);

		world.a(EntityGroupManager.class).add(entity, "throwable");

		entity.d();
	}

	public static void createKissHearts(World world, float x, float y) {
		// There are always exactly three hearts, placed within 10 horizontally and 20 vertically
		// of the given point.
		for (int i = 0, n = 3; i < n; i++) {
			Entity entity = world.e();

			Point point = world.e(Point.class);
			point.x = MathUtils.random(-10, 10) + x;
			point.y = MathUtils.random(-20, 20) + y;
			entity.a(point);

			Velocity velocity = world.e(Velocity.class);
			velocity.x = 0;
			velocity.y = 50 + MathUtils.random() * 30;
			entity.a(velocity);

			// Each heart is a square between 10 and 21 wide after truncation. The scale starts at
			// 0.
			int s = (int) (10 + MathUtils.random() * 12);
			Sprite2 sprite = world.e(Sprite2.class);
			sprite.width = s;
			sprite.height = s;
			sprite.alpha = 1;
			sprite.regionName = "kiss_heart";
			sprite.layer = RenderLayer.PARTICLES;
			entity.a(sprite);

			AmountComponent dmg = world.e(AmountComponent.class);
			dmg.amount = 2 + MathUtils.random() * 2;
			entity.a(dmg);

			Scale scale = world.e(Scale.class);
			scale.value = 0;
			entity.a(scale);

			world.a(EntityGroupManager.class).add(entity, "bubble");

			entity.d();
		}
	}

	public static void createBubbles(World world, float x, float y) {
		// Spawns 12 to 20 bubbles, inclusive at both ends, within 10 horizontally and 60
		// vertically of the point.
		for (int i = 0, n = MathUtils.random(12, 20); i < n; i++) {
			Entity entity = world.e();

			Point point = world.e(Point.class);
			point.x = MathUtils.random(-10, 10) + x;
			point.y = MathUtils.random(-60, 60) + y;
			entity.a(point);

			Velocity velocity = world.e(Velocity.class);
			velocity.x = 0;
			velocity.y = 80 + MathUtils.random() * 30;
			entity.a(velocity);

			// Each bubble is a square between 3 and 14 wide after truncation. The scale starts at
			// 0.
			int s = (int) (3 + MathUtils.random() * 12);
			Sprite2 sprite = world.e(Sprite2.class);
			sprite.width = s;
			sprite.height = s;
			sprite.alpha = 1;
			sprite.regionName = "bubble";
			sprite.layer = RenderLayer.PARTICLES;
			entity.a(sprite);

			AmountComponent dmg = world.e(AmountComponent.class);
			dmg.amount = 4 + MathUtils.random() * 5;
			entity.a(dmg);

			Scale scale = world.e(Scale.class);
			scale.value = 0;
			entity.a(scale);

			world.a(EntityGroupManager.class).add(entity, "bubble");

			entity.d();
		}
	}

	public static void createNpc(World world, float startX, float endX) {

		Entity entity = world.e();

		Sprite2 sprite = world.e(Sprite2.class);
		sprite.layer = RenderLayer.PARTICLES;
		sprite.regionName = "pic_question";
		sprite.width = 90;
		sprite.height = 90;
		entity.a(sprite);

		Point point = world.e(Point.class);
		// The NPC starts at least 100 from either side of the screen, using
		// RegionLayout.screenWidth at the time of the call.
		point.x = MathUtils.random(100f, RegionLayout.screenWidth - 100f);
		point.y = -50;
		entity.a(point);

		Velocity velocity = world.e(Velocity.class);
		velocity.y = 50 + MathUtils.random() * 30;
		entity.a(velocity);

		Step step = world.e(Step.class);
		step.width = 92f;
		step.height = 92f;
		step.shape = 2;
		step.priority = 1000;
		entity.a(step);

		entity.a(world.e(AnimationPlayer.class));

		StateStack states = world.e(StateStack.class);
		// This NPC starts in WanderState rather than the default state that missiles and fish get.
		states.push(StateFactory.create(WanderState.class));
		entity.a(states);

		AmountComponent health = world.e(AmountComponent.class);
		health.amount = 20;
		entity.a(health);

		Index subId = world.e(Index.class);
		subId.value = 1;
		entity.a(subId);

		world.a(EntityGroupManager.class).add(entity, "npc");

		entity.d();

	}

}
