/*
 * Shows one chapter as a card. The card has a nine-patch frame, the chapter's background image and
 * a grid of LevelButtons, one for each mission found in the chapter's id range, and all buttons
 * share one FishClickListener. refresh later locks, unlocks or re-stars those buttons from a
 * ScoreMap. layout places a title backdrop sprite and a title text sprite in the top band, and
 * drawChildren draws them after the children so they sit on top.
 */
package com.jalvaza.lwpgames.fish.slider;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.SnapshotArray;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.Mission;
import com.jalvaza.lwpgames.fish.config.MissionTable;
import com.jalvaza.lwpgames.fish.config.ScoreMap;
import com.jalvaza.lwpgames.fish.ui2.GridGroup;
import com.framework.core.service.ServiceLocator;

public class ChapterCard extends Table {
	private ClickListener clickListener = new FishClickListener(this);
	private Chapter chapter;

	private Image titleImage;
	private GridGroup levelList;
	private Table contentTable;

	private NinePatchDrawable frameDrawable;
	private Sprite titleSprite;
	private Sprite bgSprite;

	public ChapterCard(Chapter chapter, Skin skin) {
		this.chapter = chapter;

		final TextureRegion bgRegion = skin.getRegion("btn_chapter_bg");
		// The larger top inset and the 60 pixels of top padding below keep the content clear of
		// the title sprites.
		frameDrawable = new NinePatchDrawable(new NinePatch(bgRegion, 50, 50, 76, 50));
		setBackground(frameDrawable);

		pad(60, 0, 0, 0);
		titleSprite = new Sprite(skin.getSprite(chapter.getTextKey()));
		bgSprite = new Sprite(skin.getSprite("title_chapter_bg"));

		buildContent();
	}

	private void buildContent() {
		Skin skin = ServiceLocator.get().get(TextureAssets.class).getSkin();
		contentTable = new Table();

		titleImage = new Image(skin.getDrawable(chapter.getBgKey()));
		titleImage.setScaling(Scaling.stretch);
		contentTable.add(titleImage).fillX().expandX();

		levelList = new GridGroup(2, 5, true);
		levelList.setSpacing(5, 0);

		GameData gameData = GameData.getInstance();
		MissionTable missionTable = gameData.missionTable;
		ScoreMap levelMap = gameData.dungeonInfo;// 保存关卡的map

		// add cards
		int min = chapter.getMinId();
		int max = chapter.getMaxId();
		// Ids run from minId up to, but not including, maxId. index grows only for ids that have a
		// mission, so labels have no gaps: missions at 100, 101 and 103 are labelled 1, 2 and 3.
		int index = 1;
		for (int i = min; i < max; ++i) {
			Mission mission = missionTable.getMission(i);
			if (mission == null) {
				continue;
			}
			LevelButton btn = new LevelButton(index);
			btn.setUserObject(mission);
			btn.addListener(clickListener);
			// Negative scores are raised to 0 here, so the button starts with no stars. Locking is
			// left to refresh.
			btn.setStars(Math.max(0, levelMap.get(mission.id)));
			levelList.addActor(btn);

			index++;
		}

		contentTable.row();
		contentTable.add(levelList).expandX().fillX().padBottom(20).padTop(10);
		add(contentTable).fill().expand().pad(0, 30, 0, 30);
	}

	public void refresh(ScoreMap levelMap) {
		// Each child is cast to LevelButton with a Mission user object, as buildContent added
		// them. A score of -1 locks the button, and any other value unlocks it and sets its stars.
		SnapshotArray<Actor> cwds = levelList.getChildren();
		for (int i = 0, count = cwds.size; i < count; i++) {
			LevelButton btn = (LevelButton) cwds.get(i);
			int id = ((Mission) btn.getUserObject()).id;
			int star = levelMap.get(id);
			
			if(star == -1){
				btn.setLocked(true);
			} else {
				btn.setLocked(false);
				btn.setStars(star);
			}
		}
	}

	@Override
	protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
		super.drawBackground(batch, parentAlpha, x, y);
	}

	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		super.drawChildren(batch, parentAlpha);

		bgSprite.draw(batch, batch.getColor().a);
		titleSprite.draw(batch, batch.getColor().a);
	}

	@Override
	public void layout() {
		super.layout();

		// Sprites get parent coordinates (getX/getY added) because they are drawn straight to the
		// card's batch. dy is the bottom of the title band, 80 pixels below the card's top.
		float areaWidth = getWidth();

		// confine to titleHeight
		float dy = getHeight() - 80 + getY();

		float ratio = ((float) bgSprite.getRegionHeight()) / ((float) bgSprite.getRegionWidth());
		float defaultWidth = bgSprite.getRegionWidth();

		// The backdrop takes 60% of the card width, clamped between half and all of its region
		// width. For example, a 400-wide region gives 300 on a 500-wide card and 400 on a 900-wide
		// card. Its height keeps the region's aspect ratio.
		float bgWidth = MathUtils.clamp(areaWidth * 0.6f, defaultWidth * 0.5f, defaultWidth);
		float bgHeight = ratio * bgWidth;
		bgSprite.setBounds(getX() + (areaWidth - bgWidth) * 0.5f, dy, bgWidth, bgHeight);

		// text image
		defaultWidth = titleSprite.getRegionWidth();
		ratio = ((float) titleSprite.getRegionHeight()) / defaultWidth;

		float textWidth = MathUtils.clamp(areaWidth * 0.3f, defaultWidth * 0.5f, defaultWidth);
		float textHeight = ratio * textWidth;
		// The text uses the same rule at 30% of the card width. It is centred horizontally and
		// raised by bgHeight - textHeight so its top lines up with the backdrop's top.
		titleSprite.setBounds((areaWidth - textWidth) * 0.5f + getX(), dy + (bgHeight - textHeight), textWidth, textHeight);
	}
}
