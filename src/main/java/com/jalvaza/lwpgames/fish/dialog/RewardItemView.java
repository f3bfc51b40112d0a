/*
 * A horizontal pair of an animated icon and an amount label; RewardDialog uses one for each reward
 * slot and updates both parts through the two setters.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.effects.AnimatedImage;

class RewardItemView extends HorizontalGroup {
	AnimatedImage icon;

	Label amountLabel;

	public RewardItemView(AnimatedDrawable icon, LabelStyle labelStyle) {

		this.icon = new AnimatedImage(icon);

		amountLabel = new Label("+0", labelStyle);

		addActor(this.icon);
		addActor(amountLabel);
	}

	public void setAmount(int amount) {
		// The label starts as "+0", but setAmount writes an x prefix, so 30 gives "x30".
		amountLabel.setText("x" + amount);
	}

	public void setIcon(AnimatedDrawable icon) {
		this.icon.setDrawable(icon);
	}

}
