/*
 * Full-screen store list. Over a dimmed backdrop it shows one ChapterCard per category-1 store
 * item in a scrollable grid, with a return button at the top right. buildUi runs once in the
 * constructor and fixes the set of cards. refresh only updates the lock and in-use marks from the
 * player's progress. Each card keeps its StoreItemInfo as its user object, which ItemClickListener
 * and refresh read back.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.jalvaza.lwpgames.fish.LayerManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.config.StoreItemTable;
import com.jalvaza.lwpgames.fish.ui2.GridGroup;
import com.jalvaza.lwpgames.fish.shop.ChapterCard;
import com.engine.core.scene.BaseGroup;
import com.framework.core.service.ServiceLocator;

public class ItemListPanel extends BaseGroup {

    /**
     * Cards in build order. refresh walks only this list.
     */
    Array<ChapterCard> items = new Array<ChapterCard>();
    /**
     * One listener instance serves every card's cover image. It finds the clicked card from the
     * event, not from its own state.
     */
    ClickListener itemClickListener = new ItemClickListener(this);
    LayerManager game;

    public ItemListPanel (LayerManager game) {
        this.game = game;
        // Fixed at 1280 by 720, not the parent's size. The back button position is computed from
        // this.
        setSize(1280, 720);

        buildUi();
    }

    private void buildUi () {
        TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = assets.getSkin();

        GameData data = GameData.getInstance();

        StoreItemTable storeTable = data.storeTable;
        PlayerProgress tankInfo = data.tankInfo;

        Image bg = new Image(assets.getBlackTexture());
        // The black fill is 80% opaque, so the scene behind shows faintly.
        bg.getColor().a = .8f;
        bg.setFillParent(true);
        addActor(bg);

        // scrollView
        Table main = new Table();
        main.setFillParent(true);

        // 表格区域
        GridGroup gg = new ItemGridLayout(this, 1, 4);
        gg.setSpacing(50, 0);
        gg.setPadding(0, 50, 0, 50);

        // 图片.鱼名.价格
        ChapterCard card;

        // Cards appear in whatever order values() returns them.
        for (StoreItemInfo info : storeTable.items.values()) {
            // Items of any other category get no card.
            if (info.category != 1) {
                continue;
            }

            card = new ChapterCard("text_" + info.spriteName, info.spriteName, skin);

            items.add(card);

            // 是否已解锁
            if (tankInfo.isFishKindUnlocked(info)) {
                card.setLocked();
            } else {
                // Only locked kinds get a price. The int cast drops any fraction of buyPrice.
                card.setPrice((int)info.buyPrice, info.tokens);
            }

            card.coverImage.addListener(itemClickListener);
            // This link lets ItemClickListener and refresh map the card back to its item.
            card.setUserObject(info);

            gg.addActor(card);
        }

        // The ScrollPane lets the grid scroll when the cards do not fit the panel.
        main.add(new ScrollPane(gg)).expand().fill();

        addActor(main);

        // 返回按钮
        Button backBtn = new Button(skin.getDrawable("btn_return_normal"),
                skin.getDrawable("btn_return_press"));

        backBtn.addListener(new ItemListBackListener(this));
        backBtn.pack();
        // The button sits 10 pixels in from the top-right corner. It uses the size set by pack on
        // the line above.
        backBtn.setPosition(getWidth() - backBtn.getWidth() - 10, getHeight() - backBtn.getHeight() - 10);
        addActor(backBtn);
    }

    /**
     * Only setLocked and setInUse are ever called here. Nothing undoes either mark, and prices are
     * not refreshed.
     */
    public void refresh () {
        StoreItemInfo info = null;
        PlayerProgress tankInfo = GameData.getInstance().tankInfo;

        for (int i = 0, n = items.size; i < n; i++) {
            ChapterCard card = items.get(i);
            info = (StoreItemInfo)card.getUserObject();
            if (tankInfo.isFishKindUnlocked(info)) {
                card.setLocked();
            }
            // The card whose item id equals currentSceneId is marked in use, and it can also be
            // marked locked in the same pass.
            if (tankInfo.currentSceneId == info.id) {
                card.setInUse();
            }
        }
    }
}
