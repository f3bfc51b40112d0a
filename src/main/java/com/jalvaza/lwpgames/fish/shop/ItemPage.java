/*
 * A page whose refresh calls the list's setUp and walks the number of rows it returns. Each card
 * for which isFishKindUnlocked returns true is switched to its locked look. show() sets the page
 * visible and then refreshes it.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.ui2.PagedGrid;

public class ItemPage extends Table implements ShopPage {
	
	PagedGrid list;
	
	public void refresh() {
		GameData gameData = GameData.getInstance();
		PlayerProgress playerProgress = gameData.tankInfo;
		// setUp's return value bounds the loop below.
		int rows = list.setUp();
		for (int i = 0; i < rows; i ++) {
			// The cast expects each of the first rows actors to be a ChapterCard carrying a
			// StoreItemInfo user object.
			ChapterCard chapterCard = (ChapterCard)list.getActorAt(i);
			StoreItemInfo info = (StoreItemInfo)chapterCard.getUserObject();
			// Only cards for which this returns true are changed; the other cards keep their
			// current state.
			if (playerProgress.isFishKindUnlocked(info)) {
				chapterCard.setLocked();
			}
		}
	}
	
	@Override
	public void show() {
		setVisible(true);
		refresh();
	}

	@Override
	public void hide() {
		setVisible(false);		
	}
}
