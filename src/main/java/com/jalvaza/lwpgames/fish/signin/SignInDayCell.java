/*
 * Draws one day of the seven-day sign-in calendar as a table with the day image on top, then the
 * reward icon, then the amount. A mask and a signed stamp sit over the table as free child actors,
 * and SignInDialog toggles them to mark each day as claimed, current or still ahead.
 */
package com.jalvaza.lwpgames.fish.signin;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.SignReward;
import com.framework.core.service.ServiceLocator;

class SignInDayCell extends Table {

    /** 奖励ICON */
    private Image rewardIcon;

    /** 数量  */
    private Label amountLabel;

    /** 背景 */
    private Drawable background;

    /** 签收印戳 */
    private Image stampImage;

    /** 遮罩 */
    private Image maskImage;

    public SignInDayCell(int day) {
        TextureAssets ta = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = ta.getSkin();
        background = skin.getDrawable("signin_bg_normal");

        maskImage = new Image(skin.getDrawable("signin_mask"));
        // At 0.8 alpha the mask dims the cell beneath it rather than covering it fully.
        maskImage.getColor().a = 0.8f;
        Image dayImage = new Image(skin.getDrawable("signin_day" + day));
        Drawable drawable = skin.getDrawable("mall_diamond1");
        drawable.setMinWidth(110);
        drawable.setMinHeight(90);
        rewardIcon = new Image(drawable, Scaling.fit);
        // setReward overwrites this text with "x " followed by the reward quantity.
        amountLabel = new Label(String.format("+%d", 1000), new Label.LabelStyle(ta.getSystemFont(), Color.YELLOW));
        amountLabel.setFontScale(0.8f);

        setBackground(background);

        add(dayImage).center().padTop(5);
        this.row();
        add(rewardIcon).center().padTop(10);
        this.row();
        add(amountLabel).center().padTop(-20);

        // It is added with addActor rather than add, so Table layout leaves it at this fixed
        // offset.
        maskImage.setPosition(13, 15);
        addActor(maskImage);

        // 印章
        stampImage = new Image(skin.getDrawable("signin_signed"));
        // pack gives the stamp its own size, which layout() needs in order to centre it.
        stampImage.pack();
        addActor(stampImage);
    }

    /**
     * Only the two known item ids change the icon, and the amount is always rewritten. Any other
     * id keeps the current icon, which is the diamond set at construction.
     */
    public void setReward(SignReward reward) {
        TextureAssets ta = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = ta.getSkin();
        // 1063: money, 1008: diamonds
        if (reward.itemId == 1063) {
            Drawable drawable = skin.getDrawable("mall_money1");
            drawable.setMinWidth(110);
            drawable.setMinHeight(90);
            rewardIcon.setDrawable(drawable);
        } else if (reward.itemId == 1008) {
            Drawable drawable = skin.getDrawable("mall_diamond1");
            drawable.setMinWidth(110);
            drawable.setMinHeight(90);
            rewardIcon.setDrawable(drawable);
        }
        amountLabel.setText("x " + reward.quantity);
    }

    public void setMaskVisible(boolean visible) {
        maskImage.setVisible(visible);
    }

    public void setStampVisible(boolean visible) {
        stampImage.setVisible(visible);
    }

    /**
     * Only true hides the stamp and the mask. False just restores the normal background, so
     * callers set stamp and mask visibility afterwards.
     */
    public void setCurrent(boolean current) {
        TextureAssets ta = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = ta.getSkin();
        if (current) {
            setBackground(skin.getDrawable("signin_bg_current"));
            setStampVisible(false);
            setMaskVisible(false);
        } else {
            setBackground(skin.getDrawable("signin_bg_normal"));
        }
    }

    @Override
    public void layout() {
        super.layout();
        stampImage.setPosition((getWidth() - stampImage.getWidth()) / 2f,
                (getHeight() - stampImage.getHeight()) / 2f - 10);
    }
}
