/*
 * Shows one fish's details in a panel that hides itself: an animated sprite on the left, and a
 * table with the name, five energy icons, the level and an experience bar with a percentage label.
 * buildContent creates every widget once with placeholder values. showFish later rewrites those
 * same widgets from a FishInfo, and it looks up the name and sprite in the store table by the
 * fish's type. The fields carry the widgets from one method to the other, so showFish depends on
 * buildContent having filled them first.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.effects.AnimatedImage;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.ui2.GridGroup;
import com.jalvaza.lwpgames.fish.util.StackBuilder;

public class FishInfoPanel extends AutoHidePanel {

	Label titleLabel;
	Label levelLabel;
	ProgressBar expProgress;
	Label percentLabel;
	GridGroup fishIconRow;

	AnimatedImage fishImage;

	public FishInfoPanel(GameHud screen) {
		super(screen);
	}

	@Override
	protected void buildContent() {
		TextureAssets assets = ServiceLocator.getInstance().get(
				TextureAssets.class);
		Skin skin = assets.getSkin();

		AnimationManager animationAssets = ServiceLocator.getInstance().get(
				AnimationManager.class);

		setBackground(skin.getDrawable("board_top_bg"));
		LabelStyle style = new LabelStyle(assets.getSystemFont(), Color.WHITE);
		this.pad(10f);
		AnimatedDrawable fishIcon = new AnimatedDrawable(
				animationAssets.getAnimation("nimo_move"));
		// This fixed 120-wide left cell uses Scaling.fit, set below, so sprites of any size keep
		// their aspect ratio inside it.
		this.add(fishImage = new AnimatedImage(fishIcon)).pad(5, 15, 5, 5)
				.width(120);
		fishImage.setScaling(Scaling.fit);

		Table content = new Table();
		fishIconRow = new GridGroup(1, 5);
		for (int i = 0; i < 5; i++) {
			fishIconRow.addActor(new Image(skin.getDrawable("pic_full3")));
		}

		// The title spans the first two columns, which puts the icon row in the third column. The
		// progress stack added in the next row also lands in the third column, after "Lv." and the
		// level number, so it sits directly under the icons.
		content.add(titleLabel = new Label("小丑鱼", style)).colspan(2).expandY()
				.bottom().width(100).center();
		content.add(fishIconRow).expandX().left().padLeft(20).width(300);
		// An alignment of 1 is libGDX Align.center.
		titleLabel.setAlignment(1);

		content.row();
		final Label lvLabel = new Label("Lv.", style);
		lvLabel.setFontScale(0.8f);
		content.add(lvLabel).expandY().center().right();
		content.add(levelLabel = new Label("6", style)).left().expandY();

		// Both patches cut 20 pixels off the left and right and 16 off the top and bottom, so the
		// caps keep their shape while the bar stretches to 300. Zero left and right padding on the
		// background stops the bar from insetting its fill by the width of those caps.
		NinePatch bk = new NinePatch(skin.getRegion("level_process_bg"), 20,
				20, 16, 16);
		bk.setPadLeft(0);
		bk.setPadRight(0);
		NinePatch ex = new NinePatch(skin.getRegion("level_process_in"), 20,
				20, 16, 16);

		ProgressBarStyle progressStyle = new ProgressBarStyle();
		progressStyle.background = new NinePatchDrawable(bk);
		progressStyle.knobBefore = new NinePatchDrawable(ex);

		// The range is 0 to 100 with a step of 1, so values are percentages rounded to whole
		// numbers. The 60 set here and the label text below are placeholders until showFish runs.
		expProgress = new ProgressBar(0, 100, 1f, false, progressStyle);
		expProgress.setValue(60);

		Stack stack = StackBuilder.buildProgressStack(expProgress, style, 16);

		// This cast relies on buildProgressStack placing a Label as the stack's second child; any
		// other child order makes the cast fail.
		percentLabel = (Label) stack.getChildren().get(1);
		percentLabel.setText("80%    ");
		percentLabel.setFontScale(0.7f);

		content.add(stack).expandX().left().padLeft(20).width(300);

		this.add(content).expand().fill();

	}

	public void showFish(FishInfo fish) {
		StoreItemInfo info = GameData.getInstance().storeTable
				.getItem(fish.type);

		AnimationManager animationAssets = ServiceLocator.getInstance().get(
				AnimationManager.class);
		Skin skin = ServiceLocator.getInstance().get(TextureAssets.class)
				.getSkin();

		titleLabel.setText(info.name);
		levelLabel.setText(String.valueOf(fish.level));

		AnimatedDrawable ad = new AnimatedDrawable(
				animationAssets.getAnimation(info.spriteName));
		fishImage.setDrawable(ad);

		// Resets the inherited elapsed counter, the same field that HidePanelTask clears when the
		// panel hides.
		elapsed = 0;
		// A levelupExp of -1 marks a fish with no next level, which is shown as a full bar
		// labelled Max!.
		if (fish.fishData.levelupExp != -1) {
			// The ratio is clamped to 0..1 and then scaled to a percentage: exp 30 of 120 gives
			// 25.
			float exppercent = MathUtils
					.clamp(fish.exp / fish.fishData.levelupExp, 0f, 1f);
			exppercent *= 100;
			// The bar never drops below 6, so a small amount still shows some fill, while the
			// label keeps the true figure: 3% gives a bar at 6 and the text 3%.
			expProgress.setValue(Math.max(6, exppercent));
			percentLabel.setText((int) exppercent + "%    ");
		} else {
			expProgress.setValue(100);
			percentLabel.setText("Max!    ");
		}

		// Energy is shown as five icons, each covering a fifth of the maximum.
		float percent = fish.fishData.feedCapacity == 0 ? 1 : MathUtils.clamp(
				fish.energy / fish.fishData.feedCapacity, 0f, 1f);
		// A feedCapacity of 0 counts as full, which avoids a division by zero. Each icon takes the
		// next fifth: full3 if at least 0.2 remains, full2 if at least 0.1 remains, otherwise
		// full1, and then 0.2 is subtracted. For 0.55 the icons are full3, full3, full2, full1,
		// full1.
		for (int i = 0, len = fishIconRow.getChildren().size; i < len; i++) {
			if (percent >= 0.2f) {
				((Image) fishIconRow.getChildren().get(i))
						.setDrawable(skin.getDrawable("pic_full3"));
			} else if (percent >= 0.1f) {
				((Image) fishIconRow.getChildren().get(i))
						.setDrawable(skin.getDrawable("pic_full2"));
			} else {
				((Image) fishIconRow.getChildren().get(i))
						.setDrawable(skin.getDrawable("pic_full1"));
			}
			percent -= 0.2f;
		}
	}
}
