/*
 * Confirmation dialog for one store item. setItem must be called before the dialog is used: it
 * stores the item and rewrites the icon, prompt, amount and currency image for categories 4 and 5
 * only, leaving the widgets unchanged for any other category. On confirm, result settles a
 * category 4 purchase locally by spending item 1008. For category 5 it hands the item to the
 * platform payment flow, with a PaymentCallback that reports back to this dialog.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.PlatformCallbacks;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;

import java.text.NumberFormat;
import java.util.Locale;

public class PurchaseDialog extends BaseDialog {


    private Image iconImage;
    private Image moneyImage;
    private Label amountLabel;
    private Label titleLabel;
    /**
     * This field is package-private because PaymentCallback and ShowPaymentRewardRunnable read it;
     * result dereferences it, so setItem must run first.
     */
    StoreItemInfo item;

    /**
     * The first format takes a decimal price with two places, the second an integer price.
     */
    private String goldPrompt = "是否支付%.2f元购买";
    private String diamondPrompt = "是否支付%d钻石购买";

    public PurchaseDialog(Skin skin) {
        super(skin.getRegion("text_tishi"), skin);
        buildUi();
    }


    private void buildUi() {

        TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = textureAssets.getSkin();

        Table table = new Table();
        // icon on the first row, description on the second
        table.add(iconImage = new Image(skin.getDrawable("mall_diamond2"))).expand().center();

        Label.LabelStyle labelStyle = new Label.LabelStyle(textureAssets.getSystemFont(), Color.WHITE);

        Table desc = new Table();
        table.row();
        // These texts are placeholders until setItem replaces them.
        desc.add(titleLabel = new Label(String.format(goldPrompt, 0.10f), labelStyle));
        desc.add(amountLabel = new Label("20000?", labelStyle));
        desc.add(moneyImage = new Image(skin.getDrawable("pic_money_top")));
        table.add(desc).expandX().center();

        setOkStyle(new Button.ButtonStyle(skin.getDrawable("btn_confirm_normal"), skin.getDrawable("btn_confirm_press"), null));

        setContent(table, 30, 30, 30, 30);

        setCloseButtonVisible(true);
        setCloseOnBack(false);


        removeButtons(false, true);

        setMinSize(600, 300);
    }


    protected void initLayout() {
        PlayerProgress progress = GameData.getInstance().tankInfo;
        // Fish 301 is added first. It is then activated when the active count is below tank
        // capacity and deactivated otherwise, and the same two events are posted in both cases.
        // PaymentCallback calls this when cumulative spending first reaches 50.
        FishInfo fish = progress.addFish(301);
        EventBus eventBus = ServiceLocator.getInstance().get(EventBus.class);
        if (progress.countActiveFish() < progress.maxTankFish) {
            fish.activate();
            FishGame2.instance.getDialogManager().showMessage("获得海精灵,已放入鱼缸", Color.GREEN);
        } else {
            // 鱼缸放不下，放入仓库
            fish.deactivate();
            FishGame2.instance.getDialogManager().showMessage("获得海精灵,已放入仓库", Color.GREEN);
        }
        eventBus.post(1003, null);
        eventBus.post(2002, null);
    }

    public void setItem(StoreItemInfo item) {
        this.item = item;
        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        // Category 4 shows the integer price in the second prompt and the token amount with US
        // digit grouping, so 20000 reads 20,000 whatever the device locale. Category 5 shows the
        // price with two decimals, so 6 becomes 6.00.
        if (item.category == 4) {
            moneyImage.setDrawable(skin.getDrawable("pic_money_top_small"));
            iconImage.setDrawable(skin.getDrawable(item.spriteName));
            titleLabel.setText(String.format(diamondPrompt, (int) item.buyPrice));
            amountLabel.setText(String.format("%s?", NumberFormat.getIntegerInstance(Locale.US).format(item.tokens)));

        } else if (item.category == 5) {
            moneyImage.setDrawable(skin.getDrawable("pic_diamond_top_small"));
            iconImage.setDrawable(skin.getDrawable(item.spriteName));
            titleLabel.setText(String.format(goldPrompt, (float) item.buyPrice));
            amountLabel.setText(String.format("%s个", NumberFormat.getIntegerInstance(Locale.US).format(item.tokens)));
        }
    }

    //点确定
    @Override
    protected void result(Object object) {
        if ("ok" == object) {
            GameData gameData = GameData.getInstance();
            if (item.category == 4) {
                // Compares getTicketCount with the price. If it is enough, the tokens are added to
                // money, the price is consumed from item 1008 (truncated to int) and four refresh
                // events follow. If it is short, nothing is spent and a message with
                // PurchaseDialogListener is shown instead.
                if (gameData.tankInfo.getTicketCount() >= item.buyPrice) {
                    gameData.tankInfo.money += item.tokens;
                    gameData.tankInfo.consumeItem(1008, (int) item.buyPrice);
                    ServiceLocator.getInstance().get(EventBus.class).post(1019, null);
                    ServiceLocator.getInstance().get(EventBus.class).post(1024, null);
                    ServiceLocator.getInstance().get(EventBus.class).post(1001, null);
                    ServiceLocator.getInstance().get(EventBus.class).post(994, null);
                } else {
                    FishGame2.instance.getGameStage().getHud().addMessageWithListener("钻石数量不足,是否前往购买?", new PurchaseDialogListener(this));
                }
            } else if (item.category == 5) {
                FishGameLoop loop = ServiceLocator.getInstance().get(FishGameLoop.class);
                PlatformCallbacks platform = loop.getPlatform();
                // No state changes here; PaymentCallback applies the purchase once the platform
                // reports the outcome.
                platform.setPlatform(item, new PaymentCallback(this, gameData, platform));
            }
        }
    }

}
