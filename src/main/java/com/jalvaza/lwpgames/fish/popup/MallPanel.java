/*
 * Builds the shop dialog once from the store table. It shows an ad banner for players below level
 * 50, then a vertically scrolling table with one cell per category 5 item, and all cells share one
 * click listener. removeAd drops the banner once the level reaches 50 and gives the freed height
 * to the scroll area.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.ui2.FishDialog;
import com.jalvaza.lwpgames.fish.util.GameHelper;

/**
 * @Title: MallPanel.java
 * @Description: 商店界面
 */
public class MallPanel extends FishDialog {

	ScrollPane scrollPane;
	Image adImage;
	Table contentTable;
	ClickListener itemClickListener = new MallItemClickListener(this);

	public MallPanel(Skin skin) {
		super(skin.getRegion("text_mall"), skin);
		buildLayout();
	}

	private void buildLayout() {
		Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();

		GameData gd = GameData.getInstance();
		contentTable = new Table();
		// The level is checked only here and in removeAd, so the banner stays until removeAd is
		// called even after the level passes 50.
		if (gd.tankInfo.level < 50) {
			adImage = new Image(skin, "shop_ad");
			contentTable.add(adImage).pad(20, 30, 20, 30);
		}
		Table table = new Table();
		table.defaults().expandX().center().pad(0, 10, 20, 10);

		// 钻石
		int i = 0;
		MallItemCell cell;
		for (StoreItemInfo item : gd.storeTable.items.values()) {
			if (item.category != 5) {
				continue;
			}
			
			cell = new MallItemCell(this);
			cell.bind(item, item.introduction);
			// Children ignore touch, so clicks land on the cell itself and the shared listener
			// reads the cell's user object.
			GameHelper.disableChildTouch(cell);
			cell.addListener(itemClickListener);
			table.add(cell);
			i++;
			// The break happens only when i reaches 4. Cells 1 to 4 form the first row, and all
			// later cells share the second row.
			if (i == 4)  {
				table.row();
			}
		}

		scrollPane = new ScrollPane(table);
		// Horizontal scrolling is off and vertical scrolling is on.
		scrollPane.setScrollingDisabled(true, false);

		contentTable.row();
		contentTable.add(scrollPane).expandX().height(350).pad(0, 20, 0, 20);
		setContent(contentTable, 0, 10, 10, 10);

		setMinSize(1000, 630);
	}

	public void removeAd() {
		if (GameData.getInstance().tankInfo.level >= 50 && adImage != null) {
			adImage.remove();
			adImage = null;
			// 550 replaces the 350 set in buildLayout, taking over the banner's space.
			contentTable.getCell(scrollPane).height(550);
		}
	}
}
