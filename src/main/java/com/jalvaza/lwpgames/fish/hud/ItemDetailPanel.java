/*
 * Detail view for one store item, sized to the GameStage that owns it. It has a return button at
 * the top right and a bottom bar 120 pixels tall, holding a wrapped description and a buy button.
 * The constructor builds the widgets once. refresh then swaps the description and the buy button's
 * art for a given StoreItemInfo. The buy listener works from the stage's selected index, not from
 * the item passed to refresh.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.engine.core.scene.BaseGroup;
import com.framework.core.service.ServiceLocator;

/**
 * 道具详情
 *
 */
public class ItemDetailPanel extends BaseGroup {

    Label descLabel;
    Button buyButton;

    /**
     * Both listeners use this to reach the game, the tip layer and resetView.
     */
    GameStage parent;

    public ItemDetailPanel (GameStage parent) {
        this.parent = parent;
        setSize(parent.getWidth(), parent.getHeight());

        buildUi();
    }

    private void buildUi () {
        TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = assets.getSkin();

        float gw = parent.getWidth();
        float gh = parent.getHeight();

        Button backBtn = new Button(skin.getDrawable("btn_return_normal"),
                skin.getDrawable("btn_return_press"));

        // pack comes first so that the size read on the next lines is the button's real size.
        backBtn.pack();
        backBtn.addListener(new ItemDetailBackListener(this));
        // The button sits 20 pixels in from the right edge and flush with the top.
        backBtn.setPosition(gw - backBtn.getWidth() - 20, gh - backBtn.getHeight());
        addActor(backBtn);

        // 底部菜单
        Table menuTable = new Table();
        // The 30-pixel nine-patch borders let the background stretch to the full bar width without
        // distorting its corners.
        menuTable.setBackground(new NinePatchDrawable(new NinePatch(skin.getRegion("bg_changeview"), 30, 30, 30, 30)));

        LabelStyle labelStyle = new LabelStyle(assets.getSystemFont(), Color.WHITE);

        descLabel = new Label("介绍:内容介绍...", labelStyle);
        descLabel.setWrap(true);
        // 左对齐
        descLabel.setAlignment(8);
        descLabel.setFontScale(.8f);

        // Starts with the buy art; refresh may restyle it.
        buyButton = new Button(skin.getDrawable("btn_buy_normal"), skin.getDrawable("btn_buy_press"));
        buyButton.addListener(new ItemBuyClickListener(this));

        // The description cell expands and fills the width the button leaves. The button keeps its
        // own size with 10-pixel top and right padding.
        menuTable.add(descLabel).pad(10).expand().fill();
        menuTable.add(buyButton).padTop(10).padRight(10);

        menuTable.setBounds(0, 0, gw, 120);

        addActor(menuTable);
    }

    /**
     * buildUi must have run first, since this writes into descLabel and buyButton. A null item
     * fails on the field read.
     */
    public void refresh (StoreItemInfo storeItemInfo) {
        TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = assets.getSkin();

        descLabel.setText(storeItemInfo.introduction);

        PlayerProgress progress = GameData.getInstance().tankInfo;
        // An unlocked item shows the change-view art and a locked one shows the buy art. Only the
        // look changes, so the same ItemBuyClickListener handles both cases.
        if (progress.isFishKindUnlocked(storeItemInfo)) {
            buyButton.setStyle(new ButtonStyle(skin.getDrawable("btn_changeview_normal"),
                    skin.getDrawable("btn_changeview_press"), null));
        } else {
            buyButton.setStyle(new ButtonStyle(skin.getDrawable("btn_buy_normal"),
                    skin.getDrawable("btn_buy_press"), null));
        }
    }
}
