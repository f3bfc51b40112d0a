/*
 * Shows a bonus badge that pops in, counts a score up from zero, holds, then fades out and hides.
 * show builds a scene2d action sequence whose run step, through BonusShowTask, calls start to arm
 * the per-frame count-up in act. updateIcon picks the headline image, and layout keeps the
 * particle effect centred.
 */
package com.jalvaza.lwpgames.fish.popups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalvaza.effects.ParticleActor;
import com.jalvaza.lwpgames.fish.model.BatchResult;
import com.jalvaza.lwpgames.fish.util.GameHelper;

public class BonusPopup extends Table {

    private Image icon;
    private Label scoreLabel;
    private ParticleActor particles;

    private float elapsed;
    private int displayValue;
    private int bonusValue;
    private boolean animating;
    private Drawable normalTextDrawable;
    private Drawable highTextDrawable;

    private BitmapFont font;

    public BonusPopup(BitmapFont font) {
        this.font=font;
        buildLayout();
        // Needed so the scale actions in show actually scale the table and its children when
        // drawn.
        setTransform(true);
    }

    private void buildLayout() {
        setBackground(GameHelper.loadDrawable("textures/bonus/bonus_bg.png"));
        normalTextDrawable=GameHelper.loadDrawable("textures/bonus/bonus_text1.png");
        highTextDrawable=GameHelper.loadDrawable("textures/bonus/bonus_text2.png");

        icon = new Image(normalTextDrawable);
        scoreLabel=new Label("85236", new Label.LabelStyle(font, Color.WHITE));
        scoreLabel.setFontScale(.8f);

        ParticleEffect particle=new ParticleEffect();
        particle.load(Gdx.files.internal("particles/ui/bonus/star.p"),Gdx.files.internal("particles/ui/bonus/"));
        particles = new ParticleActor(particle);
        particles.setSpeed(.5f);

        defaults().center();
        // Added as a plain child rather than a cell, so table layout never places it; layout
        // centres it instead.
        addActor(particles);
        add(icon).padTop(90);
        row();
        add(scoreLabel).padBottom(20).height(80);
    }

    final void start(int value) {
        animating=true;
        elapsed=0;
        bonusValue=value;
        displayValue=0;
    }

    public void show(final int value) {
        // Origin comes from the current size, so the popup must already be sized for the scale to
        // grow from its centre.
        setOrigin(getWidth() / 2, getHeight() / 2);
        particles.start();
        scoreLabel.setText("");
        setVisible(true);
        // Timeline: snap to opaque at scale zero, grow to 1.8 over 0.4 s with overshoot, start the
        // count-up, wait 1.5 s, fade over 0.5 s, then hide.
        SequenceAction action = Actions.sequence(Actions.alpha(1), Actions.scaleTo(0, 0), Actions.scaleTo(1.8f, 1.8f, .4f, Interpolation.swingOut), Actions.run(new BonusShowTask(this, value)), Actions.delay(1.5f), Actions.fadeOut(.5f), Actions.hide());

        clearActions();
        addAction(action);
    }

    public void updateIcon(BatchResult result){
        // Example: a gain of 300 picks the second image, and 299 picks the first.
        if(result.gain>=300){
            icon.setDrawable(highTextDrawable);
        }else{
            icon.setDrawable(normalTextDrawable);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if(!animating){
            return;
        }

        elapsed+=delta;

        // Linear ramp over 0.5 s: with a bonus of 200, an elapsed time of 0.25 gives 100.
        displayValue=(int)(bonusValue*(elapsed)/(.5f));

        // Past 0.5 s the exact bonus replaces the ramp and counting stops.
        if(elapsed>.5f){
            animating=false;
            scoreLabel.setText("+"+String.valueOf(bonusValue));
        }else{
            scoreLabel.setText("+" + String.valueOf(displayValue));
        }
    }

    @Override
    public void layout() {
        super.layout();
        particles.setPosition(getWidth() / 2, getHeight() / 2);
    }
}
