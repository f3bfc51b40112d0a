/*
 * A horizontal bar of four tab buttons. Each button stores its page id as its user object: 100
 * level, 101 coin, 102 tool, 103 fish. All four share one TabSelectListener. A ButtonGroup links
 * the buttons so they check as a set. select(index) checks a button by its position in the bar,
 * not by page id.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;

public class TabBar extends HorizontalGroup {
	private EventListener tabListener = new TabSelectListener(this);
	Button levelTab;
	Button coinTab;
	Button toolTab;
	Button fishTab;
	TabPanel shop;
	
	
	public TabBar(TabPanel shop) {
		this.shop = shop;
		build();
	}
	
	private void build() {
		Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
		// Children are added in the order level, fish, tool, coin. select() indexes this order.
		addActor(levelTab = new Button(skin.getDrawable("tab_fishes_normal"), skin.getDrawable("tab_fishes_press"), skin.getDrawable("tab_fishes_press")));
		addActor(fishTab = new Button(skin.getDrawable("tab_food_normal"), skin.getDrawable("tab_food_press"), skin.getDrawable("tab_food_press")));
		addActor(toolTab = new Button(skin.getDrawable("tab_tools_normal"), skin.getDrawable("tab_tools_press"), skin.getDrawable("tab_tools_press")));
		addActor(coinTab = new Button(skin.getDrawable("tab_money_normal"), skin.getDrawable("tab_money_press"), skin.getDrawable("tab_money_press")));
		
		levelTab.addListener(tabListener);
		coinTab.addListener(tabListener);
		toolTab.addListener(tabListener);
		fishTab.addListener(tabListener);
		
		// These ids match the cases in PageStack.createPage.
		levelTab.setUserObject(100);
		coinTab.setUserObject(101);
		toolTab.setUserObject(102);
		fishTab.setUserObject(103);
		
		// The group is not stored because each button keeps a reference to it once added, which is
		// enough for grouped checking.
		new ButtonGroup<Button>(levelTab, toolTab, coinTab, fishTab);
	}
	
	public void select(int index) {
		// An out-of-range index is ignored. select(1) checks fishTab, whose page id is 103.
		if (index < getChildren().size) {
			Button button = (Button)getChildren().get(index);
			button.setChecked(true);
		}
	}
}
