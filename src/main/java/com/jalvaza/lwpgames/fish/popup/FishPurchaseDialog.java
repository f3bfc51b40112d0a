/*
 * Store dialog for buying one fish with either coins or diamonds. setItem binds a StoreItemInfo
 * and fills the name, description, both prices and the animated preview; result ignores presses
 * until an item is bound. On a press, result checks the balance, the one-per-player limit on two
 * kinds and the free tank space. It then buys at once, defers to PayConfirmCallback when the tank
 * is full, or raises a shortage prompt. purchase deducts the cost, adds the fish, activates it
 * only when the tank has room, and posts refresh events.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.ui2.BubbleGroup;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

public class FishPurchaseDialog extends BaseDialog {


    private Label nameLabel;
    private Label descriptionLabel;
    private Label coinPriceLabel;
    private Label diamondPriceLabel;
    private BubbleGroup fishView;

    private StoreItemInfo item;

    /**
     * Package-visible so that CoinShortageConfirm and DiamondShortageConfirm can reach the HUD.
     */
    GameHud game;

    public FishPurchaseDialog(GameHud game, Skin navigationSkin) {
        // The title region comes from the navigation skin, while initLayout takes fonts and button
        // drawables from the TextureAssets skin.
        super(navigationSkin.getRegion("text_yudexinxi"), navigationSkin);
        this.game = game;
        initLayout();
    }

    private void initLayout() {

        Table contentTable = new Table();

        TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = textureAssets.getSkin();
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = textureAssets.get("textures/sys_font.fnt", BitmapFont.class);
        labelStyle.fontColor = Color.WHITE;
        nameLabel = new Label("",labelStyle);
        descriptionLabel = new Label("",labelStyle);
        // Alignment 10 is Align.top | Align.left (2 | 8), so wrapped description text starts at
        // the top-left.
        descriptionLabel.setFontScale(0.8f);
        descriptionLabel.setAlignment(10);
        descriptionLabel.setWrap(true);

        AnimationManager ani = ServiceLocator.getInstance().get(AnimationManager.class);
        // setItem later replaces this animation with the item's own sprite.
        AnimatedDrawable bubbleDrawable = new AnimatedDrawable(ani.getAnimation("nimo_move"));
        fishView = new BubbleGroup(bubbleDrawable);

        // Right-hand column: a 20px spacer row, the name, then the description expanding into the
        // remaining space.
        Table table = new Table();
        table.add().height(20);
        table.row();
        table.add(nameLabel).left();
        table.row();
        table.add(descriptionLabel).expand().fill().padTop(20);

        contentTable.add(fishView).width(220).padLeft(30);
        contentTable.add(table).left().top().width(380);

        setContent(contentTable, 30, 10,30, 30);


        Button.ButtonStyle buyMoneyStyle = new Button.ButtonStyle();
        buyMoneyStyle.up = skin.getDrawable("btn_goumaijibi_normal");
        buyMoneyStyle.down = skin.getDrawable("btn_goumaijibi_press");

        // The ok button pays with coins and the no button with diamonds; result tells them apart
        // by the "ok" object.
        setOkStyle(buyMoneyStyle);

        Button.ButtonStyle buyDiamondStyle = new Button.ButtonStyle();
        buyDiamondStyle.up = skin.getDrawable("btn_goumaizuanshi_normal");
        buyDiamondStyle.down = skin.getDrawable("btn_goumaizuanshi_press");


        setNoStyle(buyDiamondStyle);

        Label.LabelStyle priceStyle = new Label.LabelStyle(textureAssets.get("textures/diamond.fnt", BitmapFont.class), Color.WHITE);
        coinPriceLabel = new Label("", priceStyle);
        diamondPriceLabel = new Label("", priceStyle);

        // The price labels are children of the buttons, so these positions are relative to each
        // button, not to the dialog.
        coinPriceLabel.setPosition(144, 42);
        okButton.addActor(coinPriceLabel);

        diamondPriceLabel.setPosition(130, 42);
        noButton.addActor(diamondPriceLabel);



        setMinSize(600, 400);
        setCloseButtonVisible(true);

    }

    /**
     * Completes a purchase that result or PayConfirmCallback has already approved, without
     * checking the balance again. Diamonds are taken as item.tokens units of inventory item 1008,
     * and coins are subtracted from money by buyPrice.
     */
    final void purchase(boolean useMoney) {
        PlayerProgress gameInfo = GameData.getInstance().tankInfo;
        if (!useMoney) {
            gameInfo.takeItem(1008, item.tokens);
        } else {
            gameInfo.money -= item.buyPrice;
        }

        if(game.getScreen().hasDialog()) {
            game.getScreen().closeDialog();
            game.hideAllDialogs();
        }

        FishInfo f = gameInfo.addFish(item.id);
        EventBus bus = ServiceLocator.getInstance().get(EventBus.class);
        // The fish is activated only while active fish are fewer than maxTankFish; otherwise it is
        // added inactive and a different message is shown.
        if (gameInfo.countActiveFish() < gameInfo.maxTankFish) {
            f.activate();
            bus.post(1003, null);
            bus.post(2002, null);
            // The success message for a fish placed in the tank is skipped while
            // GameSettings.guideState is 3.
            if(GameSettings.guideState != 3) {
                game.addMessage("购买成功,鱼已放入水族箱.");
            }
        } else {
            f.deactivate();
            game.addMessage("购买成功,鱼已放入仓库.");
        }


        // These events are posted after both branches, whether the fish went into the tank or not.
        bus.post(1019, null);
        bus.post(1020, null);
        bus.post(1024, null);
        bus.post(1001, null);
        ServiceLocator.getInstance().get(SoundManager.class).playSfx("purchase_success.ogg");
        // Reports one unit of item.id to TaskManager under category 4.
        ServiceLocator.getInstance().get(TaskManager.class).updateProgress(4, item.id, 1);
    }

    /**
     * Must run before result can act, since result does nothing while item is null.
     */
    public void setItem(StoreItemInfo item){
        this.item = item;

        AnimationManager ani = ServiceLocator.getInstance().get(AnimationManager.class);
        nameLabel.setText(item.name);
        // The regex "\\\\n" matches a literal backslash followed by n, turning escaped sequences
        // in the stored text into real line breaks.
        descriptionLabel.setText(item.introduction.replaceAll("\\\\n","\n"));

        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        // buyPrice is cast to int for display, so a fractional price loses its decimals, e.g. 12.9
        // shows as 12.
        coinPriceLabel.setText(String.valueOf((int)item.buyPrice));
        diamondPriceLabel.setText(String.valueOf(item.tokens));

        AnimatedDrawable bubbleDrawable = new AnimatedDrawable(ani.getAnimation(item.spriteName));
        fishView.setBubbleDrawable(bubbleDrawable);

    }

    @Override
    protected void result(Object object) {
        if(item != null) {
            boolean useMoney = true;
            PlayerProgress progress = GameData.getInstance().tankInfo;
            boolean canBuy = false;
            if (object == "ok") {
                // The check is inclusive: money 500 against a price of 500 allows the purchase.
                if (progress.money >= item.buyPrice) {
                    canBuy = true;
                }
            } else {
                // Diamonds are counted as the held quantity of inventory item 1008, compared with
                // item.tokens.
                if (progress.getItemQuantity(1008) >= item.tokens) {
                    canBuy = true;
                }
                useMoney = false;
            }

            if (canBuy) {
                // fish 120 and 111 may only be owned once
                if (item.id == 120 && progress.hasFishOfKind(120)) {
                    game.getScreen().getOverlay().showMessage("限购一条,你已经拥有此品种的鱼.");
                } else if (item.id == 111 && progress.hasFishOfKind(111)) {
                    game.getScreen().getOverlay().showMessage("限购一条,你已经拥有此品种的鱼.");
                } else if (progress.countActiveFish() < progress.maxTankFish) {
                    purchase(useMoney);
                } else {
                    game.addMessageWithListener("鱼缸已满，购买后将放入仓库。", new PayConfirmCallback(this, useMoney));
                }

            } else {
                // The payment that failed decides which shortage callback is attached.
                if (!useMoney) {
                    game.addMessageWithListener("钻石数量不足,是否前往购买?", new DiamondShortageConfirm(this));
                } else {
                    game.addMessageWithListener("金币数量不足,是否前往购买?", new CoinShortageConfirm(this));
                }
            }
        }
    }


}
