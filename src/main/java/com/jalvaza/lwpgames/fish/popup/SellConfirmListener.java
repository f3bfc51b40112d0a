/*
 * Runs when the player confirms a sale from SellDialog. It adds unitPrice times quantity to money,
 * takes that many items, saves the profile, posts event 2016 and shows the amount earned; for
 * example, 4 items at 15 give 60. onClose does nothing.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;

class SellConfirmListener implements ConfirmCallback{
	
	final SellDialog dialog;
	
	SellConfirmListener(SellDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onConfirm() {
		GameData gd = GameData.getInstance();
		PlayerProgress inv = gd.tankInfo;
		inv.money += dialog.unitPrice * dialog.quantity;
		inv.takeItem(dialog.itemId, dialog.quantity);
		// The profile is written after both the money and item changes, so the saved profile holds
		// both.
		gd.writeProfile();
		
		//通知出售完成
		ServiceLocator.getInstance().get(EventBus.class).post(2016, null);
		dialog.toast.addMessage("成功出售,获得" + dialog.unitPrice * dialog.quantity + "金币");
	}}
