/*
 * Base for modal panels: a nine-patch dialog that dims the whole screen behind it and draws a
 * title decoration and a content picture over its frame. It offers ok and no buttons plus an
 * optional close button. show registers a back-key capture listener on the stage and plays a
 * fade-and-bounce entrance, and hide removes that listener again. layout sizes and places the
 * decorations from the dialog's current width each time the table lays out, and subclasses swap
 * button styles, remove buttons and set minimum sizes to suit.
 */
package com.jalvaza.lwpgames.fish.ui3;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;

/**
 * 弹出面板的基类
 * 
 * 
 */
public class BaseDialog extends Dialog {

	private boolean closeButtonVisible;

	protected NinePatchDrawable background;
	private SpriteBatch spriteBatch;
	private Sprite backgroundSprite;

	protected Sprite titleBg;
	protected Sprite contentSprite;

	protected Button okButton;
	protected Button noButton;
	protected Button closeButton;

	private boolean closeOnBack = true;

	protected Actor content;

	protected float bgAlpha = 0.6f;
	protected float minWidth = 200, minHeight = 200;

	/**
	 * Created once per dialog so the same instance can be added in show and removed in hide.
	 */
	private InputListener backKeyListener = new BackKeyListener(this);
	private boolean showTitleBg=true;

	private TextureRegion contentRegion;

	public BaseDialog(TextureRegion contentRegion, Skin skin) {
		super("", skin);
		this.contentRegion = contentRegion;
		initLayout();
	}

	private void initLayout() {
		TextureAssets textureAssets = ServiceLocator.get().get(
				TextureAssets.class);
		Skin skin = textureAssets.getSkin();
		backgroundSprite = new Sprite(textureAssets.getFadeTexture());
		// The dim overlay is drawn with this shared batch rather than the stage's, so
		// drawBackground has to end the stage batch first.
		spriteBatch = textureAssets.batch;

		TextureRegion region = skin.getRegion("dialog_bg");
		// NinePatch border widths in the order left, right, top, bottom, taken from the dialog_bg
		// region; only the middle part stretches.
		NinePatch backgroundPatch = new NinePatch(region, 206, 90, 145,
				70);

		background = new NinePatchDrawable(backgroundPatch);

		setBackground(background);

		pad(50, 0, 0, 0);

		ButtonStyle style = new ButtonStyle();
		style.up = skin.getDrawable("btn_confirm_normal");
		style.down = skin.getDrawable("btn_confirm_normal");
		okButton = new Button(style);
		// The "ok" and "no" objects are what Dialog passes to result when each button is clicked.
		button(okButton, "ok");

		style = new ButtonStyle();
		style.up = skin.getDrawable("btn_confirm_normal");
		style.down = skin.getDrawable("btn_confirm_normal");
		noButton = new Button(style);
		button(noButton, "no");

		contentSprite = new Sprite(contentRegion);
		titleBg = new Sprite(skin.getSprite("title_bg"));
	}

	/**
	 * Sets both the floor used by getPrefWidth/getPrefHeight and the nine-patch's own minimum. For
	 * example, setMinSize(500, 250) with a 300-wide table gives a pref width of 500.
	 */
	public void setMinSize(float width, float height) {
		minWidth = width;
		minHeight = height;
		background.setMinWidth(width);
		background.setMinHeight(height);
	}

	/**
	 * 设置居中的表格
	 * 
	 * @param display
	 * @param top
	 * @param left
	 * @param bottom
	 * @param right
	 */
	public void setContent(Actor display, float top, float left, float bottom,
			float right) {
		this.content = display;
		// reset drops earlier content and cell settings, so calling setContent again replaces the
		// content instead of adding to it.
		getContentTable().reset();
		getContentTable().add(display).expand().fill()
				.pad(top, left, bottom, right);

	}

	public void setOkStyle(ButtonStyle style) {
		okButton.setStyle(style);
	}

	public void setOkDisabled(boolean disabled) {
		okButton.setDisabled(disabled);
	}
	
	//删除底部button
	public void removeButtons(boolean okRemove,boolean noRemove){
		if(okRemove){
			getButtonTable().removeActor(okButton);
		}
		if(noRemove){
			getButtonTable().removeActor(noButton);
		}
	}

	public void setNoStyle(ButtonStyle style) {
		noButton.setStyle(style);
	}

	public void setCloseOnBack(boolean closeOnBack) {
		this.closeOnBack = closeOnBack;
	}
	
	public void setShowTitleBg(boolean showTitleBg){
		this.showTitleBg=showTitleBg;
	}

	public void setCloseButtonVisible(boolean visible) {
		// Repeated calls with the same value do nothing. The first time the button is shown it is
		// built at 130 by 130, given a listener that hides the dialog and added as a child; later
		// calls only toggle its visibility.
		if (closeButtonVisible != visible) {
			closeButtonVisible = visible;
			if (visible) {
				if (closeButton == null) {
					TextureAssets textureAssets = ServiceLocator.get().get(
							TextureAssets.class);
					Skin skin = textureAssets.getSkin();

					ButtonStyle style = new ButtonStyle();
					style.up = skin.getDrawable("btn_closed_normal");
					style.down = skin.getDrawable("btn_closed_press");

					closeButton = new Button(style);
					closeButton.setSize(130, 130);

					closeButton.addListener(new CloseButtonListener(this));

					addActor(closeButton);

				} else {
					closeButton.setVisible(true);
				}
			} else if (closeButton != null) {
				closeButton.setVisible(false);
			}
		}
	}

	@Override
	protected void drawBackground(Batch batch, float parentAlpha, float x,
			float y) {
		// fade out the game background
		batch.end();
		spriteBatch.begin();
		// The dim follows the dialog's fade: at full opacity the overlay alpha is 0.6, and halfway
		// through the fade-in it is 0.3.
		backgroundSprite.setAlpha(getColor().a * bgAlpha);
		backgroundSprite.draw(spriteBatch);
		spriteBatch.end();
		batch.begin();

		// Drawing order sets stacking: dim overlay, nine-patch frame, title decoration, content
		// picture, then the close button on top.
		super.drawBackground(batch, parentAlpha, x, y);

		if (showTitleBg) {
			titleBg.draw(batch, batch.getColor().a);
		}

		// 绘制内容信息
		contentSprite.draw(batch, batch.getColor().a);

		if (closeButton != null && closeButton.isVisible()) {
			closeButton.draw(batch, batch.getColor().a);
		}
	}

	@Override
	public float getPrefHeight() {

		// The preferred height is never below minHeight, e.g. a table wanting 180 with minHeight
		// 250 reports 250.
		return Math.max(minHeight, super.getPrefHeight());
	}

	@Override
	public float getPrefWidth() {
		// Same floor for width as getPrefHeight uses for height.
		return Math.max(minWidth, super.getPrefWidth());
	}

	@Override
	public void hide() {
		// getStage is null if the dialog was never shown or has already been removed, and the
		// listener removal is skipped then.
		if (getStage() != null) {
			getStage().removeCaptureListener(backKeyListener);
		}
		super.hide();
	}

	@Override
	public void layout() {
		super.layout();

		float width = getWidth();
		float height = getHeight();

		// The title decoration's bottom sits 0.8 of its height below the dialog's top edge.
		float titleBgy = height - titleBg.getHeight() * 0.8f;

		if (closeButton != null) {
			// Puts the close button at the top-right corner, with 20% of its width past the right
			// edge and 30% of its height above the top.
			closeButton.setPosition(width - closeButton.getWidth() * 0.8f,
					height - closeButton.getHeight() * 0.7f);
		}

		// Height-to-width ratio, so the title keeps its aspect when its width is clamped.
		float ratio = titleBg.getHeight() / titleBg.getWidth();
		float bgw = titleBg.getWidth();
		// Half the dialog width, kept between half and all of the title graphic's width. With a
		// 300-wide graphic, a 500-wide dialog gives 250 and an 800-wide dialog gives 300.
		float decoratorWidth = MathUtils.clamp(width * 0.5f, bgw * 0.5f, bgw);

		titleBg.setBounds((width - decoratorWidth) * 0.5f, titleBgy,
				decoratorWidth, ratio * decoratorWidth);
		
		System.out.println("width="+width+" decorator.width="+decoratorWidth);

		float contentW = contentSprite.getRegionWidth();
		// This is the content picture's height per unit of width, and the clamped width below
		// turns it into a height. For example, a 200x80 region in a 300-wide dialog gives ratio
		// 0.4, width 150 and height 60.
		float contentH = contentSprite.getRegionHeight() / contentW;
		float decoratorw = MathUtils.clamp(width * 0.5f, contentW * 0.5f,
				contentW);
		float decoratorH = contentH * decoratorw;
		// Centred horizontally and raised half its own height above the title decoration's bottom.
		contentSprite.setBounds(((width - decoratorw) * 0.5f), titleBgy
				+ decoratorH * 0.5f, decoratorw, decoratorH);

	}

	@Override
	public Dialog show(Stage stage) {
		// Added before showing so the back key already works during the entrance animation.
		stage.addCaptureListener(backKeyListener);
		// Starts fully transparent at 20% scale. It then fades in over 0.8 s while scaling back to
		// full size with an elastic overshoot.
		show(stage,
				sequence(alpha(0f), Actions.scaleTo(.2f, .2f), parallel(
						fadeIn(0.8f, Interpolation.fade),
						scaleTo(1f, 1f, 0.8f, Interpolation.elasticOut))));
		// Rounded so the panel sits on whole pixels, centred on the stage.
		setPosition(Math.round((stage.getWidth() - getWidth()) / 2),
				Math.round((stage.getHeight() - getHeight()) / 2));
		// Scaling happens around the origin, so putting it at the centre makes the panel grow from
		// its middle rather than from a corner.
		setOrigin(getWidth() / 2, getHeight() / 2);
		return this;
	}
}
