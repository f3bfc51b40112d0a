/*
 * A table cell that draws the view_bg9 skin background and centers one animated icon scaled to
 * fit. ShareRewardDialog uses one cell for each share reward, and the cell keeps a reference to
 * that owning dialog.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.effects.AnimatedImage;
import com.jalvaza.lwpgames.fish.TextureAssets;

class RewardItemCell extends Table {
	final ShareRewardDialog owner;

	public RewardItemCell(ShareRewardDialog owner, AnimatedDrawable icon) {
		this.owner = owner;
		setBackground(ServiceLocator.getInstance().get(TextureAssets.class).getSkin().getDrawable("view_bg9"));
		add(new AnimatedImage(icon, Scaling.fit)).expand().center();
	}
}
