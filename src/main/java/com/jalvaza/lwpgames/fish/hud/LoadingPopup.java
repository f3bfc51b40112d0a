/*
 * Loading overlay: a 70% opaque fade texture covers the 1280 by 720 popup, and a centred stack
 * draws a spinner over its background image. The spinner makes one full clockwise turn per second,
 * forever, starting as soon as the popup is built.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.framework.core.service.ServiceLocator;
import com.gameframework.core.ui.BasePopup;
import com.jalvaza.lwpgames.fish.TextureAssets;

/**
 * Loading popup.
 */
public class LoadingPopup extends BasePopup {
    public LoadingPopup() {
        setSize(1280, 720);
        buildUi();
    }

    private void buildUi() {
        TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);

        Skin skin = textureAssets.getSkin();

        Image background = new Image(textureAssets.getFadeTexture());
        background.getColor().a = 0.7f;
        background.setFillParent(true);

        addActor(background);

        Stack stack = new Stack();

        Image bgImage = new Image(skin.getDrawable("pic_loading_bg"));
        // A Stack layers its children in the order they are added, so the spinner draws over the
        // background image.
        stack.add(bgImage);

        Image spinnerImage = new Image(skin.getDrawable("pic_loading"));
        spinnerImage.pack();
        stack.add(spinnerImage);

        RepeatAction action = Actions.forever(Actions.rotateBy(-360f, 1f));

        spinnerImage.addAction(action);

        // Packing sizes the stack from its largest child before the stack is centred on the popup.
        stack.pack();
        // The origin is set once the stack has sized the spinner, so it is the real centre and the
        // spinner turns in place.
        spinnerImage.setOrigin(spinnerImage.getWidth() / 2, spinnerImage.getHeight() / 2);
        stack.setPosition((getWidth() - stack.getWidth()) / 2, (getHeight() - stack.getHeight()) / 2);

        addActor(stack);
    }
}
