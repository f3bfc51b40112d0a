/*
 * Draws a chapter card: a stretchable background, a cover image, and on top of the cover a row
 * with a currency icon and a price label. A title sprite and an icon sprite are drawn by hand over
 * the children. layout() places those two sprites after the table has laid out its cells, and
 * drawChildren() paints them after the children so they appear above the cover. The state field is
 * set by setPrice, setLocked and setInUse, and decides whether the in-use sprite is painted.
 * setInUse is the only place that loads that sprite, so it must run before a card is drawn in
 * state 1.
 */
package com.jalvaza.lwpgames.fish.shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.util.GameHelper;

import java.text.NumberFormat;
import java.util.Locale;

public class ChapterCard extends Table {

	private NinePatchDrawable background;
	private Sprite titleSprite;
	public Image coverImage;
	private Sprite inUseSprite;
	private Sprite iconSprite;
	private Label priceLabel;
	private Image moneyImage;
	private Skin skin;
	/**
	 * 0 after setPrice, 1 after setInUse, 2 after setLocked; only state 1 changes what
	 * drawChildren paints.
	 */
	private int state = 0;
	public ChapterCard(String title, String cover, Skin skin) {
		this.skin = skin;
		TextureRegion up = skin.getRegion("btn_chapter_bg");
		// The nine-patch keeps 50 px on the left, right and bottom and 76 px on the top unscaled
		// when the card stretches.
		background = new NinePatchDrawable(new NinePatch(up, 50, 50, 76, 50));
		GameHelper.clearDrawableMargins(background);
		setBackground(background);
		
		iconSprite = new Sprite(skin.getSprite(title));
		titleSprite = new Sprite(skin.getSprite("title_chapter_bg"));
		
		coverImage = new Image(skin.getDrawable(cover));
		
		Table cont = new Table();
		TextureAssets textures = ServiceLocator.getInstance().get(TextureAssets.class);
		LabelStyle style = new LabelStyle(textures.getSystemFont(), Color.WHITE);
		// An empty cell 180 high pushes the price row down over the lower part of the cover in the
		// stack below.
		cont.add().height(180);
		cont.row();
		moneyImage = new Image(skin.getDrawable("pic_money_top_small"), Scaling.fit);
		cont.add(moneyImage);
		// Placeholder text shown until setPrice replaces it.
		priceLabel = new Label("99999", style);
		cont.add(priceLabel);
		
		Stack sk = new Stack();
		sk.add(coverImage);
		sk.add(cont);
		
		
		// The 60 px top pad leaves space for the title and icon sprites that layout() places near
		// the card's top edge.
		add(sk).pad(60, 30, 30, 30);
	}
	
	public void setLocked() {
		state = 2;
		coverImage.setColor(1, 1, 1, 1);
		moneyImage.setVisible(false);
		priceLabel.setVisible(false);
	}
	
	public void setPrice(int diamonds, int tokens) {
		state = 0;
		Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
		moneyImage.setVisible(true);
		// A diamonds value of -1 selects the diamond icon and shows the tokens value. Any other
		// value selects the money icon and shows the diamonds value.
		if (diamonds == -1) {
			moneyImage.setDrawable(skin.getDrawable("pic_diamond_top_small"));
		} else {
			moneyImage.setDrawable(skin.getDrawable("pic_money_top_small"));
		}
		priceLabel.setVisible(true);
		// The US integer format groups thousands with commas, so 12500 is shown as "12,500".
		priceLabel.setText(NumberFormat.getIntegerInstance(Locale.US).format(diamonds != -1 ? diamonds : tokens));
	}
	
	public void setInUse() {
		Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
		state = 1;
		coverImage.setColor(1, 1, 1, 1);
		moneyImage.setVisible(false);
		// inUseSprite is assigned only here, so the state 1 branch in drawChildren depends on this
		// call having run.
		inUseSprite = skin.getSprite("text_shiyongzhong");
		priceLabel.setVisible(false);
	}
	
	
	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		super.drawChildren(batch, parentAlpha);
		// The sprites are drawn after super.drawChildren so they overlap the cover. They take the
		// batch's current alpha, so the card's fade applies to them too.
		titleSprite.draw(batch, batch.getColor().a);
		iconSprite.draw(batch, batch.getColor().a);
		if (state == 1) {
			// Centers the sprite on the card. For example, a card 300 wide and a sprite 100 wide
			// give x = getX() + 100.
			inUseSprite.setPosition(getX() + (getWidth() - inUseSprite.getWidth()) / 2, getY() + (getHeight() - inUseSprite.getHeight()) / 2);
			inUseSprite.draw(batch, batch.getColor().a);
		}
	}
	
	@Override
	public void layout() {
		super.layout();
		float w = getWidth();
		// The title is anchored 80 px below the card's top edge. getX() and getY() are added
		// because the sprites are drawn in the parent's coordinates, not the table's.
		float y = getHeight() - 80 + getY();
		float titleRatio = titleSprite.getRegionHeight() / (float)titleSprite.getRegionWidth();
		float titleWidth = titleSprite.getRegionWidth();
		// The title is 60% of the card width, held between half and all of its native width. With
		// a 400 px region, a 500 px card gives 300, while an 800 px card gives 480, which is
		// clamped to 400.
		float titleDrawWidth = MathUtils.clamp(w * 0.6f, titleWidth * 0.5f, titleWidth);
		float titleDrawHeight = titleDrawWidth * titleRatio;
		titleSprite.setBounds(getX() + (w - titleDrawWidth) * 0.5f, y, titleDrawWidth, titleDrawHeight);
		
		
		float iconWidth = iconSprite.getRegionWidth();
		float iconRatio = iconSprite.getRegionHeight() / (float)iconWidth;
		float iconDrawWidth = MathUtils.clamp(w * 0.3f, iconWidth * 0.5f, iconWidth);
		float iconDrawHeight = iconDrawWidth * iconRatio;
		// The icon is 30% of the card width, clamped the same way, and centered. Its top edge is
		// lined up with the title's top edge, so an icon taller than the title reaches below y.
		iconSprite.setBounds((w - iconDrawWidth) * 0.5f + getX(), y + (titleDrawHeight - iconDrawHeight), iconDrawWidth, iconDrawHeight);
	}
}
