/*
 * Once per interval, adds activity-based experience to every linked fish and picks one damaged
 * fish to heal. begin resets the pass state, process credits experience, clears the distance
 * counter, accumulates a recovery figure and checks for unlockable models, and end acts on the
 * results. end notifies event 2004 if any fish can unlock, heals the chosen fish by 1% of its
 * maximum, and always reports the recovery figure on event 989.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.IntervalEntityProcessingSystem;
import com.jalvaza.lwpgames.fish.EntityFactory;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.component.Health;
import com.jalvaza.lwpgames.fish.component.Link;
import com.jalvaza.lwpgames.fish.component.Point;
import com.jalvaza.lwpgames.fish.component.Tint;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.util.GameHelper;

//更新鱼的属性 
public class FishModelSystem extends IntervalEntityProcessingSystem {

	private boolean showLevelTip;
	float baseExp = 500;
	float currentMaxPercent;
	float recoveTime;
	Entity recoverFish;

	GameData gameData;

	PlayerProgress tankInfo;

	public FishModelSystem() {
		super(Aspect.getAspectForAll(Link.class), 1);
	}

	@Override
	protected void begin() {
		super.begin();

		showLevelTip = false;
		recoverFish = null;
		// Starting at -1 means the first damaged fish seen is always chosen.
		currentMaxPercent=-1;
		recoveTime = 0;
	}

	@Override
	protected void end() {
		super.end();

		if (showLevelTip) {

			GameHelper.notifyServer(2004, null);
		}
		if (recoverFish != null) {
			Link link = ResourceRegistry.animationFamily.get(recoverFish);
			Point velocity = ResourceRegistry.velocityFamily.get(recoverFish);
			Tint fa = ResourceRegistry.transformFamily.get(recoverFish);
			Health ch = ResourceRegistry.bodyFamily.get(recoverFish);

			// Math.round rounds half up: a maximum of 250 heals 3, and the total is capped at the
			// maximum.
			int heal = Math.round(link.target.hp * 0.01f);
			link.owner.hp = (int) Math.min(heal + link.owner.hp,
					link.target.hp);
			// The Tint and Health components are synced to the new value so displays show the
			// heal.
			fa.count = ch.value = link.owner.hp;
			fa.total = ch.max = link.target.hp;
			fa.spawnTime = 4f;
			EntityFactory.createNameTag(world, velocity.x, velocity.y,
					"particles/bleeding/blood2.p", "particles/bleeding/", true);

		}
		// Cast to int truncates: 73.9 is reported as 73.
		GameHelper.notifyServer(989, (int) recoveTime);
	}

	@Override
	public void initialize() {
		this.gameData = GameData.getInstance();
		this.tankInfo = gameData.tankInfo;
	}

	@Override
	protected void process(Entity e) {
		Link link = ResourceRegistry.animationFamily.get(e);
		
		//记录鱼的经验值
		link.owner.exp += (link.distance+1);
		if (link.owner.hp < link.target.hp) {
			float percent = link.owner.hp / link.target.hp;
			System.out.println("percent=" + percent + " recoverTime="
					+ recoveTime + " category=" + link.owner.type);
			// A fish at half health adds 50.
			recoveTime += ((1 - percent) * 100);
			// The damaged fish with the highest health ratio is chosen for healing, and on ties
			// the earlier one wins.
			if (percent > currentMaxPercent) {
				currentMaxPercent = percent;
				this.recoverFish = e;
			}
		}
		
		//重置活动距离
		link.distance = 0;

		if (!showLevelTip) {
			//记录可以解锁的鱼类模型
			showLevelTip = GameHelper.canUnlock(link.owner, gameData);
		}
	}

	

}
