/*
 * GameHud is the HUD layer laid over a GameStage. At construction it builds the fixed controls:
 * the top bar, the map button, a row of sign, quest and optional gift buttons, the tool panel, the
 * settings button and two fading labels. Each dialog and panel is created on first use and then
 * reused. Short animations such as score popups, banners, the intro countdown, game over and
 * level-up are drawn from pools or built fresh. Guide steps read the static GameSettings flags and
 * call screen.pickTarget with fixed rectangles, while many other methods simply forward to topBar,
 * bottomPanel or the game's purchase prompt.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Scaling;
import com.jalvaza.effects.ParticleActor;
import com.jalvaza.effects.ParticleButton;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.Settings;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.component.ItemType;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.InventoryItem;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.player.Task;
import com.jalvaza.lwpgames.fish.player.TaskManager;
import com.jalvaza.lwpgames.fish.model.BatchResult;
import com.jalvaza.lwpgames.fish.model.ScoreTracker;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.ui2.FoodBar;
import com.jalvaza.lwpgames.fish.ui2.PooledImage;
import com.jalvaza.lwpgames.fish.ui2.ScoreStarPanel;
import com.jalvaza.lwpgames.fish.popups.BonusPopup;
import com.jalvaza.lwpgames.fish.popups.ToolPanel;
import com.jalvaza.lwpgames.fish.popup.BagDialog;
import com.jalvaza.lwpgames.fish.popup.ExpandTankDialog;
import com.jalvaza.lwpgames.fish.popup.FishInfoPanel;
import com.jalvaza.lwpgames.fish.popup.FishPurchaseDialog;
import com.jalvaza.lwpgames.fish.ui2.popup.InfoDialog;
import com.jalvaza.lwpgames.fish.popup.ItemListPanel;
import com.jalvaza.lwpgames.fish.popup.ItemPurchaseDialog;
import com.jalvaza.lwpgames.fish.popup.LevelUpDialog;
import com.jalvaza.lwpgames.fish.popup.PlayerInfoDialog;
import com.jalvaza.lwpgames.fish.popup.PurchaseDialog2;
import com.jalvaza.lwpgames.fish.popup.ResultDialog;
import com.jalvaza.lwpgames.fish.popup.SellDialog;
import com.jalvaza.lwpgames.fish.popup.ShopTabPanel;
import com.jalvaza.lwpgames.fish.popup.TaskWidget;
import com.jalvaza.lwpgames.fish.popup.TopBar;
import com.jalvaza.lwpgames.fish.ui3.ConfirmCallback;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.gamekit.core.actions.ActionCallbacks;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.core.engine.ui.BaseLayer;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 管理主游戏界面的UI元素
 */
public class GameHud extends BaseLayer {
    /**
     * Three pools for short-lived popups: popupPool supplies banners for showBanner, imagePool
     * supplies images for showItemPopup, and labelPool supplies the labels shared by
     * showScorePopup and showBonusPopup. Each obtained object is passed to the callback that ends
     * its animation.
     */
    Pool<PooledImage> popupPool;
    Pool<Image> imagePool;
    Pool<Label> labelPool;
    private final GameStage screen;
    /**
     * Area in which the fish info panel and the task widget are centred; both are 600x120, so x =
     * 474 + (671 - 600) / 2 = 509.5 and y = 602 + (100 - 120) / 2 = 592.
     */
    private Rectangle bounds;
    /**
     * Registered on the stage as a capture listener, so it sees input during the capture phase,
     * before listeners on the target actor.
     */
    private HudCaptureListener captureListener;
    private final TextureAssets assets;
    private Skin skin;
    private TopBar topBar;
    private ToolPanel bottomPanel;
    private Stack signStack;
    private HorizontalGroup buttonRow;
    private ItemListPanel overlay;
    /**
     * Scratch vector for localToStageCoordinates in showMenu; it starts at (0,0), so the result is
     * the button's bottom-left corner in stage coordinates.
     */
    private Vector2 tmpPoint;
    private Button settingsButton;
    private FishInfoPanel purchaseDialog;
    private ItemPurchaseDialog itemPurchaseDialog;
    private SellDialog sellDialog;
    private PurchaseDialog2 itemUseDialog;
    private FishPurchaseDialog fishPurchaseDialog;
    private PlayerInfoDialog playerInfoDialog;
    private ResultDialog resultDialog;
    private ShopTabPanel shopTabPanel;
    private LevelUpDialog extraDialog;
    private InfoDialog infoDialog;
    private ScoreStarPanel sidePanel;
    private TaskWidget confirmDialog;
    private BagDialog bagDialog;
    private ExpandTankDialog expandTankDialog;
    private FoodBar popupMenu;
    private Image newBadge;
    private BonusPopup comboCounter;
    /**
     * Starts at -1; setSelectedIndex stores it, any value above 0 disables the map button, and
     * getRemainingSeconds returns it unchanged.
     */
    int selectedIndex;

    /**
     * Chinese prompt template that takes one integer, the diamond cost of clearing a cooldown.
     */
    String cooldownPromptFormat;
    /**
     * Built from score_font in the constructor; bonusStyle, below, is put onto pooled labels by
     * showBonusPopup.
     */
    Label.LabelStyle scoreStyle;
    private Label.LabelStyle bonusStyle;
    private Label bonusLabel;
    private Label progressLabel;

    ParticleButton mapButton;
    ParticleButton signButton;

    /**
     * 礼包按钮,只有在没有领取礼包时才创建
     */
    ParticleButton giftButton;

    ParticleButton questButton;

    /**
     * X positions of the four item buttons, indexed in step with orders; showMenu points the item
     * guide at buttonXs[i] for the first order whose tank count is zero.
     */
    private static final int[] buttonXs = {540, 666, 793, 924};

    /**
     * Field initialisers, including buttonListener and introStage, run before this body, so
     * initChildren can attach buttonListener to every button it creates.
     */
    public GameHud(GameStage screen) {
        captureListener = new HudCaptureListener(this);
        this.screen = screen;
        selectedIndex = -1;
        cooldownPromptFormat = "是否花费%d钻石清除冷却时间?";
        tmpPoint = new Vector2();
        popupPool = new BannerImagePool(this);
        imagePool = new PopupImagePool(this);
        labelPool = new PopupLabelPool(this);

        // Size is set before initChildren because the tool panel is placed from getWidth();
        // setWidth also fires sizeChanged while settingsButton is still null.
        setWidth(screen.getWidth());
        setHeight(screen.getHeight());
        bounds = new Rectangle(474, 602, 671, 100);

        assets = ServiceLocator.getInstance().get(TextureAssets.class);
        scoreStyle = new Label.LabelStyle();
        scoreStyle.font = assets.get("data/score_font.fnt", BitmapFont.class);

        bonusStyle = new Label.LabelStyle();
        bonusStyle.font = screen.getGame().getTextures().get("textures/test2.fnt", BitmapFont
                .class);

        // Added to the stage rather than to this layer, so the listener sees input aimed at any
        // actor on the screen.
        screen.addCaptureListener(captureListener);

        initChildren();

        // Must follow initChildren, because it switches images inside signStack, which
        // initChildren creates.
        refreshSignState();
    }

    /**
     * 初始化子界面
     */
    private void initChildren() {
        // Controls are placed in absolute coordinates, measured from the screen size or from fixed
        // numbers.
        float width = screen.getWidth();
        float height = screen.getHeight();

        skin = assets.getSkin();

        // 顶部固定面板
        topBar = new TopBar(this);
        topBar.setSize(width, topBar.getPrefHeight());
        topBar.setPosition(0, height - topBar.getHeight());
        addActor(topBar);

        // The first star effect goes only to the map button, which starts it at once.
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal("particles/ui/pic_star2.p"), Gdx.files.internal
                ("particles/ui"));

        mapButton = new ParticleButton(skin.getDrawable("ico_map"), skin.getDrawable("ico_map_press"));
        mapButton.setEffect(effect, false);
        mapButton.startEffect();
        mapButton.pack();
        // Top-right corner with a 30-pixel margin from both edges.
        mapButton.setPosition(width - mapButton.getWidth() - 30, height - mapButton
                .getHeight() - 30);
        mapButton.addListener(buttonListener);
        addActor(mapButton);

        // The second star effect has a possible owner only in the gift button; the sign and quest
        // buttons get no effect.
        effect = new ParticleEffect();
        effect.load(Gdx.files.internal("particles/ui/pic_star1.p"), Gdx.files.internal
                ("particles/ui"));

        questButton = new ParticleButton(skin.getDrawable("btn_quest_normal"), skin
                .getDrawable("btn_quest_press"));
        questButton.addListener(buttonListener);

        signButton = new ParticleButton(skin.getDrawable("btn_sign_normal"), skin
                .getDrawable("btn_sign_press"));
        signButton.addListener(buttonListener);

        // 礼包图标只在未领取之前出现
        if (!GameData.getInstance().userInfo.giftCodeUsed) {
            // The gift button exists only while the gift code is unused; update() removes it again
            // later.
            giftButton = new ParticleButton(skin.getDrawable("ico_gift"), skin
                    .getDrawable("ico_gift_press"));
            giftButton.addListener(buttonListener);
            giftButton.setEffect(effect, false);
        } else {
            // No button took this effect, so it is disposed here rather than left loaded.
            effect.dispose();
        }

        // Badge choice: an active task shows the finish badge, otherwise a current task shows the
        // new badge, and with neither no badge is created. questButton must already exist, because
        // both badges attach to it.
        TaskManager taskManager = ServiceLocator.getInstance().get(TaskManager.class);
        if (taskManager.hasActiveTask()) {
            showFinishBadge();
        } else if (taskManager.getCurrentTask() != null) {
            showNewBadge();
        }

        // 底部固定面板
        bottomPanel = new ToolPanel(this);
        bottomPanel.debug();

        // Anchored 130 pixels in from the right edge and 10 up from the bottom.
        bottomPanel.setPosition(getWidth() - 130, 10);
        addActor(bottomPanel);

        // Shows "+gain" from setBubbleData; it is empty until the first batch with a non-zero gain
        // arrives.
        bonusLabel = new Label("", new Label.LabelStyle(assets.get("data/countdown_font" +
                ".fnt", BitmapFont.class), Color.WHITE));
        bonusLabel.setFontScale(0.6f);
        addActor(bonusLabel);
        bonusLabel.setPosition(470, 670);

        // Shows tank experience as a percentage and fades in and out together with bonusLabel.
        progressLabel = new Label("", new Label.LabelStyle(assets.loadFont("textures/num_font1.fnt"),
                Color.WHITE));
        addActor(progressLabel);
        progressLabel.setPosition(30, 666);

        // createButton also attaches the shared buttonListener.
        settingsButton = createButton(skin.getDrawable("btn_set_normal"), skin.getDrawable
                ("btn_set_press"));
        settingsButton.pack();
        settingsButton.setPosition(10, 10);
        addActor(settingsButton);

        // Index 0 is the signed text and index 1 the unsigned text; refreshSignState switches them
        // by index, so the order in which they are added matters.
        signStack = new Stack();
        signStack.add(new Image(skin.getDrawable("text_signed")));
        signStack.add(new Image(skin.getDrawable("text_unsign")));
        signStack.setPosition(20, 18);
        // The signed image is hidden first, so only the unsigned text shows until refreshSignState
        // runs.
        signStack.getChildren().get(0).setVisible(false);
        signStack.pack();

        signButton.addActor(signStack);

        // Laid out left to right as sign, quest and then gift, 24 pixels apart, with the gift slot
        // left out once the code has been used.
        buttonRow = new HorizontalGroup();
        buttonRow.addActor(signButton);
        buttonRow.addActor(questButton);
        if (giftButton != null)
            buttonRow.addActor(giftButton);
        buttonRow.space(24);
        buttonRow.pack();
        buttonRow.setPosition(30, 510);
        addActor(buttonRow);
    }

    /**
     * Creates the score/star panel once, full width and pinned to the top edge. Every call makes
     * it visible, resets it, and posts event 2011 with a null payload on the EventBus.
     */
    public final void showSidePanel() {
        if (sidePanel == null) {
            sidePanel = new ScoreStarPanel(this);

            float width = screen.getWidth();
            float height = screen.getHeight();

            sidePanel.setSize(width, sidePanel.getPrefHeight());
            sidePanel.setPosition(0, height - sidePanel.getHeight());
            addActor(sidePanel);
        }

        sidePanel.setVisible(true);
        sidePanel.reset();

        ServiceLocator
                .getInstance()
                .get(EventBus.class)
                .post(2011, null);
    }

    /**
     * In the shown code only settingsButton is made here; the other buttons add buttonListener
     * directly, so all of them share one click listener.
     */
    private Button createButton(Drawable normal, Drawable pressed) {
        Button button = new Button(normal, pressed);
        button.addListener(buttonListener);
        return button;
    }

    public void hideConfirm() {
        if (confirmDialog != null)
            confirmDialog.hide(null);
    }

    public Rectangle getBounds() {
        return bounds;
    }

    public void refreshPanels() {
        if (shopTabPanel != null)
            shopTabPanel.refresh();
    }

    public void refreshTopBar() {
        topBar.refreshMoney();
    }

    public void refreshDiamond() {
        topBar.refreshDiamond();
    }

    public void refreshCapacity() {
        topBar.refreshCapacity();
    }

    public void refreshLevel() {
        topBar.refreshLevel();
    }

    public GameStage getScreen() {
        return screen;
    }

    /**
     * Countdown step read by showIntro: 3 shows "text3", 2 shows "text2", 1 shows "text1", and 0
     * or below shows the game-start text. showIntro never changes it; resetIntroStage puts it back
     * to 3.
     */
    int introStage = 3;

    public void resetIntroStage() {
        introStage = 3;
    }

    /**
     * Centres the image using its unscaled size, with its origin in the middle so scaling stays
     * centred. It starts at three times size and fully transparent, shrinks to normal while fading
     * in over 0.3s, holds for 0.3s, then fades while stretching to 3x wide and 0.3x tall.
     * GameOverCleanup receives the image when the sequence ends.
     */
    public void showGameOver() {
        Image image = new Image(skin.getDrawable("text_gameover"));
        image.pack();

        float width = image.getWidth();
        float height = image.getHeight();
        image.setScale(3);

        image.setBounds((screen.getWidth() - width) * 0.5f, (screen.getHeight() - height) * 0.5f, width, height);
        image.setOrigin(width * 0.5f, height * 0.5f);
        image.addAction(Actions.sequence(Actions.alpha(0), Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.fadeIn(0.3f)),
                Actions.delay(0.3f), Actions.parallel(Actions.fadeOut(0.3f), Actions.scaleTo(3, 0.3f, 0.3f)),
                ActionCallbacks.of(new GameOverCleanup(this, image))));
        addActor(image);
    }

    public void showIntro() {
        Image image = new Image();
        // Any value above 2, including values greater than 3, falls through to the default
        // "text3".
        if (introStage > 0) {
            String textName = "text3";
            if (introStage == 1) {
                textName = "text1";
            } else if (introStage == 2) {
                textName = "text2";
            }
            image.setDrawable(skin.getDrawable(textName));

            ServiceLocator.getInstance().get(SoundManager.class)
                    .playSfx("sfx01.ogg");
        } else {
            // At zero or below the game-start image and its own sound replace the countdown digit.
            image.setDrawable(skin.getDrawable("text_gamestart"));
            ServiceLocator.getInstance().get(SoundManager.class)
                    .playSfx("game_start.mp3");
        }
        image.pack();

        float width = image.getWidth();
        float height = image.getHeight();
        image.setScale(3);
        // Alpha is cleared here, before the parallel fade-in, so the first frame is not drawn
        // opaque at three times size.
        image.getColor().a = 0;
        // Centring example: a 200x100 image on a 1280x720 screen gets x = 540 and y = 310, and
        // scaling then grows it about its centre.
        image.setBounds((screen.getWidth() - width) * 0.5f, (screen.getHeight() - height) * 0.5f, width, height);
        image.setOrigin(width * 0.5f, height * 0.5f);
        image.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.fadeIn(0.3f)),
                Actions.delay(0.3f), Actions.parallel(Actions.fadeOut(0.2f), Actions.scaleTo(3, 0.3f, 0.2f)),
                ActionCallbacks.of(new IntroFinishedCallback(this, image))));
        addActor(image);
    }

    public void hideUpdateBadge() {
        bottomPanel.hideUpdateBadge();
    }

    /**
     * Formats today's date as yyyy-MM-dd in the default time zone and compares it with
     * userInfo.currentSceneId. Equal values show the signed text; anything else, including null,
     * shows the unsigned text.
     */
    public void refreshSignState() {
        SimpleDateFormat sdat = new java.text.SimpleDateFormat("yyyy-MM-dd");
        GameData gameData = GameData.getInstance();
        String dateText = sdat.format(new Date());
        if (dateText.equals(gameData.userInfo.currentSceneId)) {
            signStack.getChildren().get(0).setVisible(true);
            signStack.getChildren().get(1).setVisible(false);
        } else {
            signStack.getChildren().get(0).setVisible(false);
            signStack.getChildren().get(1).setVisible(true);
        }
    }

    /**
     * Any index above 0 dims the map button to half opacity and disables it; 0 and negative values
     * restore it fully.
     */
    public void setSelectedIndex(int i) {
        selectedIndex = i;
        if (i > 0) {
            mapButton.getColor().a = 0.5f;
            mapButton.setEnabled(false);
        } else {
            mapButton.getColor().a = 1f;
            mapButton.setEnabled(true);
        }
    }

    /**
     * Pops "+score" centred on (x, y): it jumps to six times size, shrinks to normal while fading
     * in over 0.3s, waits 0.3s, then fades out while rising 100 pixels with pow2Out, and
     * ScoreLabelRecycler receives the label at the end.
     */
    public void showScorePopup(int score, float x, float y) {
        Label label = labelPool.obtain();
        label.setText("+" + score);
        SequenceAction action = Actions.sequence(Actions.scaleTo(6, 6), Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions
                .fadeIn(0.3f)), Actions.delay(0.3f), Actions.parallel(Actions.fadeOut(0.3f), Actions.moveBy(0, 100, 0.3f, Interpolation
                .pow2Out)), ActionCallbacks.of(new ScoreLabelRecycler(this, label)));

        // Packed before centring, so the width and height used for the origin and bounds match the
        // new text.
        label.pack();
        label.setOrigin(label.getWidth() / 2, label.getHeight() / 2);
        label.setBounds(x - label.getWidth() / 2, y - label.getHeight() / 2, label.getWidth(), label.getHeight());
        addActor(label);
        label.addAction(action);
    }

    /**
     * Item ids checked in this order by the item guide; index i matches buttonXs[i].
     */
    static final int[] orders = {1001, 1002, 1003, 1004};

    /**
     * The food bar is created and positioned only on the first call, just left of the given
     * button's stage position; later calls reuse that position whatever button is passed. The
     * guide checks run in priority order: the feed guide, guide state 4, guide state 8, and then
     * the item guide until it is done.
     */
    public void showMenu(Actor button) {
        if (popupMenu == null) {
            popupMenu = new FoodBar(this);
            popupMenu.pack();
            addActor(popupMenu);

            button.localToStageCoordinates(tmpPoint);
            popupMenu.setPosition(tmpPoint.x - popupMenu.getWidth(), tmpPoint.y);
        }
        popupMenu.show();

        if (GameSettings.showFeedGuide) {
            // Guide rectangles are 98x98 at y 260; only the x changes with the guide step.
            screen.pickTarget(540, 260, 98,
                    98, true);
        } else if (4 == GameSettings.guideState) {
            screen.pickTarget(920, 260, 98,
                    98, true);
        } else if (8 == GameSettings.guideState) {
            screen.pickTarget(1050, 260, 98,
                    98, true);
        } else if (!GameSettings.itemGuideDone) {
            // 引导用户点击第一个数量为零的道具按钮
            GameData gameData = GameData.getInstance();
            // Stops at the first item with zero stock, points at its button with the flag set to
            // false, shows timed action 3015 and marks the item guide as shown; when every item is
            // in stock nothing is pointed at.
            for (int i = 0; i < orders.length; i++) {
                if (gameData.tankInfo.countItem(orders[i]) == 0) {
                    screen.pickTarget(buttonXs[i], 260, 98,
                            98, false);
                    screen.getGame().getDialogManager().showTimedAction(3015, null);
                    GameSettings.itemGuideShown = true;
                    return;
                }
            }
        }
    }

    /**
     * Same pattern as the score popup, but the drawable starts at three times size and rises 200
     * pixels with exp5Out before ImagePopupRecycler receives the image.
     */
    public void showItemPopup(Drawable drawable, float x, float y) {
        Image image = imagePool.obtain();
        image.setDrawable(drawable);
        // Scaling.fit keeps the drawable's aspect ratio inside whatever bounds pack gives the
        // image.
        image.setScaling(Scaling.fit);

        SequenceAction action = Actions.sequence(Actions.scaleTo(3, 3), Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions
                .fadeIn(0.3f)), Actions.delay(0.3f), Actions.parallel(Actions.fadeOut(0.3f), Actions.moveBy(0, 200, 0.3f, Interpolation
                .exp5Out)), ActionCallbacks.of(new ImagePopupRecycler(this, image)));

        image.pack();
        image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
        image.setBounds(x - image.getWidth() / 2, y - image.getHeight() / 2, image.getWidth(), image.getHeight());
        addActor(image);
        image.addAction(action);
    }

    public void setSelectedFood(ItemType type) {
        bottomPanel.setFoodType(type);
    }

    public void purchase(StoreItemInfo item) {
        screen.getGame().getPurchasePrompt().showPurchasePanel(item);
    }

    public void addItemWithFlag(StoreItemInfo item, boolean rankUpdated) {
        screen.getGame().getPurchasePrompt().showRewardSummary(item, rankUpdated);
    }

    /**
     * The dialog is shown before it is filled. Guide states 2 and 7 point at the buy button and
     * replace the caller's maxCount with 5 and 2 respectively.
     */
    public void showBuyDialog(StoreItemInfo item, int maxCount) {
        if (itemPurchaseDialog == null) {
            itemPurchaseDialog = new ItemPurchaseDialog(this, skin);
        }
        itemPurchaseDialog.show(screen);

        if (2 == GameSettings.guideState) {
            screen.pickTarget(537, 110, 201, 69, true);
            maxCount = 5;
        } else if (7 == GameSettings.guideState) {
            screen.pickTarget(537, 110, 201, 69, true);
            maxCount = 2;
        }

        itemPurchaseDialog.updateItem(item, maxCount);
    }

    /**
     * The dialog is filled with the entry before it is shown.
     */
    public void showStoreDialog(InventoryItem entry) {
        if (sellDialog == null) {
            sellDialog = new SellDialog(this, skin);
        }
        sellDialog.setItem(entry);
        sellDialog.show(screen);
    }

    /**
     * Forwards the fish to the rank panel. While the level-up guide is showing, it points at the
     * confirm area, sets guideLevelUpOk and saves the flag through Settings.
     */
    public void handleBonus(FishInfo fish) {
        screen.getGame().getPurchasePrompt().showRankPanel(fish);

        if (GameSettings.guideLevelUpShowing) {
            screen.pickTarget(644, 38, 200,
                    80,
                    true);
            GameSettings.guideLevelUpOk = true;
            Settings.setGuideLevelUp(true);
        }
    }

    /**
     * A zero gain changes nothing. Otherwise clearActions restarts each label's 0.5s fade-in, 1.5s
     * hold and 0.3s fade-out, so a new batch is not stacked on a running fade.
     */
    public void setBubbleData(BatchResult batchResult) {
        GameData gameData = GameData.getInstance();

        if (batchResult.gain != 0) {
            bonusLabel.clearActions();
            bonusLabel.setText("+" + batchResult.gain);

            bonusLabel.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(1.5f), Actions.fadeOut(0.3f)));

            progressLabel.clearActions();
            int capacity = gameData.tankInfo.getCurrentLevel().nextExp;
            // Shows exp as a percentage of the next level's exp, capped at 999; exp 45 of a
            // capacity of 60 shows "75%". With capacity 0 the float division gives Infinity, which
            // casts to Integer.MAX_VALUE and is capped to 999. If exp is also 0 it gives NaN,
            // which casts to 0.
            progressLabel.setText(Math.min(999,
                    (int) (gameData.tankInfo.exp * 100.0F / capacity)) + "%");
            progressLabel.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(1.5f), Actions.fadeOut(0.3f)));

            // The combo popup is built on the first qualifying batch, centred and raised 50
            // pixels, and then reused.
            if (batchResult.combo >= batchResult.threshold) {
                if (comboCounter == null) {
                    TextureAssets fontRef = ServiceLocator.getInstance().get(TextureAssets.class);
                    comboCounter = new BonusPopup(fontRef.get("data/countdown_font.fnt", BitmapFont.class));
                    addActor(comboCounter);
                    comboCounter.pack();
                    comboCounter.setPosition((getWidth() - comboCounter.getWidth()) / 2, (getHeight() - comboCounter.getHeight()) / 2 + 50);
                }

                // Combos of 300 or more play the second bonus sound and all others that reach the
                // threshold play the first; with a threshold of 50, a combo of 120 plays
                // sfx_bonus1. If the threshold is above 300, every qualifying combo plays
                // sfx_bonus2.
                if (batchResult.combo >= 300) {
                    ServiceLocator
                            .getInstance()
                            .get(SoundManager.class)
                            .playSfx("sfx_bonus2.ogg");
                    GameHelper.notifyUi(3000, "sfx_bonus2.ogg");
                } else if (batchResult.combo >= batchResult.threshold) {
                    ServiceLocator
                            .getInstance()
                            .get(SoundManager.class)
                            .playSfx("sfx_bonus1.ogg");
                    GameHelper.notifyUi(3000, "sfx_bonus1.ogg");
                }

                comboCounter.updateIcon(batchResult);
                comboCounter.show(batchResult.amount);
            }
        }
    }

    public void addEvent(ScoreTracker tracker) {
        screen.getGame().getPurchasePrompt().showShopPanel(tracker);
    }

    public void addMessage(String message) {
        screen.getGame().getPurchasePrompt().showMessage(message);
    }

    public void addMessageWithListener(String message, ConfirmCallback listener) {
        screen.getGame().getPurchasePrompt().showConfirm(message, listener);
    }

    /**
     * Walks ten dialogs in a fixed order, extraDialog first and fishPurchaseDialog last. A dialog
     * counts as open only when it exists, is visible and has a parent. With hideAll false, only
     * the first open dialog is hidden and true is returned at once; otherwise all open dialogs are
     * hidden and the result tells whether any were.
     */
    public boolean hideOpenDialogs(boolean hideAll) {
        boolean hidden = false;

        Dialog[] dialogs = {
                extraDialog, overlay, infoDialog, resultDialog, shopTabPanel, bagDialog, playerInfoDialog,
                itemPurchaseDialog, sellDialog, fishPurchaseDialog
        };

        for (int i = 0; i < dialogs.length; i++) {
            Dialog dialog = dialogs[i];
            if (dialog != null && dialog.isVisible() && dialog.hasParent()) {
                dialog.hide();
                if (!hideAll) {
                    return true;
                } else {
                    hidden = true;
                }
            }
        }
        return hidden;
    }

    /**
     * Takes the gift button off its parent and drops the reference, so later calls do nothing.
     */
    public void update() {
        if (giftButton != null) {
            giftButton.remove();
            giftButton = null;
        }
    }

    /**
     * The bag dialog is sized once, at 90% of the screen width by 650. A page of -1 keeps the
     * current page. While the level-up guide is showing, page 0 is forced after any requested page
     * and the guide points at the first grid entry.
     */
    public void showRewardDialog(int page) {
        if (bagDialog == null) {
            bagDialog = new BagDialog(this, skin);

            float width = screen.getWidth() * 0.9f;
            float height = 650;
            bagDialog.setMinSize(width, height);
        }

        bagDialog.show(screen);

        if (page != -1) {
            bagDialog.setPage(page);
        }

        if (GameSettings.guideLevelUpShowing) {
            bagDialog.setPage(0);
            screen.pickTarget(118, 417, 500,
                    144,
                    true);
        }
    }

    /**
     * Same animation as showScorePopup, but the pooled label is given bonusStyle first and
     * BonusLabelRecycler receives it at the end.
     */
    public void showBonusPopup(int score, float x, float y) {
        Label label = labelPool.obtain();
        label.setStyle(bonusStyle);

        label.setText("+" + score);

        SequenceAction action = Actions.sequence(Actions.scaleTo(6, 6), Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions
                .fadeIn(0.3f)), Actions.delay(0.3f), Actions.parallel(Actions.fadeOut(0.3f), Actions.moveBy(0, 100, 0.3f, Interpolation
                .pow2Out)), ActionCallbacks.of(new BonusLabelRecycler(this, label)));

        label.pack();
        label.setOrigin(label.getWidth() / 2, label.getHeight() / 2);
        label.setBounds(x - label.getWidth() / 2, y - label.getHeight() / 2, label.getWidth(), label.getHeight());
        addActor(label);
        label.addAction(action);
    }

    /**
     * Buys at most one unit unless a guide state in showBuyDialog overrides the count.
     */
    public void showItemBuy(StoreItemInfo itemInfo) {
        showBuyDialog(itemInfo, 1);
    }

    /**
     * The dialog is filled with the item and count before it is shown.
     */
    public void enterLevel(StoreItemInfo item, int count) {
        if (itemUseDialog == null) {
            itemUseDialog = new PurchaseDialog2(this, skin);
        }
        itemUseDialog.setFish(item, count);
        itemUseDialog.show(screen);
    }

    /**
     * Works only while the stage is not playing. The task widget uses the same bounds, so it is
     * hidden first. Every call swaps in the new fish, but show runs only when the panel is not
     * already up, so picking another fish just updates the open panel.
     */
    public void showAquarium(FishInfo fish) {
        if (!screen.isPlaying()) {
            if (confirmDialog != null && confirmDialog.isShown()) {
                confirmDialog.hide(null);
            }

            if (purchaseDialog == null) {
                purchaseDialog = new FishInfoPanel(this);

                float x = bounds.x + (bounds.width - 600) / 2;
                float y = bounds.y + (bounds.height - 120) / 2;
                purchaseDialog.setBounds(x, y, 600, 120);

                addActor(purchaseDialog);
            }

            purchaseDialog.showFish(fish);
            if (!purchaseDialog.isShown()) {
                purchaseDialog.show((Runnable) null);
            }

        }
    }

    /**
     * The banner is 70% of the screen width, with its height at the 600:140 aspect ratio; on a
     * 1280-wide screen that is 896 by 209.07, centred horizontally and lifted 200 pixels above the
     * vertical centre.
     */
    public void showBanner(String name) {
        PooledImage image = popupPool.obtain();
        image.setDrawable(skin.getDrawable(name));
        float width = screen.getWidth() * 0.7f;
        float height = 140 * width / 600;

        image.setBounds((screen.getWidth() - width) * 0.5f, (screen.getHeight() - height) *
                0.5f + 200, width, height);
        image.setOrigin(width * 0.5f, height * 0.5f);
        image.animateIn();

        addActor(image);
    }

    public void setSidePanelVisible(boolean visible) {
        if (sidePanel != null) {
            sidePanel.setVisible(visible);
        }
    }

    /**
     * The expand dialog is shown only if expansion is possible; otherwise a toast says the
     * aquarium has reached its capacity limit. Guide state 5 points at the confirm button in both
     * cases.
     */
    public void showAquarium() {
        if (expandTankDialog == null) {
            expandTankDialog = new ExpandTankDialog(this, skin);
        }

        if (expandTankDialog.canExpand()) {
            expandTankDialog.show(screen);
        } else {
            screen.getGame().getDialogManager().showToast("水族箱已经达到容量上限");
        }

        if (5 == GameSettings.guideState) {
            screen.pickTarget(536, 164, 200, 70, true);
        }
    }

    public void addScore(int score) {
        screen.getGame().getPurchasePrompt().showMissionPanel(score);
    }

    /**
     * The guide rectangle is picked only while the stage is playing.
     */
    public void showLocked(StoreItemInfo item) {
        if (fishPurchaseDialog == null) {
            fishPurchaseDialog = new FishPurchaseDialog(this, skin);
        }
        fishPurchaseDialog.setItem(item);
        fishPurchaseDialog.show(screen);

        if (screen.isPlaying()) {
            screen.pickTarget(436, 169, 190, 68, true);
        }
    }

    /**
     * Switches only the fixed controls; the labels, side panel, popups and dialogs keep their own
     * visibility.
     */
    public void setHudVisible(boolean visible) {
        buttonRow.setVisible(visible);
        settingsButton.setVisible(visible);
        mapButton.setVisible(visible);
        topBar.setVisible(visible);
        settingsButton.setVisible(visible);
        bottomPanel.setVisible(visible);
    }

    /**
     * The layout is rebuilt before every show. In guide state 9 the stage state is reset and timed
     * action 3009 runs with PlayerInfoGuideCallback.
     */
    public void showEventDialog() {
        if (playerInfoDialog == null) {
            playerInfoDialog = new PlayerInfoDialog(this, skin);
        }
        playerInfoDialog.initLayout();
        playerInfoDialog.show(screen);

        if (GameSettings.guideState == 9) {
            screen.resetState();
            screen.getGame().getDialogManager().showTimedAction(3009, new PlayerInfoGuideCallback(this));
        }
    }

    /**
     * The page is selected and refreshed before showing. Guide states 2 and 7 point at one
     * control, and guide state 3 points at a larger 307x461 area.
     */
    public void showRankDialog(int page) {
        if (shopTabPanel == null) {
            shopTabPanel = new ShopTabPanel(this, skin);
            float width = screen.getWidth() * 0.9f;
            float height = 650;
            shopTabPanel.setMinSize(width, height);
        }

        shopTabPanel.selectPage(page);
        shopTabPanel.refresh();
        shopTabPanel.show(screen);

        if (GameSettings.guideState == 2 || GameSettings.guideState == 7) {
            screen.pickTarget(452, 570, 181, 56, true);
        } else if (GameSettings.guideState == 3) {
            screen.pickTarget(741, 91, 307, 461, true);
        }
    }

    public int getRemainingSeconds() {
        return selectedIndex;
    }

    public void setSidePanelValue(int value) {
        if (sidePanel != null) {
            sidePanel.setValue(value);
        }
    }

    /**
     * Shares newBadge with showNewBadge: whichever runs first creates it on the quest button at
     * (-20, 40), pulsing forever between full and 0.8 scale every 1.2s. This method then swaps its
     * drawable to the finish text.
     */
    public void showFinishBadge() {
        if (newBadge == null) {
            RepeatAction action = Actions.forever(Actions.sequence(Actions.scaleTo(1, 1, 0.6f, Interpolation.exp5Out),
                    Actions.scaleTo(0.8f, 0.8f, 0.6f, Interpolation.pow2In)));

            newBadge = new Image(skin.getDrawable("new"), Scaling.fit);
            newBadge.setOrigin(newBadge.getWidth() / 2, newBadge.getHeight() / 2);
            newBadge.addAction(action);
            newBadge.pack();
            newBadge.setPosition(-20, 40);
            questButton.addActor(newBadge);
        }
        newBadge.setVisible(true);
        newBadge.setDrawable(skin.getDrawable("text_finish"));
    }

    public void setSidePanelLevel(int level) {
        if (sidePanel != null) {
            sidePanel.setLevel(level);
        }
    }

    /**
     * Reports progress (0, 0) for the current task's type; with no current task nothing is sent.
     */
    public void useCurrentItem() {
        TaskManager taskManager = ServiceLocator.getInstance().get(TaskManager.class);
        Task task = taskManager.getCurrentTask();
        if (task != null) {
            taskManager.updateProgress(task.taskType, 0, 0);
        }
    }

    /**
     * Same shared badge as showFinishBadge, reset to the "new" drawable.
     */
    public void showNewBadge() {
        if (newBadge == null) {
            RepeatAction action = Actions.forever(Actions.sequence(Actions.scaleTo(1, 1, 0.6f, Interpolation.exp5Out),
                    Actions.scaleTo(0.8f, 0.8f, 0.6f, Interpolation.pow2In)));

            newBadge = new Image(skin.getDrawable("new"), Scaling.fit);
            newBadge.pack();
            newBadge.setPosition(-20, 40);
            newBadge.setOrigin(newBadge.getWidth() / 2, newBadge.getHeight() / 2);
            newBadge.addAction(action);

            questButton.addActor(newBadge);
        }
        newBadge.setVisible(true);
        newBadge.setDrawable(skin.getDrawable("new"));
    }

    public void setSidePanelCount(int count) {
        if (sidePanel != null) {
            sidePanel.setCount(count);
        }
    }

    /**
     * Deferred through the game's postRunnable instead of running NextActionRunnable inside the
     * current call.
     */
    public void runNextAction() {
        screen.getGame().postRunnable(new NextActionRunnable(this));
    }

    public void showTopBar() {
        topBar.showBar();
    }

    public void hideTopBar() {
        topBar.hideBar();
    }

    /**
     * Requests the light bar and four letter textures, then calls finishLoading before building
     * images from them. Everything is added to the stage, not to this layer. The 824x88 light bar
     * sits 60 pixels above centre, stretches from zero width with swingOut over 0.3s, and fades
     * out after 1.5s.
     */
    public void showLevelUpEffect() {
        TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
        TextureRegion light = assets.loadTexture("textures/levelup/levelup_light.png");
        TextureRegion textureRegion1 = assets.loadTexture("textures/levelup/levelup1.png");
        TextureRegion textureRegion2 = assets.loadTexture("textures/levelup/levelup2.png");
        TextureRegion textureRegion3 = assets.loadTexture("textures/levelup/levelup3.png");
        TextureRegion textureRegion4 = assets.loadTexture("textures/levelup/levelup4.png");
        assets.finishLoading();

        TextureRegion[] array = {textureRegion1, textureRegion2, textureRegion3, textureRegion4};

        Image text = new Image(light);
        text.setSize(824, 88);
        text.setOrigin(412, 44);
        text.setPosition((getWidth() - text.getWidth()) / 2, (getHeight() - text.getHeight()) / 2 + 60);
        screen.addActor(text);
        text.addAction(Actions.sequence(Actions.scaleTo(0, 1), Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut),
                Actions.delay(1.5f, Actions.fadeOut(0.3f))));

        float width = 60;
        // Four 60-pixel letters need 240 pixels, so the row starts half of the remaining width in
        // from the left.
        float x = (getWidth() - array.length * width) / 2;
        float y = 30 + text.getY();

        Interpolation.SwingOut swing = new Interpolation.SwingOut(5.0f);
        for (int i = 0, n = array.length; i < n; ++i) {
            // Each letter starts invisible and 120 pixels low, waits i*0.2s, rises for 0.4s, then
            // waits 1.0 - i*0.2s, so every letter starts fading at 1.4s (letter 0: 0 + 0.4 + 1.0;
            // letter 3: 0.6 + 0.4 + 0.4) before removing itself.
            SequenceAction action = Actions.sequence(Actions.alpha(0),
                    Actions.moveBy(0, -120), Actions.delay(i * 0.2f),
                    Actions.parallel(Actions.moveBy(0, 120, 0.4f, swing), Actions.fadeIn(0.2f)),
                    Actions.delay(1.0f - i * 0.2f),
                    Actions.fadeOut(0.3f), Actions.removeActor());

            Image image = new Image(array[i]);
            image.setSize(width, width);
            image.setPosition(x, y);
            x += width;
            screen.addActor(image);

            image.addAction(action);
        }
    }

    /**
     * Loads the particle file on each call, centres a new ParticleActor on this layer and starts
     * it.
     */
    public void playUpgradeEffect() {
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal("particles/ui/tanklevelup/upgrade.p"), Gdx.files.internal("particles/ui/tanklevelup/"));
        ParticleActor actor = new ParticleActor(effect, true);
        actor.setPosition(getWidth() / 2, getHeight() / 2);
        addActor(actor);
        actor.start();
    }

    public void playTaskFinishEffect() {
        ParticleEffect effect = new ParticleEffect();
        effect.load(Gdx.files.internal("particles/ui/taskfinish/finish.p"), Gdx.files.internal
                ("particles/ui/taskfinish/"));
        ParticleActor actor = new ParticleActor(effect, true);
        actor.setPosition(getWidth() / 2, getHeight() / 2);
        addActor(actor);
        actor.start();
    }

    /**
     * Only refreshes the overlay, and does nothing until it has been created.
     */
    public void hideOverlay() {
        if (overlay != null) {
            overlay.refresh();
        }
    }

    /**
     * Runs the base refresh, then the four top-bar refreshes: money, diamonds, level and capacity.
     */
    @Override
    public void refresh() {
        super.refresh();
        refreshTopBar();
        refreshDiamond();
        refreshLevel();
        refreshCapacity();
    }

    public TopBar getTopBar() {
        return topBar;
    }

    public ToolPanel getToolbar() {
        return bottomPanel;
    }

    public ItemType getSelectedItem() {
        return bottomPanel.getFoodType();
    }

    public void refreshBottomPanel() {
        bottomPanel.stopFoodAnimation();
    }

    /**
     * Called by setWidth in the constructor before settingsButton exists, hence the null check;
     * initChildren later puts the button at (10, 10), and any later resize moves it to (30, 0).
     */
    @Override
    protected void sizeChanged() {
        final float width = getWidth(), height = getHeight();

        if (settingsButton != null) {
            settingsButton.setPosition(30, 0);
        }
    }

    public void claimReward() {
        screen.getGame().getPurchasePrompt().refreshRank();
    }

    public void dismissBottomPanel() {
        bottomPanel.clearFoodType();
    }

    public void toggleBottomPanel() {
        bottomPanel.showUpdateBadge();
    }

    /**
     * Looks only at the stage's direct children and hides each one that is a Dialog.
     */
    public void hideAllDialogs() {
        Array<Actor> actors = screen.getActors();
        for (int i = 0, n = actors.size; i < n; i++) {
            Actor actor = actors.get(i);
            if (actor instanceof Dialog) {
                Dialog dialog = (Dialog) actor;
                dialog.hide();
            }
        }
    }

    /**
     * Refreshes the bag grid only after the bag dialog has been created.
     */
    public void finishRankUpdate() {
        if (bagDialog != null) {
            bagDialog.getGrid().refresh();
        }
    }

    /**
     * Expects TaskManager to have a current task, which is bound and then queried for completion.
     * The fish info panel shares these bounds, so it is hidden first. The widget is created once,
     * centred in bounds, and the quest badge then shows the finish or new state to match the task.
     */
    public void showCooldownPrompt() {
        Task currentTask;

        currentTask = ServiceLocator.getInstance().get(TaskManager.class).getCurrentTask();

        if (purchaseDialog != null && purchaseDialog.isShown()) {
            purchaseDialog.hide(null);
        }

        if (confirmDialog == null) {
            confirmDialog = new TaskWidget(this);
            float x = bounds.x + (bounds.width - 600) / 2;
            float y = bounds.y + (bounds.height - 120) / 2;
            confirmDialog.setBounds(x, y, 600, 120);
            addActor(confirmDialog);
        }

        confirmDialog.bindTask(currentTask);
        confirmDialog.show((Runnable) null);

        if (currentTask.isComplete())
            showFinishBadge();
        else
            showNewBadge();
    }

    /**
     * Refreshes the text only while the widget is on screen.
     */
    public void refreshTaskProgress() {
        if (confirmDialog != null && confirmDialog.isShown()) {
            confirmDialog.refreshDescription();
        }
    }

    /**
     * One listener shared by the map, quest, sign, gift and settings buttons.
     */
    ClickListener buttonListener = new HudButtonListener(this);

    /**
     * Called once when the current task is first completed.
     */
    public void refreshTask() {
        showFinishBadge();
    }

    public GameStage getGameScreen() {
        return screen;
    }

    /**
     * Returns the same stage as getScreen and getGameScreen.
     */
    public GameStage getGameLoop() {
        return screen;
    }

    /**
     * The stage, whose showAt puts the guide mask over a control.
     */
    public GameStage bjDialog() {
        return screen;
    }

    /**
     * Food and tools are both bought in quantity, through the item purchase dialog.
     */
    public void showItemDetail(StoreItemInfo itemInfo) {
        showItemBuy(itemInfo);
    }

    public TopBar getStatusBar() {
        return topBar;
    }

    /**
     * Shown by the stage timer while the tank can be levelled up.
     */
    public void showUpgradeHint() {
        topBar.showContainerGlow();
    }

    public void hideUpgradeHint() {
        topBar.hideContainerGlow();
    }

    /**
     * The tool fan, whose state decides where the guide points.
     */
    public ToolPanel getSettings() {
        return bottomPanel;
    }

    /**
     * Plays the level-up banner once the world has shown a levelled fish.
     */
    public void reset() {
        showLevelUpEffect();
    }

    /**
     * Opens the item purchase dialog for count items.
     */
    public void show(StoreItemInfo item, int count) {
        showBuyDialog(item, count);
    }

    /**
     * A task was completed: the task widget shows it with its finish badge.
     */
    public void refreshPanel() {
        showCooldownPrompt();
    }

    /**
     * The tank's fish count or capacity changed.
     */
    public void updateLabels() {
        refreshCapacity();
    }

    /**
     * Same rules and result as hideOpenDialogs.
     */
    public boolean hideOpenPanels(boolean hideAll) {
        return hideOpenDialogs(hideAll);
    }
}
