/*
 * Confirmation dialog that unlocks one more slot in a FishSelectDialog by paying item 1008.
 * GameHelper.calcNextReward gives the price, or -1 when there is none; initLayout shows it and
 * result charges it. When payment succeeds, vsCapacity grows by one and the panel refreshes its
 * slot locks. When it fails, a purchase prompt with UnlockBuyCallback opens instead.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.hud.FishSelectDialog;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;
import com.jalvaza.lwpgames.fish.util.GameHelper;

public class UnlockDialog extends BaseDialog {

    Label priceLabel;
    /**
     * Panel whose slot locks are refreshed after a successful unlock.
     */
    FishSelectDialog levelPanel;
    public UnlockDialog(FishSelectDialog levelPanel,Skin skin) {
        super(skin.getRegion("text_tishi"),skin);
        this.levelPanel=levelPanel;
        buildLayout();
    }


    private void buildLayout() {

        TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = assets.getSkin();


        Table table = new Table();
        table.add(new Label("是否强制解锁?",new LabelStyle(assets.getSystemFont(), Color.WHITE))).colspan(2).center();
        table.row();
        table.add(new Image(skin.getDrawable("pic_diamond_top"),Scaling.fit)).width(50.0f).expandX().right();
        table.add(priceLabel=new Label("99",new LabelStyle(assets.getSystemFont(), Color.WHITE))).expandX().left();

        setContent(table, 40, 40, 10, 40);
        setOkStyle(new Button.ButtonStyle(skin.getDrawable("btn_confirm_normal"), skin.getDrawable("btn_confirm_press"), null));



        setCloseButtonVisible(true);
        setCloseOnBack(false);
        removeButtons(false, true);
    }

    /**
     * Should run before the dialog is shown; when the price is -1, the label keeps its previous
     * text.
     */
    public void initLayout(){
        int rest=GameHelper.calcNextReward();
        if(rest!=-1)
            priceLabel.setText(String.valueOf(rest));
    }

    @Override
    protected void result(Object object) {
        super.result(object);
        // The price is computed again instead of read from the label, so it reflects the state
        // when the dialog closes; -1 skips everything below.
        int rest=GameHelper.calcNextReward();
        GameData gameData=GameData.getInstance();

        if(rest!=-1) {
            // consumeItem reports whether the price could be taken; on false, capacity is not
            // raised and the purchase prompt opens instead.
            if(gameData.tankInfo.consumeItem(1008,rest)) {

                gameData.tankInfo.vsCapacity++;
                levelPanel.refreshSlotLocks();
                ServiceLocator.getInstance().get(EventBus.class).post(1024, null);
                ServiceLocator.getInstance().get(EventBus.class).post(1001, null);
            }
            else {
                FishGame2.instance.getPurchasePrompt().show("钻石数量不足,是否前往购买?",new UnlockBuyCallback(this));
            }
        }
    }
}
