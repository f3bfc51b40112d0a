/*
 * Runs a mission's boss-spawn schedule and pays out when it is done. startMission loads the
 * mission's spawn entries, finds the highest wave and announces wave 1 of that total on event
 * 1022. Each processed interval advances a counter and releases the head entry as a kind-9 message
 * once the counter reaches its tick, announcing each new wave. When the list is empty and no boss
 * or droppable entities remain, the system stops and grants money and experience.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.Entity;
import com.artemis.systems.IntervalEntitySystem;
import com.artemis.utils.Bag;
import com.artemis.utils.ImmutableBag;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.ResourceRegistry;
import com.jalvaza.lwpgames.fish.config.BossSpawn;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.jalvaza.lwpgames.fish.config.MissionTable;
import com.jalvaza.lwpgames.fish.event.GenericMessage;
import com.jalvaza.lwpgames.fish.model.SpellCooldowns;
import com.jalvaza.lwpgames.fish.util.GameHelper;

import java.util.ArrayList;
import com.badlogic.gdx.utils.Pools;

public class DungeonSystem extends IntervalEntitySystem {


	MissionTable missionData;
	Mission currentMission;
	ArrayList<BossSpawn> bossTicks = new ArrayList<BossSpawn>();


	/**
	 * Counts processed intervals since the mission started, not seconds, and is compared directly
	 * with each entry's tick.
	 */
	float elapsed;
	boolean started;
	int currentLevel;
	
	public DungeonSystem(MissionTable missionData){
		super(Aspect.getEmpty(), 1);
		this.missionData=missionData;
	}
	
	@Override
	protected boolean checkProcessing() {
		// Interval processing runs only between startMission and stop.
		return started && super.checkProcessing();
	}

	public Mission getCurrentMission(){
		return currentMission;
	}
	public boolean isBossRunOut(){
		return started&&bossTicks.size()==0;
	}
	public boolean isStart(){
		return started ;
	}
	int maxWave;
	int lastWave=-1;
	@Override
	protected void processEntities(ImmutableBag<Entity> entities) {
		if(started){
			ServiceLocator.getInstance().get(SpellCooldowns.class ).tick();
			if(bossTicks.size()>0){
				// Only the head entry is examined and at most one entry is released per pass, so
				// spawns fire in list order.
				BossSpawn boss=bossTicks.get(0);
				elapsed++;
				// hold a new wave back while bosses of the previous one are alive
				if(boss.wave>lastWave&&ResourceRegistry.bossTag.size()>0){
					// Clamping to one below the tick keeps the spawn from firing this pass: with
					// tick 30 and a counter of 45, it drops to 29 and waits.
					elapsed=Math.min(elapsed, boss.tick-1);
				}
				if(elapsed >=boss.tick){
					GenericMessage message = Pools.obtain(GenericMessage.class);
					message.kind = 9;
					message.payload=boss;
					world.getSystem(DispatchEventSystem.class).postEvent(message);
					bossTicks.remove(0);
					if(lastWave!=boss.wave){
						ServiceLocator.getInstance().get(EventBus.class).send(1022, new int[]{boss.wave, maxWave});
						lastWave=boss.wave;
					}
				}
			}else if(ResourceRegistry.bossTag.size()==0&&ResourceRegistry.dropableTag.size()==0){
				
				//boss死了
				GameHelper.updateTotals();
				ServiceLocator.getInstance().get(EventBus.class).send(1010, null);
				// Stopping first makes checkProcessing block later passes, so the rewards below
				// are granted once per start.
				stop();
				GameData.getInstance().tankInfo.money+=currentMission.rewardMoney;
				Bag<Entity> bag =ResourceRegistry.defenderTag;
				for(int i=0;i<bag.size();i++){
					ResourceRegistry.animationFamily.get( bag.get(i)).owner.exp+=currentMission.rewardExp;
				}
			}
		}
	}

	public void restartMission(){
		startMission(currentLevel);
	}
	public void startMission(int level) {
		started = true;
		elapsed = 0;
		currentLevel=level;
		currentMission=missionData.getMission(level);
		bossTicks.clear();
		bossTicks.addAll(currentMission.monsters);
		maxWave=1;
		for(int i=0,m=bossTicks.size();i<m;i++){
			BossSpawn boss=bossTicks.get(i);
			if(boss.wave>maxWave){
				maxWave=boss.wave;
			}
		}
		// Wave 1 is announced just below, so a wave-1 entry neither announces again when it spawns
		// nor is held back by living bosses.
		lastWave=1;
		ServiceLocator.getInstance().get(EventBus.class).send(1022, new int[]{1, maxWave});
	}

	public void stop() {
		started = false;
	}

	

}
