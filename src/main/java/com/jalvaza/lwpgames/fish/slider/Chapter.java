/*
 * Defines four chapters, each with a skin key for its title text, a skin key for its background,
 * and the lowest and highest mission ids that ChapterCard walks to find the chapter's levels.
 */
package com.jalvaza.lwpgames.fish.slider;

public enum Chapter {
	CHAPTER_1("text_dungeon_scene_bg1", "dungeon_scene_bg1", 100, 199), CHAPTER_2("text_dungeon_scene_bg2", "dungeon_scene_bg2", 200, 299), CHAPTER_3(
			"text_dungeon_scene_bg3", "dungeon_scene_bg3", 300, 399), CHAPTER_4("text_dungeon_scene_bg4", "dungeon_scene_bg4", 400, 499);

	private String textKey;
	private String bgKey;
	private int minId;
	private int maxId;

	private Chapter(String textKey, String bgKey, int minId, int maxId) {
		this.textKey = textKey;
		this.bgKey = bgKey;
		this.minId = minId;
		this.maxId = maxId;
	}

	public String getTextKey() {
		return textKey;
	}

	public String getBgKey() {
		return bgKey;
	}

	public int getMinId() {
		return minId;
	}

	public int getMaxId() {
		return maxId;
	}
}
