/*
 * Builds a dialog from a nine-patch panel, a title sprite, a content sprite and a close button,
 * drawn after a dimming overlay sprite. The constructor builds every view from the shared skin. It
 * creates ok and no buttons and then takes them out of the button table, so what shows is the
 * panel, the sprites, any actor given to setContent and the close button. show adds a capture
 * listener for the back key and plays a fade with an elastic scale-in; hide removes that listener
 * before the parent hides. After the table layout, layout places the close button and both sprites
 * relative to the dialog's width and height.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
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

public class FishDialog extends Dialog {

    protected Sprite titleSprite, contentSprite;
    protected Button okButton, noButton;
    protected Button closeButton;
    protected Actor contentActor;

    protected NinePatchDrawable panelBackground;

    /**
     * Starts false, so the first setCloseButtonVisible(true) in initViews gets past the early
     * return and creates the button.
     */
    private boolean closeButtonVisible;
    private boolean flagUnused = true;
    private boolean showTitle = true;

    /**
     * Multiplied by the dialog's own alpha in drawBackground, so the dim fades in with the show
     * animation.
     */
    protected float overlayAlpha = 0.8f;
    protected float minWidth = 200;
    protected float minHeight = 200;

    /**
     * Taken from TextureAssets and used only while the stage batch is ended.
     */
    private SpriteBatch overlayBatch;
    private Sprite overlaySprite;
    /**
     * One instance, so show and hide add and remove the same listener object.
     */
    private InputListener keyListener = new BackKeyListener(this);
    private TextureRegion contentRegion;

    public FishDialog(TextureRegion bg, Skin skin) {
        super("", skin);
        contentRegion = bg;
        initViews();
    }

    private void initViews() {
        // TextureAssets must already be registered with the ServiceLocator when a dialog is
        // constructed.
        TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = assets.getSkin();
        Pixmap border = new Pixmap(4, 4, Format.RGBA8888);
        border.setColor(Color.rgba8888(0.000f, 0.078431375f, 0.11764706f, 1));
        border.fill();
        overlaySprite = new Sprite(new Texture(border));
        // The Texture has already taken the pixel data, so the pixmap can be disposed here.
        border.dispose();
        overlayBatch = assets.batch;

        // Insets of 120 left and right and 88 top and bottom keep the corners at a fixed size
        // while the middle stretches.
        NinePatch frame = new NinePatch(skin.getRegion("dialog_bg2"), 120, 120, 88, 88);
        panelBackground = new NinePatchDrawable(frame);

        setBackground(panelBackground);
        pad(50f, 0f, 0, 0);

        ButtonStyle okStyle = new ButtonStyle();
        okStyle.up = skin.getDrawable("btn_confirm_normal");
        okStyle.down = skin.getDrawable("btn_confirm_normal");
        okButton = new Button(okStyle);
        button(okButton, "ok");

        ButtonStyle noStyle = new ButtonStyle();
        noStyle.up = skin.getDrawable("btn_confirm_normal");
        noStyle.down = skin.getDrawable("btn_confirm_normal");
        noButton = new Button(noStyle);
        button(noButton, "no");

        contentSprite = new Sprite(contentRegion);
        titleSprite = new Sprite(skin.getSprite("title_bg"));

        // The close button is added as a direct child rather than to the button table, so
        // removeButtons below leaves it alone.
        setCloseButtonVisible(true);

        // After this the button table is empty, though okButton and noButton still hold the
        // buttons.
        removeButtons(true, true);
    }

    /**
     * Sets both the fields read by getPrefWidth and getPrefHeight and the background drawable's
     * minimums.
     */
    public void setMinSize(float width, float height) {
        minWidth = width;
        minHeight = height;
        panelBackground.setMinWidth(width);
        panelBackground.setMinHeight(height);
    }

    public void setContent(Actor actor, float paddingTop, float paddingLeft, float paddingBottom, float paddingRight) {
        contentActor = actor;
        // reset clears earlier content and cell settings, so each call replaces the content rather
        // than appending to it.
        getContentTable().reset();
        getContentTable().add(actor).expand().fill().pad(paddingTop, paddingLeft, paddingBottom, paddingRight);
    }

    public void setCloseButtonVisible(boolean visible) {
        if (visible == this.closeButtonVisible)
            return;
        this.closeButtonVisible = visible;
        if (visible) {
            // The button is built once and reused; later calls only toggle its visibility.
            if (closeButton == null) {
                Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
                ButtonStyle style = new ButtonStyle();
                style.up = skin.getDrawable("btn_closed_normal");
                style.down = skin.getDrawable("btn_closed_press");
                closeButton = new Button(style);
                closeButton.addListener(new CloseClickListener(this));
                addActor(closeButton);
            } else {
                closeButton.setVisible(true);
            }
        } else if (closeButton != null) {
            closeButton.setVisible(false);
        }
    }

    public void removeButtons(boolean ok, boolean no) {
        if (ok) {
            getButtonTable().removeActor(okButton);
        }
        if (no)
            getButtonTable().removeActor(noButton);
    }

    @Override
    protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
        // dim the screen behind the dialog with a separate batch
        batch.end();
        overlayBatch.begin();
        // For example, halfway through the fade-in with dialog alpha 0.5, the overlay gets 0.5 ×
        // 0.8 = 0.4.
        overlaySprite.setAlpha(getColor().a * overlayAlpha);
        overlaySprite.draw(overlayBatch);
        overlayBatch.end();
        batch.begin();

        super.drawBackground(batch, parentAlpha, x, y);

        // Title and content sprites are drawn over the panel and under the children.
        if (showTitle)
            titleSprite.draw(batch, batch.getColor().a);
        contentSprite.draw(batch, batch.getColor().a);
        if (closeButton != null && closeButton.isVisible()) {
            closeButton.draw(batch, batch.getColor().a);
        }
    }

    @Override
    public float getPrefHeight() {
        // Never smaller than the minimum: content wanting 150 with minHeight 200 gives 200.
        return Math.max(minHeight, super.getPrefHeight());
    }

    @Override
    public float getPrefWidth() {
        return Math.max(minWidth, super.getPrefWidth());
    }

    @Override
    public void hide() {
        // With no stage there is nothing to remove from; the listener was added to the stage
        // passed to show.
        if (getStage() != null)
            getStage().removeCaptureListener(keyListener);
        super.hide();
    }

    @Override
    public void layout() {
        super.layout();
        float width = getWidth();
        float height = getHeight();
        float yPos = height - 60f;
        if (closeButton != null)
            closeButton.setPosition(width - closeButton.getWidth() * 0.7f, height - closeButton.getHeight() * 0.55f);
        float titleRatio = titleSprite.getRegionHeight() / (float) titleSprite.getRegionWidth();
        float szTitle = titleSprite.getRegionWidth();
        // Half the dialog width, clamped to between half and all of the region width: with a
        // 400-wide region, a 600-wide dialog gives 300, a 1000-wide one 400 and a 300-wide one
        // 200.
        float widthTitle = MathUtils.clamp(width * 0.5f, szTitle * 0.5f, szTitle);
        float heightTitle = widthTitle * titleRatio;
        float xTitle = (width - widthTitle) * 0.5f;
        titleSprite.setBounds(xTitle, yPos, widthTitle, heightTitle);

        float szContent = contentSprite.getRegionWidth();
        float contentRatio = contentSprite.getRegionHeight() / szContent;
        // Same clamp at 30% of the dialog width; height keeps the region's aspect.
        float widthContent = MathUtils.clamp(width * 0.3f, szContent * 0.5f, szContent);
        float heightContent = widthContent * contentRatio;
        float xContent = (width - widthContent) * 0.5f;
        // Content shares the title's y, so both sprites' bottom edges sit 60 below the top.
        float yCotent = yPos;
        contentSprite.setBounds(xContent, yCotent, widthContent, heightContent);
    }

    @Override
    public Dialog show(Stage stage) {
        // A capture listener sees the back key before the stage's other listeners do.
        stage.addCaptureListener(keyListener);
        // Alpha 0 and scale 0.2 apply at once, then a 0.8 second fade and an elastic scale back to
        // 1 run together.
        show(stage, Actions.sequence(Actions.alpha(0), Actions.scaleTo(0.2f, 0.2f),
                Actions.parallel(Actions.fadeIn(0.8f, Interpolation.fade),
                        Actions.scaleTo(1f, 1f, 0.8f, Interpolation.elasticOut))));

        // Centred on the stage, rounded to whole pixels and moved 20 below centre, using the size
        // the dialog has after the parent's show call.
        setPosition(Math.round((stage.getWidth() - getWidth()) / 2),
                Math.round((stage.getHeight() - getHeight()) / 2) - 20);
        // A centred origin makes the scale animation grow from the middle.
        setOrigin(getWidth() / 2, getHeight() / 2);
        return this;
    }
}
