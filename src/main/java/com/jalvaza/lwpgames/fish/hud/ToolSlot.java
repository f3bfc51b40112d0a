/*
 * One spell slot in the HUD: a two-row table whose top row is a button stacking an icon, a mask
 * image and the remaining count, and whose bottom row is a price label pulled up to overlap it.
 * setCount toggles the mask and count, setPrice and setPriceVisible drive the price, and draw adds
 * a small coin sprite on top whenever the price is shown.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.framework.core.service.ServiceLocator;

class ToolSlot extends Table {

	private Button button;
	private Image mask;
	private Label count;

	private Label priceLabel;
	private Image icon;
	private Sprite coinSprite;

	public ToolSlot(Drawable up, Drawable down, Drawable icon) {
		TextureAssets assets = ServiceLocator.getInstance().get(
				TextureAssets.class);

		Button.ButtonStyle style = new Button.ButtonStyle();
		style.up = up;
		style.down = down;
		this.button = new Button(style);
		add(this.button);

		this.mask = new Image(assets.getSkin().getDrawable("spell_mask"));
		this.count = new Label("10", new Label.LabelStyle(
				assets.getSystemFont(), Color.WHITE));

		// center
		this.count.setAlignment(1);

		this.icon = new Image(icon);

		this.button.stack(this.icon, this.mask, this.count);

		Label.LabelStyle lableStyle = new Label.LabelStyle();
		lableStyle.background = assets.getSkin().getDrawable("btn_stuff_numbg");
		lableStyle.font = assets.get("textures/sys_font.fnt", BitmapFont.class);

		// Leading spaces leave room on the left for the coin sprite drawn over the label; setPrice
		// keeps the same padding.
		this.priceLabel = new Label("       99", lableStyle);
		// left
		this.priceLabel.setAlignment(8);
		this.priceLabel.setFontScale(0.8f);
		this.row();
		// A -40 top pad pulls the 50 px tall price strip up over the bottom of the button.
		this.add(this.priceLabel).fill().padTop(-40).height(50);

		coinSprite = assets.getSkin().getSprite("pic_money_top_small");
		coinSprite.setSize(32, 32);
	}

	public void setCount(int v) {
		// Zero or a negative count hides both the mask and the number, leaving the bare icon.
		if (v > 0) {
			this.count.setVisible(true);
			this.mask.setVisible(true);
			this.count.setText(String.valueOf(v));
		} else {
			this.count.setVisible(false);
			this.mask.setVisible(false);
		}
	}

	public void setPrice(String v) {
		this.priceLabel.setText("         " + v);

	}

	public void setPriceVisible(boolean v) {
		this.priceLabel.setVisible(v);
	}

	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		if (priceLabel.isVisible()) {
			// Drawn after the table so the coin sits on top of the price strip, 10 px in from the
			// slot's lower-left corner.
			coinSprite.setPosition(getX() + 10, getY() + 10);
			coinSprite.draw(batch);
		}

	}
}
