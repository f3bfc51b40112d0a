/*
 * Builds a level button with the level number above three small star images, over a plain up
 * drawable. setStars lights stars. setLocked hides the number and stars, and draw then centres a
 * 50x50 lock sprite over the button.
 */
package com.jalvaza.lwpgames.fish.slider;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.framework.core.service.ServiceLocator;

class LevelButton extends Button {
	private Label levelLabel;
	private HorizontalGroup starGroup;
	private boolean locked;
	private Sprite lockSprite;
	
	public LevelButton(int level) {
		TextureAssets assets = ServiceLocator.get().get(TextureAssets.class);
		Skin skin = assets.getSkin();
		
		ButtonStyle style = new ButtonStyle();
		style.up = skin.getDrawable("btn_chapter_normal");
		setStyle(style);
		
		VerticalGroup content = new VerticalGroup();
		
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = assets.get("data/num_chapter.fnt", BitmapFont.class);
		
		levelLabel = new Label(String.valueOf(level), labelStyle);
		levelLabel.setFontScale(0.8f);

		starGroup = new HorizontalGroup();
		for(int i=0;i<3;i++) {
			starGroup.addActor(new Image(skin.getDrawable("pic_star_s_unfocus")));
		}
		
		content.addActor(levelLabel);
		content.addActor(starGroup);
		
		// The number and stars go in one stacked cell with 16 pixels of padding below.
		stack(content).padBottom(16);
	}

	public void setStars(int stars) {
		
		// Clamping keeps the index within the three star images, so 5 lights all three and -1
		// lights none. Only stars 0 to n-1 are switched to the lit drawable.
		stars = MathUtils.clamp(stars, 0, 3);
		
		Skin skin = ServiceLocator.get().get(TextureAssets.class).getSkin();
		
		for(int i=0;i<stars; i++) {
			((Image)starGroup.getChildren().get(i)).setDrawable(skin.getDrawable("pic_star_s_normal"));
		}
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
		// The lock sprite is fetched on the first lock only and reused after that.
		if(this.locked && lockSprite == null) {
			TextureAssets assets = ServiceLocator.get().get(TextureAssets.class);
			lockSprite = assets.getSkin().getSprite("pic_lock");
			lockSprite.setSize(50, 50);
		}
		
		levelLabel.setVisible(!this.locked);
		starGroup.setVisible(!this.locked);
	}
	public boolean isLocked() {
		return locked;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// The position is recomputed every frame from the current bounds, so the lock stays
		// centred after layout or movement. It is drawn after super so it covers the button.
		if(locked && lockSprite != null) {
			lockSprite.setPosition(getX() + (getWidth() - lockSprite.getWidth()) / 2,  
					getY() + (getHeight() - lockSprite.getHeight()) / 2);
			lockSprite.draw(batch, parentAlpha);
		}
	}
}
