/*
 * Horizontal-only scroll pane holding one row of ChapterCards, one for each Chapter value. Every
 * horizontal scroll reports getScrollPercentX to the TreasurePanel, and refresh hands a ScoreMap
 * to each card, first with GameData's dungeon info at build time.
 */
package com.jalvaza.lwpgames.fish.slider;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.SnapshotArray;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ScoreMap;
import com.jalvaza.lwpgames.fish.hud.TreasurePanel;
import com.jalvaza.lwpgames.fish.ui2.GridGroup;
import com.framework.core.service.ServiceLocator;

public class ChapterScrollPane extends ScrollPane {
	Table content;
	GridGroup chapterList;
	TreasurePanel scrollListener;

	public ChapterScrollPane(TreasurePanel listener) {
		super(null);
		// Must be set before buildLayout, which reads the host's width through it.
		this.scrollListener = listener;
		setScrollingDisabled(false, true);
		
		buildLayout();
	}

	private void buildLayout() {
		Skin skin = ServiceLocator.get().get(TextureAssets.class).getSkin();
		content = new Table();
		setWidget(content);
		
		float fx = (float) (scrollListener.getHost().getWidth() - 2 * 100) * 0.5f;
		float x = fx * 0.5f + 100;

		chapterList = new GridGroup(1, 4, true);
		chapterList.setSpacing((float) (100), 0);
		chapterList.setPadding(0, x, 10, x);

		for (Chapter chapter : Chapter.values()) {
			chapterList.addActor(new ChapterCard(chapter, skin));
		}
		// The width counts x twice, four widths of fx and three gaps of 100, matching the grid
		// spacing and the four Chapter values. For example, an 800-wide host gives fx 300, x 250
		// and a total of 2000.
		content.add(chapterList).fillY().expandY().width(2 * x + 4 * fx + 3 * 100);
		
		refresh(GameData.getInstance().dungeonInfo);
	}
	
	public void refresh(ScoreMap levelMap) {
		SnapshotArray<Actor> cwds = chapterList.getChildren();
		for(int i=0, count=cwds.size; i<count; i++) {
			ChapterCard card = (ChapterCard)cwds.get(i);
			card.refresh(levelMap);
		}
	}

	@Override
	protected void scrollX(float pixelsX) {
		super.scrollX(pixelsX);

		scrollListener.setTaskProgress(getScrollPercentX());
	}
}
