/*
 * A stage-sized panel holding one image that fills it. fitRegion stretches a texture region over
 * the panel and multiplies the region's right texture coordinate U2 by the ratio of the region's
 * height/width aspect to the panel's, then returns that ratio.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.engine.framework.ui.BasePanel;
import com.gamekit.core.ui.BaseStage;

public class ScaledImagePanel extends BasePanel {
	private BaseStage parent;
	private Image image;

	public ScaledImagePanel(BaseStage parent) {
		this.parent = parent;
		setSize(parent.getWidth(), parent.getHeight());

		image = new Image();
		image.setFillParent(true);
		addActor(image);
	}

	public float fitRegion(TextureRegion tr) {
		float w = getWidth();
		float h = getHeight();
		float r1 = h / w;
		float r2 = tr.getRegionHeight() / (float) tr.getRegionWidth();
		// Example: an 800x480 panel gives r1 0.6 and a 512x512 region gives r2 1.0, so scale is
		// about 1.667 and U2 grows by that factor.
		float scale = r2 / r1;

		image.setBounds(0, 0, w, h);

		// Working on a copy leaves the caller's region with its own U2.
		TextureRegion newTr = new TextureRegion(tr);
		newTr.setU2(newTr.getU2() * scale);

		image.setDrawable(new TextureRegionDrawable(newTr));
		return scale;
	}
}
