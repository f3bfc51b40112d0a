/*
 * Sizes and centres the content sprite during layout. It turns the dialog's answer into an
 * EventBus event: 1012 for "ok" and 1011 for any other result, both with no payload.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.math.MathUtils;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;

public class ResultDialog extends BaseDialog{

	@Override
	public void layout() {
		super.layout();

		float width = contentSprite.getRegionWidth();
		float w, h, x, y, ratio;
		ratio = contentSprite.getRegionHeight() / width;
		// Width is 60% of the dialog, kept between half and all of the region width. A 400x200
		// region in a 1000-wide dialog gives 600, which is clamped to 400, and the height becomes
		// 400*0.5=200.
		w = MathUtils.clamp(getWidth() * .6f, width * .5f, width);
		h = w * ratio;
		x = (getWidth() - w) * .5f;
		y = getHeight() - contentSprite.getHeight() * .8f;
		contentSprite.setBounds(x, y, w, h);
	}

	@Override
	protected void result(Object object) {
		// 确认与取消各发送不同的事件
		if ("ok" == object) {
			ServiceLocator.getInstance().get(EventBus.class).post(1012, null);
		} else {
			ServiceLocator.getInstance().get(EventBus.class).post(1011, null);
		}
	}

	protected ResultDialog() {
		super(null, null);
	}
}
