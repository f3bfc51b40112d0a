/*
 * A table cell for one level entry, shown on the level page. The constructor builds an animated
 * TextBubble preview, a wrapped introduction label and a price row, all holding placeholder
 * content. bind() then fills them from a StoreItemInfo. setState() records whether the item is
 * unlocked and which level it leads to, and swaps the background to match. LevelClickListener
 * reads isUnlocked and getLevel.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.ui2.TextBubble;

class LevelItem extends Table {
	TextBubble preview;
	Label nameLabel; // introductory paragraph
	Image coinIcon;
	Label priceLabel;
	final LevelPage page;
	boolean unlocked;
	/**
	 * Updated only when setState receives unlocked = true, so a locked item keeps its earlier
	 * value, 0 at first.
	 */
	int level;
	public boolean isUnlocked() {
		return unlocked;
	}
	public int getLevel() {
		return level;
	}
	
	public LevelItem(LevelPage page) {
		this.page = page;
		TextureAssets textures = ServiceLocator.getInstance().get(TextureAssets.class);
		Skin skin = textures.getSkin();
		AnimationManager animationManager = ServiceLocator.getInstance().get(AnimationManager.class);
		setBackground(skin.getDrawable("box_normal"));
		// The placeholder animation and caption are replaced in bind().
		preview = new TextBubble(new AnimatedDrawable(animationManager.getAnimation("nimo_move")), "小丑鱼");
		LabelStyle textStyle = new LabelStyle(textures.getSystemFont(), Color.WHITE);
		// Placeholder text until bind() sets the introduction.
		nameLabel = new Label("sfadfafsddfadf", textStyle);
		nameLabel.setWrap(true);
		nameLabel.setAlignment(Align.topLeft);
		nameLabel.setFontScale(.75f);
		
		HorizontalGroup group = new HorizontalGroup();
		
		group.addActor(coinIcon = new Image(skin.getDrawable("pic_money_top_small")));
		group.addActor(priceLabel = new Label("10000", textStyle));
		priceLabel.setFontScale(0.8f);
		
		// Rows from top to bottom: preview 160x180, introduction 250x160, then the price row
		// anchored to the bottom.
		defaults().center();
		add(preview).width(160).height(180).padBottom(20);
		row();
		add(nameLabel).height(160).pad(10, 10, 0, 10).width(250);
		row();
		add(group).bottom();
	}
	
	public void bind(StoreItemInfo info) {
		AnimationManager animationManager = ServiceLocator.getInstance().get(AnimationManager.class);
		preview.setIcon(new AnimatedDrawable(animationManager.getAnimation(info.spriteName)));
		// The regex matches a literal backslash followed by n, so text stored as "Fast\nfish" with
		// a real backslash becomes two lines.
		nameLabel.setText(info.introduction.replaceAll("\\\\n", "\n"));
		preview.setText(info.name);
		// The cast to int drops the fraction, and there is no thousands grouping, so 10000 shows
		// as "10000".
		priceLabel.setText(String.valueOf((int)info.buyPrice));
	}
	
	public void setState(boolean unlocked, int level) {
		this.unlocked = unlocked;
		if (unlocked) {
			// A locked state leaves the previous level value in place.
			this.level = level;
		}
		// An unlocked item gets the "box_unclick" background, and a locked one gets "box_normal".
		setBackground(ServiceLocator.getInstance().get(TextureAssets.class).getSkin().getDrawable(unlocked ? "box_unclick" : "box_normal"));
	}
}
