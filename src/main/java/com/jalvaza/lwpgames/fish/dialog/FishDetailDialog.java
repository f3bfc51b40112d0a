/*
 * Shows one fish's details and lets the player sell it, move it between the tank and storage, or
 * level it up. setFish stores the fish and calls initLayout, which fills the labels, slots,
 * progress bar and button looks from the fish's data. That must happen before the dialog is used,
 * because result and the sell path read the fish field and the cost stored on upgradeCostLabel.
 * The ok button toggles the fish's active state, the no button starts a level-up, and the sell
 * button goes through SellClickListener and SellConfirm back to sellFish. Changes are announced by
 * posting numbered events on the EventBus.
 */
package com.jalvaza.lwpgames.fish.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.PanelManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.FishData;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.ui2.GridGroup;
import com.jalvaza.lwpgames.fish.ui2.TextBubble;
import com.jalvaza.lwpgames.fish.ui3.BaseDialog;
import com.jalvaza.lwpgames.fish.util.GameHelper;

public class FishDetailDialog extends BaseDialog {
    /**
     * Fish currently shown; set by setFish and read by result, sellFish and the helper callbacks
     * in this package.
     */
    FishInfo fish;

    TextBubble fishActor;
    Label levelLabel;
    Label descriptionLabel;
    Label expPercentLabel;
    Label upgradeCostLabel;
    Label sellPriceLabel;
    ProgressBar expBar;

    /**
     * Four requirement slots: initLayout fills the first three with level-up items and the fourth
     * with a money requirement.
     */
    ShopSlot slot1;
    ShopSlot slot2;
    ShopSlot slot3;
    ShopSlot slot4;

    /**
     * Filled with the diamond cost by String.format when a paid level-up is requested.
     */
    String upgradeConfirmFormat = "是否花费%d钻石强制升级?";
    /**
     * Used to open confirms, messages and the mission panel; the helper classes reach it through
     * this field.
     */
    PanelManager screen;

    public FishDetailDialog(PanelManager screen,Skin skin) {
        super(skin.getRegion("text_haiyangdeyu"),skin);
        this.screen = screen;
        buildUi();

    }

    private void buildUi() {
        // Builds the widget tree once; the texts written here ("6", "10000", "80%", "2000") are
        // placeholders that initLayout overwrites for the shown fish.
        TextureAssets res = ServiceLocator.get().get(TextureAssets.class);
        Skin skin = res.getSkin();
        AnimationManager am = ServiceLocator.get().get(AnimationManager.class);

        Table content = new Table();

        HorizontalGroup levelHg = new HorizontalGroup();
        levelHg.addActor( new Image( skin.getDrawable( "text_level"))) ;
        levelHg.addActor( levelLabel = new Label( "6", new LabelStyle( res.get( "textures/test2.fnt" ,BitmapFont.class ),Color.WHITE )));
        content.add(levelHg).colspan( 2 ).center().padBottom( 10 );
        content.row();
        LabelStyle normalStyle = new LabelStyle( res.getSystemFont(),Color.WHITE  );
        Table infoContent = new Table();
        descriptionLabel = new Label( "",normalStyle );
        descriptionLabel.setWrap( true );
        descriptionLabel.setFontScale( 0.8f );
        // bottom | left
        descriptionLabel.setAlignment( 12 );
        infoContent.add( descriptionLabel ).expand().colspan( 2 ).width( 480 ).height( 100 ).left().bottom();
        infoContent.row();
        HorizontalGroup pHg = new HorizontalGroup();
        Label sellTip = new Label( "【出售】",normalStyle );
        pHg.addActor( sellTip );
        sellTip.setFontScale( 0.8f );
        pHg.addActor( new Image( skin.getDrawable( "pic_money_top_small" ) ) );
        pHg.addActor( sellPriceLabel = new Label( "10000",normalStyle ) );
        sellPriceLabel.setFontScale( 0.8f );
        infoContent.add( pHg ).expand().left().top();
        Button sellBtn = new Button(  skin.getDrawable( "btn_sell2_normal" ),skin.getDrawable( "btn_sell2_press" ) );
        infoContent.add( sellBtn );
        sellBtn.addListener( new SellClickListener( this ) );

        // The left column of the middle row holds the animated fish bubble at 150 units;
        // initLayout replaces its icon and text.
        content.add(fishActor = new TextBubble(	new AnimatedDrawable(am.getAnimation("nimo_move")),"")).size( 150 );
        content.add(infoContent).width( 400 );

        content.row();

        content.add( new Image(skin.getDrawable( "line" ) )).height( 1 ).expand().fill().center().colspan( 2 ).padTop( 10 ).padBottom( 10 );
        content.row();
        content.add( new Label( "升级条件",normalStyle ) ).expand().center().colspan( 2 );
        content.row();

        GridGroup slotGroup = new GridGroup( 1,4,true );
        slotGroup.addActor( slot1 = new ShopSlot( this ) );
        slotGroup.addActor( slot2 = new ShopSlot(this) );
        slotGroup.addActor( slot3 = new ShopSlot( this ) );
        slotGroup.addActor( slot4 = new ShopSlot( this ) );
        slotGroup.setSpacing( 10,10 );
        content.add( slotGroup ).colspan( 2 ).expand().center().pad( 10 ).height( 140 ).fillX();


        Table statTable = new Table();
        // The patch edges are 20 left, 20 right, 16 top and 16 bottom pixels; clearing the left
        // and right pads makes the NinePatchDrawable report zero side widths, so the fill is not
        // inset by them.
        NinePatch pressProgressBg = new NinePatch( skin.getRegion("level_process_bg"),20,20,16,16 );
        pressProgressBg.setPadRight( 0 );
        pressProgressBg.setPadLeft( 0 );

        NinePatch pressProgressIn = new NinePatch( skin.getRegion("level_process_in"),20,20,16,16 );
        ProgressBarStyle pbs = new ProgressBarStyle();
        pbs.background = new NinePatchDrawable( pressProgressBg );
        pbs.knobBefore = new NinePatchDrawable( pressProgressIn );

        statTable.add( new Label( "EXP:",normalStyle ) );
        // Range 0 to 100 in steps of 1, so the value is a percentage; the fill is drawn with
        // knobBefore only.
        statTable.add( expBar = new ProgressBar( 0,100,1,false,pbs) ).fillX().expandX();
        statTable.add( expPercentLabel = new Label( "80%",normalStyle ) ).center();
        expPercentLabel.setFontScale( 0.8f );

        expBar.setValue( 80 );
        content.row();
        content.add( statTable ).colspan( 2 ).expandX().fillX().padLeft( 10 ).padRight( 10 );

        setContent( content,30,60,20,60 );

        ButtonStyle okStyle = new ButtonStyle();
        okStyle.up = skin.getDrawable( "btn_lvup2_normal" );
        okStyle.down = skin.getDrawable( "btn_lvup2_press" );
        okStyle.disabled = skin.getDrawable( "btn_lvup_unclick" );

        // The level-up look goes on the dialog's no button; result treats any answer other than
        // "ok" as a level-up request.
        setNoStyle(okStyle);

        this.upgradeCostLabel = new Label("2000",new LabelStyle(res.get( "textures/diamond.fnt" ,BitmapFont.class ),Color.WHITE));
        upgradeCostLabel.setFontScale(0.9f);
        // left
        upgradeCostLabel.setAlignment( 8 );
        // The cost label is stacked over the no button at 70 units wide; initLayout hides it when
        // the level-up is free.
        noButton.stack( upgradeCostLabel ).width( 70 ).expand().right() ;

        setMinSize(  800, 400 );


        setCloseButtonVisible( true );

    }


    /**
     * The fish's own data, or for a fish without it (one bought into storage) the table entry for
     * its type and level.
     */
    static FishData dataOf(FishInfo fish) {
        return fish.fishData != null ? fish.fishData : GameData.getInstance().fishTable.findData( fish.type,fish.level );
    }

    /**
     * Removes the fish from the tank, then credits its sell price and shows a toast only if the
     * removal succeeded; a fish not in the list earns nothing. Either way it posts events 2002,
     * 1001, 2016 and 1019, hides the dialog and reports progress 12 for the fish type to
     * TaskManager.
     */
    void sellFish(FishInfo fish) {
        GameData gameData = GameData.getInstance();
        FishData fishData = dataOf(fish);
        if (gameData.tankInfo.fishes.remove(fish)) {
            // Example: a sellPrice of 300 with 1000 money gives 1300 money and a toast naming 300.
            gameData.tankInfo.money += fishData.sellPrice;
            this.screen.getGame().getHud().showToast( "获得"+fishData.sellPrice+"金币" );
        }

        EventBus eb = ServiceLocator.get().get(EventBus.class);
        eb.post(2002,null);
        eb.post(1001,null);
        eb.post(2016, null);
        eb.post(1019, null);
        hide();

        TaskManager mm = ServiceLocator.get().get(TaskManager.class);
        mm.updateProgress( 12,fish.type,1 );



    }



    /**
     * Reads the store entry for the fish type to get its animation sprite, name and introduction
     * text.
     */
    public void initLayout() {
        TextureAssets res = ServiceLocator.get().get( TextureAssets.class);
        Skin skin= res.getSkin();
        AnimationManager am = ServiceLocator.get().get(AnimationManager.class);
        GameData gameData = GameData.getInstance();
        StoreItemInfo fishItem = GameData.getInstance().storeTable.findByType( fish.type );
        fishActor.setIcon(new AnimatedDrawable(am.getAnimation(fishItem.spriteName)));
        fishActor.setText( fishItem.name );
        // The introduction stores line breaks as a literal backslash followed by n; the regex \\n
        // matches that pair and turns it into a real newline.
        descriptionLabel.setText( fishItem.introduction.replaceAll( "\\\\n","\n" ) );
        levelLabel.setText( String.valueOf( fish.level ) );



        // The ok button's look depends on whether the fish is active, matching the toggle that
        // result performs.
        if (fish.isActive()) {
            ButtonStyle style = new ButtonStyle();
            style.up = skin.getDrawable("btn_inputhouse_normal");
            style.down = skin.getDrawable("btn_inputhouse_press");

            this.setOkStyle( style );

        }else {
            ButtonStyle style = new ButtonStyle();
            style.up = skin.getDrawable("btn_inpusea_normal");
            style.down= skin.getDrawable("btn_inpusea_press");
            this.setOkStyle( style );
        }

        FishData fishData = dataOf(fish);

        sellPriceLabel.setText( String.valueOf( fishData.sellPrice ) );

        // There are only three item slots. With two level-up items the third slot gets -1, -1, and
        // items past the third are not shown. levelupQuantities is read at the same index, so it
        // must be as long as each shown item index needs.
        ShopSlot[] slots = {slot1,slot2,slot3};



        for (int i = 0; i < slots.length; i++) {
            if (i< fishData.levelupItems.length) {
                slots[i].setItem( gameData,fishData.levelupItems[i],fishData.levelupQuantities[i] );
            }else {
                slots[i].setItem( gameData,-1,-1 );
            }

        }

        // The fourth slot always shows item id 1011 with the level-up money amount.
        slot4.setItem( gameData,1011,fishData.levelupMoney );


             // This is the experience toward the next level as a percentage, capped at 100; a
             // levelupExp of -1 counts as full. Example: exp 30 of 120 gives 25.0, so the bar
             // shows 25 and the label shows 25%.
             float expValue = Math.min(100.0f,fishData.levelupExp == -1 ?  100.0f : fish.exp * 100.0f / fishData.levelupExp);
        // The bar is clamped to at least 3 so some fill stays visible; at exp 0 the bar shows 3
        // while the label still reads 00%.
        expBar.setValue( MathUtils.clamp( expValue,3,100 ) );
        // %02d pads to two digits, so 5 becomes 05%.
        expPercentLabel.setText( String.format("%02d%%", Math.min( 100, (int) expValue ) ) );

        // For a free level-up, the no button's current style object is edited in place and the
        // cost label is hidden. Otherwise the diamond cost from fishData.tokens is shown and also
        // stored as the label's user object, which result reads back.
        if (GameHelper.canUnlock( fish,gameData )) {
            noButton.getStyle().up = skin.getDrawable( "btn_lvup_normal" );
            noButton.getStyle().down = skin.getDrawable( "btn_lvup_press" );
            upgradeCostLabel.setVisible( false );
        }else {
            noButton.getStyle().up =    skin.getDrawable( "btn_lvup2_normal" );
            noButton.getStyle().down = skin.getDrawable( "btn_lvup2_press" );

            int cost = fishData.tokens;
            upgradeCostLabel.setText( String.valueOf( cost ) );
            upgradeCostLabel.setUserObject( cost );
            upgradeCostLabel.setVisible( true );
        }

    }

    /**
     * This is the only place that sets the fish, and it rebuilds the whole layout each time.
     */
    public void setFish(FishInfo fish) {
        this.fish = fish;
        this.initLayout();


    }

    @Override
    protected void result(Object object) {

        if ("ok".equals( object )) {
           if (fish != null) {
               if (fish .isActive()) {
                   fish.deactivate();
               }else {
                   GameData gameData = GameData.getInstance();
                   // Activation needs a free place: with maxTankFish 5 and 5 active fish, a
                   // message is shown and the fish stays inactive.
                   if (gameData.tankInfo.countActiveFish() < gameData.tankInfo.maxTankFish) {
                       fish.activate();
                   }else {
                       this.screen.showMessage( "水族箱的鱼已经达到最大容量值,请扩展您的水族箱." );
                   }

               }

               // These events are posted after any toggle attempt, including one refused because
               // the tank is full.
               EventBus eb = ServiceLocator.get().get(EventBus.class);
               eb.post(2016, null);
               eb.post(2002,null);
               eb.post(1001,null);
               eb.post(1020,null);


           }



        }else {
            GameData gameData = GameData.getInstance();
            // Free level-up: posts 2017 with the fish, then ClosePanelTask posts 2016 0.2 seconds
            // later. It runs as an action on fishActor, so it fires only while the stage acts on
            // that actor.
            if (GameHelper.canUnlock( fish,gameData )) {
                EventBus eb = ServiceLocator.get().get(EventBus.class);
                eb.post(2017,this.fish);
                fishActor.addAction( Actions.delay( 0.2f,Actions.run( new ClosePanelTask( this,eb ) ) ));

                // The level-up guide ends here: its mask is lifted once and its flag reset.
                if (GameSettings.guideLevelUpShowing) {
                    this.screen.getGame().getHud().hideMaskLayer();
                    GameSettings.guideLevelUpShowing =false;
                }

            }else {
                // Paid level-up: the cost comes from the user object set in initLayout's paid
                // branch. With enough diamonds a cost confirm goes to UpgradeConfirm; with too few
                // a buy prompt goes to NotEnoughDiamondsConfirm.
                int cost = (Integer) upgradeCostLabel.getUserObject();
                if (GameData.getInstance().tankInfo.getDiamonds() >= cost) {
                    screen.showConfirm(String.format( upgradeConfirmFormat,cost ),new UpgradeConfirm( this ));
                }else {
                    screen.showConfirm("钻石数量不足,是否前往购买?",new NotEnoughDiamondsConfirm( this ));
                }

            }
        }
    }
}
