/*
 * Player info dialog that shows level, three count rows, an experience bar and three spell tool
 * buttons. buildLayout creates every widget once, from the constructor. initLayout must then copy
 * the current values from GameData into them, and it can be called again to refresh. Clicks go to
 * two shared listeners: MenuClickListener for the rows' count buttons and ToolClickListener for
 * the tools.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;

public class PlayerInfoDialog extends BaseDialog {
    Label levelLabel;
    Label expLabel;
    CurrencyRow bagRow;
    CurrencyRow goldRow;
    CurrencyRow diamondRow;
    ProgressBar expBar;
    ToolButton firstTool, secondTool, thirdTool;
    /**
     * These listeners are field initialisers, so they already exist when the constructor body
     * calls buildLayout, which registers them.
     */
    ClickListener toolClickListener = new ToolClickListener(this);
    ClickListener menuClickListener = new MenuClickListener(this);


    GameHud screen;

    public PlayerInfoDialog(GameHud screen, Skin skin) {
        super(skin.getRegion("text_geren"), skin);
        this.screen = screen;
        buildLayout();
    }

    private void buildLayout() {
        Table contentTable = new Table();

        TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = textureAssets.getSkin();

        Table left = new Table();
        left.setBackground(skin.getDrawable("pic_photo2"));
        // The empty expanding cell spans both columns and pushes the level row to the bottom of
        // the photo background; the fixed 20 height cell below keeps a gap under it.
        left.add().expandY().colspan(2);
        left.row();
        left.add(new Label("等级:", new Label.LabelStyle(textureAssets.getSystemFont(), Color.WHITE))).expandX().right().padTop(5);

        left.add(levelLabel = new Label("6", new Label.LabelStyle(textureAssets.get("data/score_font.fnt", BitmapFont.class), Color.WHITE))).expandX().left().padLeft(10).height(50).padBottom(5);
        levelLabel.setFontScale(0.6f);
        left.row();
        left.add().colspan(2).height(20);

        // right column: counts and experience
        Table right = new Table();

        TextureRegion _240Reg = skin.getRegion("btn_things_num_bg_normal");
        // Both count drawables are shared by all three rows, and only the normal one gets a 240
        // minimum width. The NinePatch borders are 20 left, 46 right, 21 top and 20 bottom.
        NinePatchDrawable _240Drawable = new NinePatchDrawable(new NinePatch(_240Reg, 20, 46, 21, 20));
        TextureRegion _240pReg = skin.getRegion("btn_things_num_bg_press");
        NinePatchDrawable _240pDrawable = new NinePatchDrawable(new NinePatch(_240pReg, 20, 46, 21, 20));
        _240Drawable.setMinWidth(240);

        bagRow = new CurrencyRow(this, _240Drawable, _240pDrawable, skin.getDrawable("pic_container_normal"), skin.getDrawable("pic_container_normal"));
        right.add(bagRow).height(60).width(310).top().expandY().colspan(2).left();
        right.row();
        goldRow = new CurrencyRow(this, _240Drawable, _240pDrawable, skin.getDrawable("pic_money_top"), skin.getDrawable("pic_money_top"));
        right.add(goldRow).height(60).width(310).expandY().colspan(2).left();
        right.row();
        diamondRow = new CurrencyRow(this, _240Drawable, _240pDrawable, skin.getDrawable("pic_diamond_top"), skin.getDrawable("pic_diamond_top"));
        right.add(diamondRow).height(60).width(310).expandY().colspan(2).left();

        bagRow.countButton.addListener(menuClickListener);
        goldRow.countButton.addListener(menuClickListener);
        diamondRow.countButton.addListener(menuClickListener);

        NinePatch smallOrange = new NinePatch(skin.getRegion("level_process_bg"), 20, 20, 16, 16);
        // The background patch drops its side padding, and both patches get a middle height of 10
        // to keep the bar thin. The fill patch is used as knobBefore, so it covers the part left
        // of the current value.
        smallOrange.setPadLeft(0);
        smallOrange.setPadRight(0);
        smallOrange.setMiddleHeight(10);
        NinePatch smallOrangeIn = new NinePatch(skin.getRegion("level_process_in"), 20, 20, 16, 16);
        smallOrangeIn.setMiddleHeight(10);

        ProgressBar.ProgressBarStyle expriencePbStyle = new ProgressBar.ProgressBarStyle();
        expriencePbStyle.background = new NinePatchDrawable(smallOrange);
        expriencePbStyle.knobBefore = new NinePatchDrawable(smallOrangeIn);

        // The range is 0 to 100 in steps of 1, matching the percentage computed in initLayout.
        expBar = new ProgressBar(0, 100, 1, false, expriencePbStyle);

        Stack stack = new Stack();
        stack.add(expBar);
        Label.LabelStyle style2 = new Label.LabelStyle(textureAssets.getSystemFont(), Color.WHITE);

        expLabel = new Label("60%", style2);
        expLabel.setFontScale(0.8f);
        expLabel.setAlignment(Align.center);
        stack.add(expLabel);

        right.row();
        right.add(new Label("Exp", style2));
        right.add(stack).fillX().expand().padLeft(0).padRight(10);

        // The left column has a fixed width of 250. The right column takes the remaining space, 30
        // units further right, and the tool row below spans both columns.
        contentTable.add(left).expandY().width(250);
        contentTable.add(right).expand().fill().padLeft(30);

        HorizontalGroup toolGroup = new HorizontalGroup();
        firstTool = new ToolButton(this, skin.getDrawable("pic_tools1_s"));
        firstTool.setBackground(skin.getDrawable("btn_stuff_press"));
        firstTool.addListener(toolClickListener);
        toolGroup.addActor(firstTool);

        secondTool = new ToolButton(this, skin.getDrawable("pic_tools2_s"));
        secondTool.setBackground(skin.getDrawable("btn_stuff_press"));
        secondTool.addListener(toolClickListener);
        toolGroup.addActor(secondTool);

        thirdTool = new ToolButton(this, skin.getDrawable("pic_tools3_s"));
        thirdTool.setBackground(skin.getDrawable("btn_stuff_press"));
        thirdTool.addListener(toolClickListener);
        toolGroup.addActor(thirdTool);

        contentTable.row();
        contentTable.add(toolGroup).colspan(2).left();

        setContent(contentTable, 30, 50, 50, 50);

        setCloseButtonVisible(true);
        setCloseOnBack(false);

        removeButtons(true, true);

        setMinSize(700, 360);
    }

    public void initLayout() {
        GameData gameData = GameData.getInstance();
        // The percentage is exp over nextExp times 100, rounded half up by adding 0.5 before the
        // int cast: exp 37 with nextExp 120 gives 30.83, then 31. A zero nextExp makes the float
        // division infinite or NaN, which the cast turns into Integer.MAX_VALUE or 0.
        int expPercent = (int)((float) (gameData.tankInfo.exp) / gameData.tankInfo.getCurrentLevel().nextExp *
            100 + 0.5f);
        // The first row reads as active fish over tank capacity, e.g. 12/20. The third row shows
        // the quantity of item 1008, the same id that PaymentCallback grants and PurchaseDialog
        // spends.
        bagRow.setCount(String.format("%d/%d", gameData.tankInfo.countActiveFish(), gameData.tankInfo.maxTankFish));
        goldRow.setCount(String.valueOf(gameData.tankInfo.money));
        diamondRow.setCount(String.valueOf(gameData.tankInfo.getItemQuantity(1008)));

        levelLabel.setText(String.valueOf(gameData.tankInfo.level));
        // The bar never shows less than 6, while the label still shows the real value, so 2% draws
        // as 6 but reads 2%.
        expBar.setValue(Math.max(6, expPercent));
        expLabel.setText(expPercent + "%");

        // The tool-to-flag mapping is not in field order: second is freeze, first is healing and
        // third is rage. ToolClickListener uses the same order for item ids 3001, 3002 and 3003.
        secondTool.setLocked(!gameData.tankInfo.spellFreeze);
        firstTool.setLocked(!gameData.tankInfo.spellHealing);
        thirdTool.setLocked(!gameData.tankInfo.spellRage);

    }
}
