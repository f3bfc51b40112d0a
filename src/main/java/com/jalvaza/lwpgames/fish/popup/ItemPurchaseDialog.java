/*
 * Store dialog for buying a chosen quantity of an item with coins or, when the coin price is -1,
 * with diamonds. updateItem loads an item, clamps the requested quantity to what the balance buys
 * (at most 1000), and sets the slider range, labels and preview. QuantityChangeListener and
 * AddOneClickListener keep quantity, count and price in step through package-visible fields. The
 * single buy button calls result, which deducts unit price times quantity, grants the items,
 * updates tasks, saves the profile and posts refresh events.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.ui2.BubbleGroup;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

public class ItemPurchaseDialog extends BaseDialog {

    private Skin skin;

    private BubbleGroup fishView;
    private Label titleLabel;
    private Label descriptionLabel;
    private Label holdingLabel;
    /**
     * The %d placeholder takes the player's current held quantity of the item.
     */
    String holdingFormat = "【持有】%d";
    Label priceLabel;
    Label countLabel;
    Slider quantitySlider;
    private Image moneyIcon;

    /**
     * Amount to buy; written by updateItem and QuantityChangeListener, and read by result.
     */
    int quantity;
    /**
     * -1 marks an item priced in diamonds, which then uses diamondUnitPrice.
     */
    int coinUnitPrice;
    int diamondUnitPrice;

    private int itemId;

    private GameHud game;

    public ItemPurchaseDialog(GameHud game, Skin skin) {
        super(skin.getRegion("text_daojuxinxi"), skin);
        this.game = game;
        initLayout();
    }

    private void initLayout() {
        TextureAssets textures = ServiceLocator.getInstance().get(TextureAssets.class);
        BitmapFont font = textures
                .get("textures/sys_font.fnt", BitmapFont.class);

        AnimationManager anis = ServiceLocator.getInstance().get(AnimationManager.class);

        skin = textures.getSkin();

        Table contentTable = new Table();

        AnimatedDrawable fishDrawable = new AnimatedDrawable(
                anis.getAnimation("shell_turn"));
        fishView = new BubbleGroup(fishDrawable);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;

        // updateItem overwrites the title, the description and the preview animation.
        titleLabel = new Label("五角星", labelStyle);
        // Alignment 8 is Align.left.
        titleLabel.setAlignment(8);
        descriptionLabel = new Label("小鲸鱼,蝶鱼", labelStyle);
        descriptionLabel.setFontScale(0.7f);
        descriptionLabel.setAlignment(8);
        descriptionLabel.setWrap(true);

        Table textTable = new Table();
        textTable.align(8);
        textTable.add(titleLabel).left();
        textTable.row();
        textTable.add(descriptionLabel).width(440).padTop(15);
        textTable.row();
        holdingLabel = new Label(holdingFormat, labelStyle);
        textTable.add(holdingLabel).left().padTop(20);
        holdingLabel.setFontScale(.7f);

        Label countTextLabel = new Label("数量", labelStyle);
        priceLabel = new Label("", labelStyle);
        countLabel = new Label("", labelStyle);

        // The splits keep 12px at the left and right and 10px at the top and bottom unstretched
        // when the bar is resized.
        NinePatch seekBg = new NinePatch(skin.getRegion("mete"), 12, 12, 10, 10);
        NinePatch seekBar = new NinePatch(skin.getRegion("mete_bg"), 12, 12, 10,10);

        Slider.SliderStyle style = new Slider.SliderStyle();
        style.background = new NinePatchDrawable(seekBg);
        style.knob = skin.getDrawable("mete_sw");
        style.knobAfter = new NinePatchDrawable(seekBar);
        // Initial range is 1..1000; updateItem resets it to 0..the affordable amount. Since 1 is
        // already the starting value, setValue(1) fires no change event, so the count and price
        // labels stay empty until updateItem runs.
        quantitySlider = new Slider(1, 1000, 1, false, style);
        quantitySlider.addListener(new QuantityChangeListener(this));
        quantitySlider.setValue(1);

        contentTable.defaults().space(10);
        contentTable.add(fishView).padLeft(30);
        contentTable.add(textTable).colspan(3).left().top().width(450);
        contentTable.row();
        contentTable.add(new Label("价格", labelStyle)).right().padRight(35);
        HorizontalGroup hg = new HorizontalGroup();

        moneyIcon = new Image(skin.getDrawable("pic_money_top"));

        hg.addActor(moneyIcon);
        hg.addActor(priceLabel);

        contentTable.add(hg).left().colspan(3);
        contentTable.row();
        contentTable.add(countTextLabel).right().padRight(35);
        contentTable.add(quantitySlider).width(250).height(50).expandX();
        contentTable.add(countLabel).width(50).left();

        Button addOneButton = new Button(skin.getDrawable("btn_add_normal"),
                skin.getDrawable("btn_add_press"), null);
        contentTable.add(addOneButton).left();
        addOneButton.addListener(new AddOneClickListener(this));

        setContent(contentTable, 20, 40, 20, 40);

        Button.ButtonStyle buyStyle = new Button.ButtonStyle();
        buyStyle.up = skin.getDrawable("btn_buy_normal");
        buyStyle.down = skin.getDrawable("btn_buy_press");
        setOkStyle(buyStyle);

        setCloseButtonVisible(true);

        // Only the buy button set through setOkStyle is styled here.
        removeButtons(false, true);

    }

    /**
     * The requested quantity is lowered to what the balance buys, at most 1000. When even one unit
     * is unaffordable, the buy button is disabled, the slider range becomes 0..0 and quantity
     * becomes 0.
     */
    public void updateItem(StoreItemInfo item, int quantity) {
        GameData gameInfo = GameData.getInstance();
        AnimationManager anis = ServiceLocator.getInstance().get(AnimationManager.class);
        PlayerProgress progress = gameInfo.tankInfo;
        this.coinUnitPrice = (int) item.buyPrice;
        this.itemId = item.id;
        this.diamondUnitPrice = item.tokens;
        this.titleLabel.setText(item.name);

        int actualQuantity = 0;
        if (coinUnitPrice == -1) {// 使用钻石购买
            int diamond = progress.getItemQuantity(1008);
            this.moneyIcon.setDrawable(skin.getDrawable("pic_diamond_top_small"));
            if (diamond < diamondUnitPrice) {
                setOkDisabled(true);
                quantitySlider.setRange(0, 0);
            } else {
                setOkDisabled(false);
                // Integer division drops the remainder: 250 diamonds at 30 each gives 8, so a
                // request of 10 becomes 8 and the slider range is 0..8.
                actualQuantity = Math.min(quantity, Math.max(0, Math.min(diamond / diamondUnitPrice, 1000)));
                quantitySlider.setRange(0, Math.max(0,Math.min(diamond / diamondUnitPrice, 1000)));
            }

            descriptionLabel.setText(item.introduction.replaceAll("\\\\n", "\n"));
            holdingLabel.setText(String.format(holdingFormat, progress.getItemQuantity(item.id)));
            priceLabel.setText(String.valueOf(diamondUnitPrice * actualQuantity));
            countLabel.setText(String.valueOf(actualQuantity));
            // The range is set before the value, so the value is clamped to the new range rather
            // than the previous one; any change event rewrites the same quantity and labels.
            this.quantitySlider.setValue(actualQuantity);
            AnimatedDrawable drawable = new AnimatedDrawable(
                    anis.getAnimation(item.spriteName));
            fishView.setBubbleDrawable(drawable);
        } else {

            this.moneyIcon.setDrawable(skin.getDrawable("pic_money_top_small"));
            if (progress.money < coinUnitPrice) {
                setOkDisabled(true);
                quantitySlider.setRange(0, 0);
            } else {
                setOkDisabled(false);
                // Money 1000 at 300 each gives 3, so a request of 5 becomes 3 and the price label
                // shows 900.
                actualQuantity = Math.min(quantity, Math.max(0, Math.min(progress.money / coinUnitPrice, 1000)));
                quantitySlider.setRange(0, Math.max(0, Math.min(progress.money / coinUnitPrice, 1000)));
            }

            descriptionLabel.setText(item.introduction.replaceAll("\\\\n",
                    "\n"));
            holdingLabel.setText(String.format(holdingFormat,
                    progress.getItemQuantity(item.id)));
            priceLabel.setText(String.valueOf(coinUnitPrice * actualQuantity));
            countLabel.setText(String.valueOf(actualQuantity));
            this.quantitySlider.setValue(actualQuantity);

            AnimatedDrawable drawable = new AnimatedDrawable(
                    anis.getAnimation(item.spriteName));
            fishView.setBubbleDrawable(drawable);
        }

        // result buys exactly this amount unless the slider changes it afterwards.
        this.quantity = actualQuantity;
    }

    @Override
    protected void result(Object object) {

        // During guide state 2 the guide advances and the screen's dialog is closed, and the
        // purchase below still proceeds.
        if (GameSettings.guideState == 2) {
            GameSettings.nextState();
            game.getScreen().closeDialog();
        }

        // A zero quantity, from an unaffordable item or a slider at 0, buys nothing and shows a
        // failure message.
        if (quantity > 0) {
            GameData gameConfig = GameData.getInstance();
            PlayerProgress gameInfo = gameConfig.tankInfo;
            if (coinUnitPrice == -1) {
                // Diamonds are taken from inventory item 1008, one unit price per unit bought.
                gameInfo.takeItem(1008, quantity);
                ServiceLocator.getInstance().get(EventBus.class).post(1024, null);
            } else {
                // The balance is not checked again here; the cap on quantity set in updateItem is
                // what keeps the cost within the money held when it ran.
                gameInfo.money-=(coinUnitPrice * quantity);
                ServiceLocator.getInstance().get(EventBus.class).post(1019, null);
            }

            gameInfo.grantItem(itemId, quantity);
            ServiceLocator.getInstance().get(TaskManager.class).updateProgress(5, itemId, quantity);
            // Saved after the items are granted and task progress is updated, so the written
            // profile includes both.
            gameConfig.writeProfile();
            game.getScreen().getToaster().showToastWithColor("购买成功", Color.GREEN);

            ServiceLocator.getInstance().get(EventBus.class).post(2003, null);
            ServiceLocator.getInstance().get(EventBus.class).post(2019, null);
            ServiceLocator.getInstance().get(SoundManager.class).playSfx("purchase_success.ogg");

        } else {
            game.getScreen().getOverlay().showMessage("购买失败,数量为0");
        }

    }
}
