/*
 * Question dialog with yes and no buttons and no close button. open stores the callback, sets the
 * wrapped message and shows the dialog. A click on either button reaches result, which maps it to
 * onConfirm or onCancel. The back key still hides the dialog through the base dialog's listener
 * without calling the callback.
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
 * 是否型对话框
 * 
 */
public class YesNoDialog extends BaseDialog {
	Label label;

	/**
	 * Replaced by each open; when it is null, button clicks only close the dialog.
	 */
	YesNoCallback callback;

	public YesNoDialog(Skin skin) {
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

		getContentTable().add(label).center().expand().fill();

		ButtonStyle nostyle = new ButtonStyle();
		nostyle.up = skin.getDrawable("btn_no_normal");
		nostyle.down = skin.getDrawable("btn_no_press");

		ButtonStyle okstyle = new ButtonStyle();
		okstyle.up = skin.getDrawable("btn_yes_normal");
		okstyle.down = skin.getDrawable("btn_yes_press");
		setOkStyle(okstyle);
		setNoStyle(nostyle);
		// closeButtonVisible already starts false, so this call changes nothing and the close
		// button is never created.
		setCloseButtonVisible(false);
		setCloseOnBack(false);
		pad(20, 0, 0, 0);
		setMinSize(400, 250);
	}

	public void open(String content, Stage stage, YesNoCallback callback) {
		this.callback = callback;
		label.setText(content);
		this.show(stage);
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	protected void result(Object object) {
		if (callback != null) {
			// Identity comparison works because BaseDialog registers okButton with the literal
			// "ok", and equal string literals are the same interned object. "no" or any other
			// object goes to onCancel.
			if ("ok" == object) {
				callback.onConfirm();
			} else {
				callback.onCancel();
			}
		}
	}

}
