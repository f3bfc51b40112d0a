/*
 * Shows one fish as a card: a BubblePanel portrait, name and level labels, a five-segment hunger
 * bar, and an experience ProgressBar with a percentage label stacked over it. buildLayout creates
 * every widget once. setFish then fills them from a StoreItemInfo, which gives the animation and
 * name, and a FishInfo, whose level, energy and exp drive the bars, and stores the FishInfo as the
 * user object. Both direct children are untouchable, so touches land on the panel itself.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.framework.core.service.ServiceLocator;

public class FishDetailPanel extends Table {
	Label percentLabel;
	BubblePanel portrait;
	GridGroup hungerBar;
	ProgressBar expBar;

	Label nameLabel;
	Label levelLabel;

	boolean showBadge;
	Sprite badgeSprite;

	public FishDetailPanel() {
		buildLayout();
	}

	private void buildLayout() {
		pad(10);
		setTouchable(Touchable.enabled);

		TextureAssets textures = ServiceLocator.get().get(TextureAssets.class);
		Skin skin = textures.getSkin();

		AnimationManager animationManager = ServiceLocator.get().get(AnimationManager.class);

		// This sprite is drawn only while showBadge is true. The level-up badge that setFish
		// toggles belongs to the portrait.
		badgeSprite = skin.getSprite("text_update");

		NinePatch bg = new NinePatch(skin.getRegion("btn_list_normal"), 20, 20, 20, 20);
		setBackground(new NinePatchDrawable(bg));

		portrait = new BubblePanel(new AnimatedDrawable(animationManager.getAnimation("nimo_move")));
		portrait.setTouchable(Touchable.disabled);
		add(portrait).width(150).padLeft(10);

		Table infoTable = new Table();
		infoTable.setTouchable(Touchable.disabled);
		LabelStyle miscLabelStyle = new LabelStyle(textures.getSystemFont(), Color.WHITE);
		nameLabel = new Label("", miscLabelStyle);
		levelLabel = new Label("LV:1", miscLabelStyle);
		nameLabel.setTouchable(Touchable.disabled);
		levelLabel.setTouchable(Touchable.disabled);
		infoTable.add(nameLabel).expandX().left();
		infoTable.add(levelLabel).padRight(30);

		Table hungerLine = new Table();
		hungerBar = new GridGroup(1, 5);
		hungerBar.setTouchable(Touchable.disabled);
		hungerBar.setSpacing(10, 0);
		for (int i = 0; i < 5; i++) {
			hungerBar.addActor(new Image(skin.getDrawable("pic_full3"), Scaling.fit));
		}

		Label hungerLabel = new Label("饱食", miscLabelStyle);
		hungerLabel.setAlignment(Align.left);
		hungerLabel.setTouchable(Touchable.disabled);

		hungerLine.add(hungerLabel);
		hungerLine.add(hungerBar).width(180).height(30).padLeft(20);

		infoTable.row();
		infoTable.add(hungerLine).expand().colspan(2).height(40).left();

		NinePatch expBarPatch = new NinePatch(skin.getRegion("level_process_bg"), 20, 20, 16, 16);
		// Zero side padding on both patches makes the drawables report no horizontal inset, so the
		// bar's fill range spans the whole track.
		expBarPatch.setPadLeft(0);
		expBarPatch.setPadRight(0);

		NinePatch expPatchFill = new NinePatch(skin.getRegion("level_process_in"), 20, 20, 16, 16);
		expPatchFill.setPadLeft(0);
		expPatchFill.setPadRight(0);

		ProgressBarStyle expBarStyle = new ProgressBarStyle();
		expBarStyle.background = new NinePatchDrawable(expBarPatch);
		expBarStyle.knobBefore = new NinePatchDrawable(expPatchFill);

		// Values run from 0 to 100 in steps of 1, and setFish fills them as a percentage.
		expBar = new ProgressBar(0, 100, 1, false, expBarStyle);
		expBar.setValue(60);
		Stack stack = new Stack();
		stack.add(expBar);
		percentLabel = new Label("80%", miscLabelStyle);
		percentLabel.setFontScale(0.8f);
		percentLabel.setAlignment(Align.center);
		stack.add(percentLabel);

		Table expLine = new Table();
		expLine.add(new Label("经验", miscLabelStyle));
		expLine.add(stack).expand().fill().padLeft(20);

		infoTable.row();
		infoTable.add(expLine).expand().colspan(2).top().fillX().padRight(20);

		add(infoTable).expand().fill().padLeft(30);
	}

	public void setFish(StoreItemInfo storeItem, FishInfo item) {
		setUserObject(item);
		AnimationManager animationManager = ServiceLocator.get().get(AnimationManager.class);
		portrait.setIcon(new AnimatedDrawable(animationManager.getAnimation(storeItem.spriteName)));

		nameLabel.setText(storeItem.name);
		levelLabel.setText(String.format("LV:%d", item.level));
		// Uses the FishData attached to the item when present; otherwise it looks one up in the
		// fish table by type and level.
		FishData data = item.fishData == null ? GameData.getInstance().fishTable.get(item.type,
				item.level) : item.fishData;

		Skin skin = ServiceLocator.get().get(TextureAssets.class).getSkin();
		// hunger bar
		if (data.feedCapacity == 0) {
			// With zero feed capacity, all five segments show as full.
			for (int i = 0, count = hungerBar.getChildren().size; i < count; i++) {
				((Image) hungerBar.getChildren().get(i)).setDrawable(skin.getDrawable("pic_full3"));
			}
		} else {
			float hunger = 0;
			// Both branches turn energy over feed capacity into a fraction clamped to 0..1.
			if (!item.isActive()) {
				// 在背包时
				float feedCapacity = (data.feedCapacity == 0 ? 1 : data.feedCapacity);
				hunger = item.energy / feedCapacity;
				hunger = MathUtils.clamp(hunger, 0, 1);
			} else {
				// 实时
				hunger = item.energy / data.feedCapacity;
				hunger = MathUtils.clamp(hunger, 0, 1);
			}

			// Each segment covers 0.2 of the fraction: full3 when the remainder is at least 0.2,
			// full2 when it is at least 0.1, and full1 otherwise. For example, 0.5 gives full3,
			// full3 (0.3), full2 (0.1), then full1 at -0.1 and -0.3.
			for (int i = 0, count = hungerBar.getChildren().size; i < count; i++) {
				if (hunger >= 0.2f) {
					((Image) hungerBar.getChildren().get(i)).setDrawable(skin.getDrawable("pic_full3"));
				} else if (hunger >= 0.1f) {
					((Image) hungerBar.getChildren().get(i)).setDrawable(skin.getDrawable("pic_full2"));
				} else {
					((Image) hungerBar.getChildren().get(i)).setDrawable(skin.getDrawable("pic_full1"));
				}
				hunger -= 0.2f;
			}
		}

		// exp bar
		if (data.levelupExp != -1) {
			// The exp ratio is clamped to 0..1 and scaled to a percent. A levelupExp of -1 instead
			// shows a full bar with Max! and no badge.
			float exp = item.exp / data.levelupExp;
			exp = MathUtils.clamp(exp, 0, 1);
			exp *= 100;
			// The bar never shows less than 6, so some fill stays visible, while the label shows
			// the truncated real value. For example, a ratio of 0.03 gives a bar at 6 and the text
			// 3%.
			expBar.setValue(Math.max(6, exp));

			percentLabel.setText((int) exp + "%");
			percentLabel.setColor(Color.WHITE);

			// check badge, 如果经验满了，则显示升级标签
			portrait.setBadgeVisible(GameHelper.canUnlock(item, GameData.getInstance()));
		} else {
			expBar.setValue(100);
			percentLabel.setText("Max!");
			// A custom colour marks Max!. The other branch sets white again, so a reused panel
			// does not keep this colour.
			percentLabel.setColor(1, 0.39215687f, 0.19607843f, 1);

			// check badge, 如果经验满了，则显示升级标签
			portrait.setBadgeVisible(false);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		// The badge sits 20 pixels in from the left and 10 below the top edge, drawn over the
		// panel and its children.
		if (showBadge) {
			badgeSprite.setPosition(getX() + 20, getY() + getHeight() - badgeSprite.getHeight() - 10);
			badgeSprite.draw(batch, parentAlpha);
		}
	}

}
