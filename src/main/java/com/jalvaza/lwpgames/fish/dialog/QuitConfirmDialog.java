/*
 * Confirmation dialog that asks whether to quit the game. It shows a centered, wrapped message in
 * the system font, gives its OK button confirm-button drawables, and shows a close button that
 * hides the dialog. Confirming reaches result, which exits the application.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;
import com.framework.core.service.ServiceLocator;

public class QuitConfirmDialog extends BaseDialog {

    /**
     * Back-key listener bound to this dialog, which hides the dialog on BACK.
     */
    private InputListener keyListener = new KeyBackListener(this);
    Label messageLabel;

    public QuitConfirmDialog(Skin skin) {
        super(skin.getRegion("text_tishi"), skin);
        TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);
        LabelStyle labelStyle = new LabelStyle();
        labelStyle.font = textureAssets.get("textures/sys_font.fnt", BitmapFont.class);
        labelStyle.fontColor = Color.WHITE;
        messageLabel = new Label("是否退出游戏?", labelStyle);
        messageLabel.setWrap(true);
        messageLabel.setAlignment(Align.center, Align.center);
        // Expand and fill let the wrapped label take the content cell's full size, so the
        // centering applies across the whole area.
        getContentTable().add(messageLabel).center().expand().fill();

        ButtonStyle okButtonStyle = new ButtonStyle();
        okButtonStyle.up = skin.getDrawable("btn_confirm_normal");
        okButtonStyle.down = skin.getDrawable("btn_confirm_press");
        setOkStyle(okButtonStyle);
        removeButtons(false, true);
        setCloseButtonVisible(true);
        setCloseOnBack(false);

        pad(20, 0, 0, 0);
        // The dialog keeps at least 500 by 250 whatever its content measures.
        setMinSize(500, 250);

        // Close clicks are routed to hide through ClickDismissListener.
        closeButton.addListener(new ClickDismissListener(this));
    }

    @Override
    protected void result(Object object) {
        Gdx.app.exit();
    }
}
