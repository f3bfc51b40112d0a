/*
 * A Stack that holds the shop pages and creates each one the first time its id is selected. Ids
 * 100, 101, 102 and 103 map to the level, coin, tool and fish pages. Each page stores its id as
 * its user object, which select and refreshSelection parse back to find it. select shows the
 * matching page and hides the others. refreshSelection calls show again on the current page.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;

class PageStack extends Stack {
	TabPanel shop;
	/**
	 * -1 means no page has been selected yet; refreshSelection then does nothing.
	 */
	int selectedId = -1;
	
	public PageStack(TabPanel shop) {
		this.shop = shop;
	}
	
	private ShopPage createPage(int pageId) {
		ShopPage page = null;
		// An unknown id leaves page null, and select then adds nothing.
		switch (pageId) {
		case 100: {
			page = new LevelPage(shop);
			((LevelPage)page).setUserObject(pageId);
			break;
		}
		case 101: {
			page = new CoinPage(shop);
			((CoinPage)page).setUserObject(pageId);
			break;
		}
		case 102: {
			page = new ToolPage(shop);
			((ToolPage)page).setUserObject(pageId);
			break;
		}
		case 103: {
			page = new FishPage(shop);
			((FishPage)page).setUserObject(pageId);
			break;
		}
		}
		return page;
	}
	
	public void refreshSelection (){
		if (selectedId != -1) {
			for (Actor page : getChildren()) {
				// Every child must have a user object whose text parses as an int. createPage
				// stores an Integer, which satisfies this.
				int id = Integer.parseInt(page.getUserObject().toString());
				if (selectedId == id) {
					((ShopPage) page).show();
				}
			}
		}
	}
	
	public void select(int pageId) {
		selectedId = pageId;
		boolean found = false;
		for (Actor page : getChildren()) {
			int id = Integer.parseInt(page.getUserObject().toString());
			if (pageId == id) {
				((ShopPage) page).show();
				found = true;
			} else {
				((ShopPage) page).hide();
			}
		}
		// pages are only built the first time they are selected
		if (!found) {
			// The new page is added without calling its show(), so LevelPage.refreshStates does
			// not run on this first selection.
			ShopPage page = createPage(pageId);
			if (page != null) {
				addActor((Actor)page);
			}
			// Both calls are made so the stack and its ancestors lay out again with the new child.
			invalidate();
			invalidateHierarchy();
		}
	}
}
