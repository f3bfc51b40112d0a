/*
 * Reward animation that flies a coin sprite and an experience star along two quadratic Bezier
 * curves, growing and then shrinking each one on the way. A single elapsed timer drives both
 * sprites, so the coin (1 s) lands before the star (1.3 s). When the coin lands it is removed and
 * event 1019 is posted. When the star lands the whole group removes itself and event 1023 is
 * posted.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.effects.AnimatedImage;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.engine.core.scene.BaseGroup;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

/**
 * 奖励动画: 金币和经验星沿曲线飞出
 *
 */
public class CoinFlyAnimation extends BaseGroup {

    /**
     * Seconds since the first act call, shared by both sprites. It is never reset, so one instance
     * plays only once.
     */
    float elapsed;
    /**
     * Reused output vector for valueAt, so that no vector is allocated each frame.
     */
    Vector2 tmpPosition = new Vector2();
    float coinDuration = 1f;
    float starDuration = 1.3f;
    GameHud game;

    Image coinImage;
    Image starImage;

    Bezier<Vector2> coinPath;
    Bezier<Vector2> starPath;

    public CoinFlyAnimation (GameHud hud) {
        game = hud;
        setSize(game.getWidth(), game.getHeight());

        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        AnimationManager am = ServiceLocator.getInstance().get(AnimationManager.class);

        coinImage = new AnimatedImage(new AnimatedDrawable(am.getAnimation("coins")));
        starImage = new Image(skin.getDrawable("pic_expstar"));

        coinImage.setBounds(600, 590, 50, 50);
        starImage.setBounds(740, 590, 50, 50);

        coinImage.setOrigin(25, 25);
        starImage.setOrigin(25, 25);

        // Each path starts at its sprite's initial bounds and is pulled down by a low middle
        // control point. For the coin at t = 0.5 the point is 0.25·P0 + 0.5·P1 + 0.25·P2 = (512.5,
        // 357.5).
        coinPath = new Bezier<Vector2>(new Vector2(600, 590), new Vector2(530, 100), new Vector2(390, 640));
        starPath = new Bezier<Vector2>(new Vector2(740, 590), new Vector2(510, 80), new Vector2(45, 640));

        // add
        addActor(coinImage);
        addActor(starImage);
    }

    @Override
    public void act (float delta) {
        super.act(delta);

        elapsed += delta;

        // The progress values are not clamped. They reach 1 at 1 s and at 1.3 s, and those frames
        // trigger the removals below.
        float coinProgress = elapsed / coinDuration;
        float starProgress = elapsed / starDuration;

        // 指数曲线加速
        float cp = Interpolation.exp5In.apply(coinProgress);
        // exp5In makes the motion start slowly and then speed up: at progress 0.5 it returns about
        // 0.15, so halfway through the time a sprite is only about 15% along its curve.
        float sp = Interpolation.exp5In.apply(starProgress);

        coinPath.valueAt(tmpPosition, cp);
        coinImage.setPosition(tmpPosition.x, tmpPosition.y);
        starPath.valueAt(tmpPosition, sp);
        starImage.setPosition(tmpPosition.x, tmpPosition.y);

        // sin(π·t) is 0 at both ends and 1 at the middle, so the scale goes from 1 up to 2 and
        // back to 1. The 25,25 origin keeps the growth centred.
        float position = MathUtils.sin(cp * MathUtils.PI);
        coinImage.setScale(1 + position * 1);
        position = MathUtils.sin(sp * MathUtils.PI);
        starImage.setScale(1 + position * 1);

        if (coinProgress >= 1f) {
            // hasParent makes the removal and event 1019 happen only on the first frame past 1.
            // act keeps running until the star finishes.
            if (coinImage.hasParent()) {
                coinImage.remove();
                ServiceLocator.getInstance().get(EventBus.class).post(1019, null);
            }
        }

        if (starProgress >= 1f) {
            // Detaching the group from its parent also ends the act calls it received from that
            // parent.
            remove();
            ServiceLocator.getInstance().get(EventBus.class).post(1023, null);
        }
    }
}
