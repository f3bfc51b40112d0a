/*
 * Receives the EgamePay outcome for one store item and forwards it to the game's
 * FloatingTextListener: success goes to showPrimary, failure to showSecondary and cancel to
 * showTertiary.
 */
package com.jalvaza.lwpgames.fish.android.service;

import cn.egame.terminal.paysdk.EgamePayListener;

import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.platform.FloatingTextListener;

import java.util.Map;

class PayListener implements EgamePayListener {
    final GameAndroidService service;
	private final FloatingTextListener callback;
	private final StoreItemInfo payment;

	PayListener(GameAndroidService service, FloatingTextListener callback, StoreItemInfo payment) {
	    this.service = service;
		this.callback = callback;
	    this.payment=payment;
    }

	@Override
		public void payCancel(Map<String, String> arg0) {
			// Each outcome passes buyPrice, a tag built from sellPrice (a sellPrice of 5 gives
			// "aiyouxi_5") and the number 1; when callback is null, the outcome is dropped.
			if (callback != null) callback.showTertiary(payment.buyPrice, "aiyouxi_" +payment.sellPrice, 1);
		}

		@Override
		public void payFailed(Map<String, String> arg0, int arg1) {
			if (callback != null) callback.showSecondary(payment.buyPrice, "aiyouxi_" +payment.sellPrice, 1);
			System.out.println("failed arg0="+arg0+" arg1="+arg1);
		}

		@Override
		public void paySuccess(Map<String, String> arg0) {
			if (callback != null) callback.showPrimary(payment.buyPrice, "aiyouxi_" +payment.sellPrice, 1);
		}
}
