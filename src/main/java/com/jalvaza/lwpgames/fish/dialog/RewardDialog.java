/*
 * Displays up to four reward items in a two-by-two grid separated by thin lines, each item an
 * animated icon with an amount. A title sprite above the grid is resized on every layout. The
 * constructor builds the grid with placeholder star animations, and showRewards must then be
 * called with a StarGradeInfo to fill the cells from the item table and hide unused ones. Closing
 * through result also ends guide step 6 when that step is active.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;
import com.jalvaza.lwpgames.fish.config.ItemTable2;
import com.jalvaza.lwpgames.fish.config.StarGradeInfo;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;
import com.jalvaza.lwpgames.fish.util.GameHelper;

public class RewardDialog extends BaseDialog {

	/**
	 * Fixed at four cells; showRewards ignores item ids beyond the fourth.
	 */
	private RewardItemView[] itemViews = new RewardItemView[4];

	public RewardDialog(Skin skin) {
		super(skin.getRegion("dialog_title_reward"), skin);
		initLayout();
	}

	private void initLayout() {
		TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);
		Skin skin = textureAssets.getSkin();
		AnimationManager animationManager = ServiceLocator.getInstance().get(AnimationManager.class);
		Table region = new Table();

		Texture lineTex = GameHelper.loadTexture("textures/line.png");

		LabelStyle viewStyle = new LabelStyle();
		viewStyle.font = textureAssets.get("textures/sys_font.fnt", BitmapFont.class);
		viewStyle.fontColor = Color.WHITE;

		// One star animation drawable is shared by all four cells until showRewards gives each
		// cell its own.
		AnimatedDrawable iconAnim = new AnimatedDrawable(animationManager.getAnimation("star_turn"));

		itemViews[0] = new RewardItemView(iconAnim, viewStyle);
		itemViews[1] = new RewardItemView(iconAnim, viewStyle);
		itemViews[2] = new RewardItemView(iconAnim, viewStyle);
		itemViews[3] = new RewardItemView(iconAnim, viewStyle);

		region.row();
		region.add().colspan(2).height(30);
		region.row();
		region.add(itemViews[0]).expandX().bottom();
		region.add(itemViews[1]).expandX().bottom();
		// The negative top pad pulls the separator line up 30 px so that it sits under the item
		// row above it.
		region.row().padTop(-30);
		region.add(new Image(lineTex)).colspan(2).expand().fill().height(1);
		region.row();

		region.add(itemViews[2]).expandX().bottom();
		region.add(itemViews[3]).expandX().bottom();
		region.row().padTop(-30);
		region.add(new Image(lineTex)).colspan(2).expand().fill().height(1);

		setContent(region, 20, 50, 0, 50);

		Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
		buttonStyle.up = skin.getDrawable("btn_confirm_normal");
		buttonStyle.down = skin.getDrawable("btn_confirm_press");

		setOkStyle(buttonStyle);
		removeButtons(false, true);
		setCloseButtonVisible(true);
		setCloseOnBack(false);
		setShowTitleBg(false);
		setMinSize(600, 400);
		// The origin is the center of the 600x400 minimum size, so scale or rotation pivots on the
		// middle of the dialog at that size.
		setOrigin(300, 200);
	}

	public void showRewards(StarGradeInfo info) {
		AnimationManager animationManager = ServiceLocator.getInstance().get(AnimationManager.class);
		ItemTable2 itemTable = GameData.getInstance().itemTable;

		for (int i = 0; i < itemViews.length; i++) {
			RewardItemView actor = itemViews[i];
			// itemIds and quantities are indexed together, so quantities must be at least as long
			// as itemIds for the first four entries. Cells at or past itemIds.length are hidden.
			if (i < info.itemIds.length) {
				ItemInfo2 itemInfo = itemTable.getItem(info.itemIds[i]);
				// Each item gets a new AnimatedDrawable, which replaces the shared placeholder.
				actor.setIcon(new AnimatedDrawable(animationManager.getAnimation(itemInfo.spriteName)));
				actor.setAmount(info.quantities[i]);
				actor.setVisible(true);
			} else {
				actor.setVisible(false);
			}
		}
	}

	@Override
	public void layout() {
		super.layout();

		float fullWidth = contentSprite.getRegionWidth();
		float ratio = contentSprite.getRegionHeight() / (float) fullWidth;
		// The title is 60% as wide as the dialog, kept between half and all of the region's own
		// width, and its height follows the region's aspect ratio. For example, a 400x100 region
		// in a 600-wide dialog becomes 360x90, and in a 1000-wide dialog it is clamped to 400x100.
		float dw = MathUtils.clamp(getWidth() * 0.6f, fullWidth * 0.5f, fullWidth);
		// The y position uses the sprite's height from before this setBounds call, so it lags one
		// layout behind when the width changes.
		contentSprite.setBounds((getWidth() - dw) * 0.5f, getHeight() - contentSprite.getHeight() * 0.8f, dw, ratio
				* dw);
	}

	@Override
	protected void result(Object object) {
		super.result(object);
		// The chest guide (step 6) ends when this dialog closes. Step 7 is started by its task's
		// Done, so a chest claimed at another point of the chain leaves no step behind.
		if (GameSettings.guideState == 6) {
			GameSettings.resetGuideState();
			FishGame2.instance.getDialogManager().hideMaskLayer();
		}
	}
}
