/*
 * Full-screen reward popup over a 60% black backdrop. show displays either an animated sea sprite
 * or a diamond with the reward's token amount, hides the other, and restarts the light animation
 * behind them. BonusClickListener shares the elapsed clock, so taps are ignored during the first
 * second, and act dismisses the popup after ten seconds. dismiss turns a sea sprite display that
 * carries a reward into that reward's display, and otherwise removes the popup.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.framework.core.service.ServiceLocator;
import com.gameframework.core.ui.BasePopup;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.effects.AnimatedImage;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;

/**
 * Show bonus.
 */
public class BonusPopup extends BasePopup {
    Image lightImage;
    Image diamondImage;
    Image tipImage;
    Container<AnimatedImage> seaSpriteContainer;
    Label amountLabel;
    /**
     * Seconds since the last show or dismiss; both reset it, and it is read by the click listener
     * (over 1 s) and by act (over 10 s).
     */
    float elapsed;
    boolean isSeaSprite;
    StoreItemInfo reward;
    FishGame2 screen;

    public BonusPopup(FishGame2 screen) {
        this.screen = screen;
        setSize(1280, 720);
        buildUi();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * buildUi attaches it to the backdrop and the light image.
     */
    ClickListener clickListener = new BonusClickListener(this);

    private void buildUi() {
        TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);

        Skin skin = textureAssets.getSkin();

        Image background = new Image(textureAssets.getBlackTexture());
        background.getColor().a = .6f;
        background.setFillParent(true);
        background.addListener(clickListener);

        addActor(background);

        lightImage = new Image(skin.getDrawable("light_bg"));
        lightImage.pack();
        // A centred origin makes the later scale and rotate actions turn the light about its
        // middle.
        lightImage.setOrigin(lightImage.getWidth() / 2, lightImage.getHeight() / 2);
        lightImage.setPosition((getWidth() - lightImage.getWidth()) / 2,
                (getHeight() - lightImage.getHeight()) / 2);
        lightImage.addListener(clickListener);

        addActor(lightImage);

        Table table = new Table();
        table.defaults().center().space(30);

        table.add().height(60);
        table.row();
        Image titleImage = new Image(skin.getDrawable("text_huodejiangli"));
        table.add(titleImage);
        table.row();
        diamondImage = new Image(skin.getDrawable("diamond_big"));
        table.add(diamondImage);
        table.row();
        tipImage = new Image(skin.getDrawable("tip_double_diamond"));
        table.add(tipImage);
        table.row();
        // The expanding empty cell takes up the leftover height, which pushes the title, diamond
        // and tip rows up to just below the 60-pixel spacer.
        table.add().expand();
        table.setFillParent(true);
        addActor(table);

        // Disabled so that taps fall through the table to the backdrop and light listeners.
        table.setTouchable(Touchable.disabled);

        Label.LabelStyle labelStyle = new Label.LabelStyle(textureAssets.loadFont("data/countdown_font.fnt"), Color.WHITE);
        amountLabel = new Label("+999", labelStyle);
        // A label's position is its bottom-left corner, so the text starts at the horizontal
        // centre, 100 pixels below the vertical centre.
        amountLabel.setPosition(getWidth() / 2, getHeight() / 2 - 100);
        amountLabel.setTouchable(Touchable.disabled);

        addActor(amountLabel);
    }

    /**
     * Show reward.
     */
    public void show(StoreItemInfo reward, boolean isSeaSprite) {
        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        AnimationManager am = ServiceLocator.getInstance().get(AnimationManager.class);

        elapsed = 0;

        this.reward = reward;
        this.isSeaSprite = isSeaSprite;

        if (isSeaSprite) {
            // The container is built on the first sea sprite show and reused after that; it is
            // added last, so it draws above the other actors.
            if (seaSpriteContainer == null) {
                AnimatedDrawable drawable = new AnimatedDrawable(am.getAnimation("seasprite_move"));

                AnimatedImage seaSpriteImage = new AnimatedImage(drawable);

                seaSpriteContainer = new Container<AnimatedImage>(seaSpriteImage);

                Drawable bgDraabled = skin.getDrawable("bonus_bg");
                seaSpriteContainer.setBackground(bgDraabled);

                seaSpriteContainer.pack();
                seaSpriteContainer.setPosition((getWidth() - seaSpriteContainer.getWidth()) / 2,
                        (getHeight() - seaSpriteContainer.getHeight()) / 2);

                seaSpriteContainer.setTouchable(Touchable.disabled);
                addActor(seaSpriteContainer);
            }

            seaSpriteContainer.setVisible(true);
            diamondImage.setVisible(false);
            amountLabel.setVisible(false);
            tipImage.setDrawable(skin.getDrawable("tip_seasprite"));
        } else if (reward != null) {
            amountLabel.setText("+" + reward.tokens);
            amountLabel.setVisible(true);
            diamondImage.setVisible(true);
            if (seaSpriteContainer != null) {
                seaSpriteContainer.setVisible(false);
            }
            tipImage.setDrawable(skin.getDrawable("tip_double_diamond"));
        }

        // Clearing first keeps a repeated show from stacking a second endless rotation on the
        // light.
        lightImage.clearActions();

        // The light jumps to scale 0, swings up to full size over half a second, then turns 60
        // degrees clockwise every second, one full turn every six seconds.
        SequenceAction action = Actions.sequence(
            Actions.scaleTo(0, 0),
            Actions.scaleTo(1f, 1f, .5f, Interpolation.swing),
            Actions.forever(Actions.rotateBy(-60f, 1f)));
        lightImage.addAction(action);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        elapsed += delta;

        if (elapsed > 10f) {
            dismiss();
        }
    }

    public void dismiss() {
        elapsed = 0;
        if (isSeaSprite && reward != null) {
            show(reward, false);
        } else {
            remove();
        }

    }
}
