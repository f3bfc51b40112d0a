/*
 * Message box with a single confirm button and a close button. open stores the callback, sets the
 * wrapped message and shows the dialog. A click on confirm reaches result, which calls onConfirm,
 * while a click on close both hides the dialog and calls onClose.
 */
package com.jalvaza.lwpgames.fish.ui3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;

/**
 * 确认对话框,一定会有一个按钮 只有关闭按钮可选
 * 
 */
public class ConfirmDialog extends BaseDialog {
	Label label;

	/**
	 * Replaced on every open; it may be null, and then clicks only close the dialog.
	 */
	ConfirmCallback callback;

	public ConfirmDialog(Skin skin) {
		super(skin.getRegion("text_tishi"), skin);
		TextureAssets textureAssets = ServiceLocator.get().get(
				TextureAssets.class);
		LabelStyle style = new LabelStyle();
		style.font = textureAssets.get("textures/sys_font.fnt",
				BitmapFont.class);
		style.fontColor = Color.WHITE;
		label = new Label("", style);
		label.setWrap(true);
		// centred label and lines
		label.setAlignment(1, 1);
		getContentTable().add(label).center().expand().fill().width(400).padTop(50);

		ButtonStyle okstyle = new ButtonStyle();
		okstyle.up = skin.getDrawable("btn_confirm_normal");
		okstyle.down = skin.getDrawable("btn_confirm_press");
		setOkStyle(okstyle);

		// Keeps only the ok button; noButton is taken off the button table.
		removeButtons(false, true);
		setCloseButtonVisible(true);
		setCloseOnBack(false);
		pad(20, 0, 0, 0);
		setMinSize(500, 250);
		
		// The close button exists here because setCloseButtonVisible(true) above just created it.
		// This listener runs alongside the one that hides the dialog.
		closeButton.addListener(new CloseClickListener(this));
	}

	public void open(String content, Stage stage,ConfirmCallback callback) {
		this.callback=callback;
		label.setText(content);
		this.show(stage);
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	protected void result(Object object) {
		if(callback!=null){
			callback.onConfirm();
		}
	}

}
