/*
 * Builds a shop page with one ShopItemPanel for each store item of category 4, placed in a
 * GridGroup. Each panel shows the coin drawable with the item's token count, the item's own sprite
 * and its buy price. All panels share one CoinClickListener, which finds the item through the
 * panel's user object. The grid is built once in the constructor; show and hide only toggle
 * visibility.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.ui2.GridGroup;
import com.jalvaza.lwpgames.fish.ui2.ShopItemPanel;

import java.util.Map;

public class CoinPage extends Table implements ShopPage {
	/**
	 * One listener instance serves every panel, because it reads the item from the clicked actor
	 * rather than holding it.
	 */
	ClickListener clickListener = new CoinClickListener(this);
	TabPanel shop;

	public CoinPage(TabPanel shop) {
		this.shop = shop;
		build();
	}

	private void build() {		
		GridGroup grid = new GridGroup(1, 4);
		grid.setSpacing(20, 0);
		Map<?, StoreItemInfo> storeItems = GameData.getInstance().storeTable.items;
		Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
		Drawable coin = skin.getDrawable("pic_money_top");
		for (StoreItemInfo item : storeItems.values()) {
			// Only category 4 entries are used. There is no sort, so panels follow the map's
			// iteration order.
			if (item.category != 4) {
				continue;
			}
			ShopItemPanel panel = new ShopItemPanel();
			panel.setItem(coin, item.tokens);
			panel.setItemDrawable(skin.getDrawable(item.spriteName));
			// The cast to int drops any fractional part of buyPrice.
			panel.setAmount((int)item.buyPrice);
			panel.addListener(clickListener);
			// CoinClickListener reads this user object to know which item to purchase.
			panel.setUserObject(item);
			grid.addActor(panel);
		}
		
		add(grid).expand().pad(30, 30, 60, 30).fillX().height(400).top();
	}

	@Override
	public void show() {
		setVisible(true);
		
	}

	@Override
	public void hide() {
		setVisible(false);
		
	}

}
