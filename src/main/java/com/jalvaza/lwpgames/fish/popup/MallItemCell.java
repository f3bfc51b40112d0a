/*
 * Builds one shop cell with a diamond count row, an icon scaled to fit at 130 high and a yellow
 * price, plus a discount badge over the top-left corner. The constructor fills in placeholder
 * content. bind sets a store item's values and stores the item as the user object, which
 * MallItemClickListener reads on click.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;

class MallItemCell extends Table {
	final MallPanel panel;
	Label countLabel;
	Label priceLabel;
	Image discountBadge;
	Image icon;

	public MallItemCell(final MallPanel panel) {
		super();
		this.panel = panel;

		TextureAssets res = ServiceLocator.getInstance().get(TextureAssets.class);
		Skin skin = res.getSkin();
		setBackground(skin.getDrawable("mall_things_bg2"));

		LabelStyle style = new LabelStyle(res.getSystemFont(), Color.WHITE);
		HorizontalGroup group = new HorizontalGroup();
		group.addActor(new Image(skin, "pic_diamond_top_small"));
		group.addActor(new Label("x", style));
		group.addActor(countLabel = new Label("300", style));
		group.space(10);
		add(group).center();
		row();
		add(icon = new Image(skin.getDrawable("mall_diamond1"), Scaling.fit)).height(130);
		row();
		add(priceLabel = new Label("", new LabelStyle(res.getSystemFont(),
				Color.YELLOW)));
		discountBadge = new Image(skin, "discount95");
		discountBadge.pack();
		// The badge is added with addActor rather than as a table cell, so the table layout
		// ignores it and layout places it by hand.
		addActor(discountBadge);
	}

	public void bind(StoreItemInfo item, String discountBadge) {
		TextureAssets res = ServiceLocator.getInstance().get(TextureAssets.class);
		Skin skin = res.getSkin();
		countLabel.setText(String.valueOf(item.tokens));
		// buyPrice is cast to int, so a price of 6.5 shows as ￥6.
		priceLabel.setText("￥" + String.valueOf((int) item.buyPrice));

		icon.setDrawable(skin.getDrawable(item.spriteName));
		
		this.setUserObject(item);

		// The name "discount10" hides the badge. Any other value is looked up as a skin drawable,
		// so it must exist in the skin.
		if ("discount10".equals(discountBadge)) {
			this.discountBadge.setVisible(false);
		} else {
			this.discountBadge.setVisible(true);
			this.discountBadge.setDrawable(skin.getDrawable(discountBadge));
		}
	}

	@Override
	public void layout() {
		super.layout();
		// This runs after the table layout, so getHeight is final here. The badge's top edge meets
		// the cell's top, 2 units in from the left.
		discountBadge.setPosition(2, getHeight() - discountBadge.getHeight());
	}
}
