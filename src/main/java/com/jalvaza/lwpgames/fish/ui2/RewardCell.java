/*
 * A touchable store-list row. On the left is an animated icon in a bubble panel; on the right are
 * a title, a currency icon with an amount, and a wrapped description below, all over a nine-patch
 * background. buildUi builds this structure once, and bind fills it from a StoreItemInfo, picking
 * the currency by buyPrice. layout does extra sprite placement only once iconSprite is set.
 */
package com.jalvaza.lwpgames.fish.ui2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;

public class RewardCell extends Table {

    BubblePanel icon;
    Label titleLabel, descLabel, amountLabel;
    Image moneyIcon;
    Sprite borderSprite, iconSprite;
    Label countLabel;

    int index = -1;

    public RewardCell() {
        setTouchable(Touchable.enabled);
        buildUi();
    }

    private void buildUi() {
        pad(10f);
        TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = assets.getSkin();
        AnimationManager animationManager = ServiceLocator.getInstance().get(AnimationManager.class);

        // A 20-pixel inset on every side keeps the background's corners unscaled.
        NinePatch bg = new NinePatch(skin.getRegion("btn_list_normal"), 20, 20, 20, 20);
        setBackground(new NinePatchDrawable(bg));

        icon = new BubblePanel(new AnimatedDrawable(animationManager.getAnimation("nimo_move")));
        add(icon).width(150f).padLeft(10f);

        Table side = new Table();
        LabelStyle labelStyle = new LabelStyle(assets.getSystemFont(), Color.WHITE);
        titleLabel = new Label("", labelStyle);
        descLabel = new Label("", labelStyle);
        descLabel.setWrap(true);
        descLabel.setFontScale(0.8f);
        amountLabel = new Label("34000", labelStyle);
        side.add(titleLabel);
        // expandX with right pushes the currency icon and amount to the right of the row, leaving
        // the title at the left.
        side.add(moneyIcon = new Image(skin.getDrawable("pic_money"))).expandX().right().width(50f).height(50f);
        side.add(amountLabel).padRight(10f);
        side.row();
        // The description spans all three columns of the first row and has a fixed 300 width, so
        // wrapping has a width to break against.
        side.add(descLabel).expandY().colspan(3).left().width(300f).top();

        add(side).expand().fill().padLeft(30f);

    }

    public void bind(StoreItemInfo itemInfo) {
        AnimationManager animationManager = ServiceLocator.getInstance().get(AnimationManager.class);
        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        icon.setIcon(new AnimatedDrawable(animationManager.getAnimation(itemInfo.spriteName)));
        // The pattern matches a literal backslash followed by n, so text stored with that
        // two-character sequence shows real line breaks.
        descLabel.setText(itemInfo.introduction.replaceAll("\\\\n", "\n"));
        titleLabel.setText(itemInfo.name);
        // A buyPrice of -1 selects the token price with the diamond icon. Any other value shows
        // the money icon with buyPrice cast to int, so any fraction is dropped.
        if (itemInfo.buyPrice == -1) {
            moneyIcon.setDrawable(skin.getDrawable("pic_diamond_top"));
            amountLabel.setText(String.valueOf(itemInfo.tokens));
        } else {
            moneyIcon.setDrawable(skin.getDrawable("pic_money"));
            amountLabel.setText(String.valueOf((int) itemInfo.buyPrice));
        }
    }

    @Override
    public void layout() {
        super.layout();
        // The steps below need iconSprite, borderSprite and countLabel, so they run only when
        // iconSprite is set.
        if (iconSprite == null)
            return;
        float szBorder = 8f;
        // The border sprite is inset 8 from every edge of the cell.
        borderSprite.setBounds(getX() + szBorder, getY() + szBorder, getWidth() - szBorder * 2, getHeight() - szBorder * 2);
        float szIcon = 50f;
        float xIcon, yIcon;
        float gap = 0f;
        float totalWidth = szIcon + countLabel.getWidth();
        // Icon and count are centred as a pair: a 200-wide cell with a 70-wide count gives a total
        // of 120 and xIcon = getX() + 40.
        xIcon = getX() + (getWidth() - totalWidth) / 2 + gap;
        yIcon = getY() + 20f + gap;
        iconSprite.setBounds(xIcon, yIcon, szIcon, szIcon);
        // The count sits just right of the icon, vertically centred on it.
        countLabel.setPosition(xIcon + szIcon, yIcon + (szIcon - countLabel.getHeight()) / 2);
    }
}
