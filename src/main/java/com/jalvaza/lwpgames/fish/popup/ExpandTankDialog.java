/*
 * Dialog that offers the next tank capacity level. canExpand fills the labels from GameData and
 * picks the OK button's look: a plain confirm when the player's level and money meet the next
 * TankLevelInfo, otherwise a level-up button with a price in item 1008. Pressing OK runs result,
 * which repeats the same checks on current data. It then either applies the upgrade at once with
 * money or asks through the HUD message box, handing off to ExpandConfirmCallback or
 * ExpandBuyCallback. canExpand should run before the dialog is shown, or the labels keep their
 * placeholder text.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.TankLevelInfo;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;


public class ExpandTankDialog extends BaseDialog {

    /**
     * HUD that hosts the dialog; the callbacks reach its top bar, message box and addScore through
     * this field.
     */
    GameHud screen;
    Label capacityLabel;
    Label bonusLabel;
    Label levelLabel;

    Label diamondLabel;

    Label costLabel;


    public ExpandTankDialog(GameHud screen,Skin skin) {
        super(skin.getRegion("text_kuorong"),skin);
        this.screen=screen;
        buildLayout();
    }
    /**
     * Price in item 1008 for skipping the level requirement: each missing level costs tokens, and
     * at least one level is charged even when none is missing. Example: level 10, curLevel 7,
     * tokens 50 gives 3*50 = 150; with curLevel 12 it gives 1*50 = 50.
     */
    private int calcCost(int level,int curLevel,int tokens) {
        return Math.max(level-curLevel,1)*tokens;
    }

    /**
     * Builds two columns: the container picture with the current capacity and its gain on the
     * left, and the required level and money on a nine-patch panel on the right. Every label text
     * set here is a placeholder that canExpand overwrites.
     */
    private void buildLayout() {
        Table contentTable=new Table();
        TextureAssets assets=ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = assets.getSkin();
        Label.LabelStyle labelStyle=new Label.LabelStyle();
        labelStyle.font=assets.getSystemFont();
        labelStyle.fontColor= Color.WHITE;

        Table leftPanel=new Table();
        leftPanel.add(new Image(skin.getDrawable("pic_container"))).expand().center().colspan(2);
        capacityLabel=new Label("容量: 99",labelStyle);
        bonusLabel=new Label("+9",new Label.LabelStyle(assets.getSystemFont(),Color.YELLOW));
        leftPanel.row();
        leftPanel.add(capacityLabel).expand().center().right().padRight(10.0f);
        leftPanel.add(bonusLabel).expand().left();


        Table rightPanel=new Table();

        // The 20-pixel nine-patch borders keep the panel's corners from stretching when the
        // 350-wide cell resizes it.
        NinePatch ninePatch= new NinePatch(skin.getRegion("btn_list_normal"), 20, 20, 20, 20);

        rightPanel.setBackground(new NinePatchDrawable(ninePatch));

        rightPanel.add(new Label("扩容条件",labelStyle)).expandX().center().padTop(10.0f);
        rightPanel.row();
        Table levelTable=new Table();

        NinePatch  ninePatch2=new NinePatch(skin.getRegion("levelup_bg"), 12, 12, 11, 11);

        levelTable.setBackground(new NinePatchDrawable(ninePatch2));

        levelTable.add(new Image(skin.getDrawable("text_level"),Scaling.fit)).width(80.0f).right().padLeft(15.0f);
        levelTable.add(levelLabel=new Label("34",new Label.LabelStyle(assets.getSystemFont(), Color.WHITE))).expand().fill().left();
        levelLabel.setColor(Color.GREEN);
        levelTable.row();

        levelTable.add(new Image(skin.getDrawable("pic_money_top"),Scaling.fit)).width(80.0f).right().padLeft(15.0f);
        levelTable.add(diamondLabel=new Label("999999",new Label.LabelStyle(assets.getSystemFont(), Color.WHITE))).expand().fill().left();
        diamondLabel.setColor(Color.RED);
        rightPanel.add(levelTable).expand().fill().pad(10,20,20,20);
        contentTable.add(leftPanel).width(250).fillY();
        contentTable.add(rightPanel).width(350).fillY();
        setContent(contentTable,50,50,10,50);
        setOkStyle(new Button.ButtonStyle(skin.getDrawable("btn_confirm_normal"),skin.getDrawable("btn_confirm_press"),null));
        // The price label uses the bitmap font textures/diamond.fnt and is stacked over the right
        // edge of the OK button; canExpand decides when it is visible.
        costLabel=new Label("2000",new Label.LabelStyle(assets.get("textures/diamond.fnt", BitmapFont.class), Color.WHITE));
        costLabel.setFontScale(0.9f);
        // left alignment
        costLabel.setAlignment(8);
        okButton.stack(costLabel).width(70).expand().right();


        // A minimum width of 600 fits the 250 and 350 column widths set above.
        setMinSize(600,300);
        setCloseButtonVisible(true);
        setCloseOnBack(false);
        removeButtons(false,true);
    }



    /**
     * Refreshes the labels and OK button for the next capacity level and returns whether one
     * exists. findMaxLevelByTankCapacity maps the current capacity to a level index. If it returns
     * -1, or an index not below getTankLevelCount, there is no further level, so OK and the price
     * are hidden and false is returned.
     */
    public boolean canExpand() {

        GameData gameData = GameData.getInstance();
        int maxCapacity=gameData.tankInfo.maxTankFish;
        int allowWeight=gameData.tankInfo.findMaxLevelByTankCapacity(maxCapacity);

        capacityLabel.setText(String.format("容量: %d",maxCapacity));


        boolean result = false;
        System.out.println("maxLevel="+allowWeight);

        if(allowWeight<gameData.tankInfo.getTankLevelCount()&&allowWeight!=-1) {
            okButton.setVisible(true);

            // The offer is the entry right after the one matching the current capacity.
            TankLevelInfo upgrade=gameData.tankInfo.getLevelInfo(allowWeight+1);
            // Shows the gain: capacity 20 with a next capacity of 30 shows "+10".
            bonusLabel.setText("+"+String.valueOf(upgrade.tankCapacity-maxCapacity));
            levelLabel.setText(String.valueOf(upgrade.level));
            // Red marks a requirement the player misses and green one already met; the money label
            // below follows the same rule.
            if(
                    upgrade.level>gameData.tankInfo.level){
                levelLabel.setColor(1,0,0,1);
            }else
                levelLabel.setColor(0,1,0,1);


            diamondLabel.setText(String.valueOf(upgrade.money));
            if(upgrade.money>gameData.tankInfo.money)
                diamondLabel.setColor(1,0,0,1);
            else
                diamondLabel.setColor(0,1,0,1);

            diamondLabel.setVisible(true);
            levelLabel.setVisible(true);

            Skin skin=ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
            // When both requirements are met, OK pays with money and the price is hidden.
            // Otherwise the level-up look and the calcCost price show that OK will offer to pay in
            // item 1008 instead.
            if(gameData.tankInfo.level>=upgrade.level&&gameData.tankInfo.money>=upgrade.money){
                costLabel.setVisible(false);
                setOkStyle(new Button.ButtonStyle(skin.getDrawable("btn_confirm_normal"),skin.getDrawable("btn_confirm_press"),null));
            }else {
                costLabel.setText(String.valueOf(calcCost(upgrade.level, gameData.tankInfo.level, upgrade.tokens)));
                costLabel.setVisible(true);
                setOkStyle(new Button.ButtonStyle(skin.getDrawable("btn_lvup2_normal"),skin.getDrawable("btn_lvup2_press"),null));
            }

            result=true;
        }else {
            costLabel.setVisible(false);
            okButton.setVisible(false);
            result=false;
        }


        return result;
    }

    /**
     * Handles OK. Capacity and level index are read again instead of being kept from canExpand, so
     * the choice follows the data as it is when OK is pressed.
     */
    @Override
    protected void result(Object object) {
        if (object == "ok") {
            GameData gameData = GameData.getInstance();
            int maxCapacity = gameData.tankInfo.maxTankFish;
            int allowWeight = gameData.tankInfo.findMaxLevelByTankCapacity(maxCapacity);
            if (allowWeight < gameData.tankInfo.getTankLevelCount() && allowWeight != -1) {

                TankLevelInfo upgrade=gameData.tankInfo.getLevelInfo(allowWeight+1);
                // Same test as in canExpand: the player's level and money must both reach the
                // upgrade's values.
                if(gameData.tankInfo.level >= upgrade.level && gameData.tankInfo.money >= upgrade.money) {
                    gameData.tankInfo.maxTankFish =upgrade.tankCapacity;
                    // Money is deducted only on this path; paying with item 1008 through
                    // ExpandConfirmCallback leaves money untouched.
                    gameData.tankInfo.money-=upgrade.money;

                    // Reports the expansion to TaskManager; ExpandConfirmCallback makes the same
                    // call.
                    ServiceLocator.getInstance().get(TaskManager.class).updateProgress(6,0);
                    // The tank guide (step 5) ends with the expansion.
                    if (GameSettings.guideState == 5) {
                        GameSettings.resetGuideState();
                        screen.getScreen().resetState();
                    }

                    ServiceLocator.getInstance().get(EventBus.class).post(1019,null);

                    ServiceLocator.getInstance().get(EventBus.class).post(1020, null);
                    ServiceLocator.getInstance().get(EventBus.class).post(1001, null);
                    ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx_enlarge_tank.ogg");


                }else{
                    // Computed exactly as canExpand displayed it, so the prompt's price matches
                    // the one on the button.
                    int cost=calcCost(upgrade.level, gameData.tankInfo.level, upgrade.tokens);

                    // With enough of item 1008 the player is asked to confirm the spend, otherwise
                    // offered a purchase; neither branch changes data until its callback runs.
                    if (gameData.tankInfo.getItemQuantity(1008) >= cost) {
                        screen.addMessageWithListener(String.format("是否花费%d宝石进行扩容", cost),new ExpandConfirmCallback(this,gameData,upgrade,cost));
                    }else {
                        screen.addMessageWithListener("钻石数量不足,是否前往购买?",new ExpandBuyCallback(this));
                    }

                }

            }
        }
    }

}
