package com.jalvaza.lwpgames.fish.ui2.popup;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A message dialog of the main HUD; GameHud hides it together with its other dialogs.
 */
public class InfoDialog extends Dialog {

    public InfoDialog(String title, Skin skin) {
        super(title, skin);
    }
}
