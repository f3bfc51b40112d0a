/*
 * Confirms a level-up for one fish. On "ok" it checks the requirements again against current
 * GameData. It then either posts event 2017 with the fish on the EventBus or shows a "can't
 * levelup." toast.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;

public class LevelUpDialog extends BaseDialog{
	
	GameHud toast;
	FishInfo item;
	
	private boolean initLayout(){
		
		FishData data = item.fishData;
		// These are the same checks as the bag's level-up marker. Exp must be reached, and a
		// levelupExp of -1 blocks the level-up. There must be enough money, and every required
		// item id other than -1 must be owned in its paired quantity.
		if(data.levelupExp != -1 && item.exp >= data.levelupExp){
			GameData gd = GameData.getInstance();
			if(gd.tankInfo.money >=  data.levelupMoney){
				for(int i = 0, length = data.levelupItems.length; i < length; i++){
					int item = data.levelupItems[i];
					int q = data.levelupQuantities[i];
					if(item != -1 && gd.tankInfo.getItemQuantity(item) < q){
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void result(Object object) {
		if("ok" ==  object){
			if(initLayout()){
				//升级事件
				ServiceLocator.getInstance().get(EventBus.class).post(2017, item);
			}else{
				toast.addMessage("can't levelup.");
			}
		}
	}

	protected LevelUpDialog() {
		super(null, null);
	}
}
