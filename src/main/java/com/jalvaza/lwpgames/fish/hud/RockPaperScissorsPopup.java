/*
 * Full-screen hand game popup: the player picks one of three hands per round for up to ten rounds,
 * then the session ends. A tap goes through HandClickListener to playRound, which picks the
 * outcome at random, pays a win, sets the opponent hand to match and calls showResult. The result
 * animation then runs RoundEndRunnable, which reopens play or, after the last attempt, calls
 * finishGame. canPlay is shared by these classes: it is false from playRound until the animation
 * ends, and while it is true act cycles the opponent image. The exit button calls finishGame at
 * any time.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.gameframework.core.ui.BasePopup;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.effects.AnimatedImage;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.ComboTracker;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.ui.GameStage;
import com.jalvaza.lwpgames.fish.util.GameHelper;

/**
 * Show rock scissors popup.
 */
public class RockPaperScissorsPopup extends BasePopup {
    /**
     * The three hand buttons: playerTable1 shows hand3, playerTable2 hand1 and playerTable3 hand2,
     * and they sit left to right in that order.
     */
    Table playerTable1;
    Table playerTable2;
    Table playerTable3;
    Table dialogTable;

    Image resultImage;
    /**
     * The player hand is hidden between rounds; act cycles the opponent hand while canPlay is
     * true.
     */
    Container<Image> playerHandContainer;
    Container<Image> opponentHandContainer;

    ScorePopup scorePopup;

    Label remainingLabel;
    /**
     * Counts frames while waiting for a pick and drives the opponent hand cycle in act.
     */
    int frameCounter;
    /**
     * True while a pick is accepted; playRound clears it and RoundEndRunnable sets it again.
     */
    boolean canPlay = true;
    int remainingAttempts = 10;
    String handNames[] = new String[]{
        "pic_hand1",
        "pic_hand2",
        "pic_hand3"
    };

    ClickListener handClickListener = new HandClickListener(this);
    GameStage stage;

    public RockPaperScissorsPopup(GameStage stage) {
        this.stage = stage;
        setSize(stage.getWidth(), stage.getHeight());
        buildUi();
    }

    /**
     * Shows the result image, uses up one attempt and starts the animation that ends the round.
     * The image snaps to four times its size at full opacity, swings back to normal size in 0.2 s,
     * holds for 0.3 s and fades out in 0.3 s, so RoundEndRunnable runs about 0.8 s after the pick.
     */
    private void showResult(Drawable resultDrawable, String resultName) {
        resultImage.setDrawable(resultDrawable);
        resultImage.clearActions();
        resultImage.setVisible(true);

        // Decremented once per round, so the label shows the attempts left after this one:
        // starting from 10, the first round shows 9.
        remainingAttempts--;

        remainingLabel.setText(String.valueOf(remainingAttempts));

        SequenceAction action = Actions.sequence(
            Actions.scaleTo(4f, 4f),
            Actions.alpha(1f),
            Actions.scaleTo(1f, 1f, .2f, Interpolation.swingOut),
            Actions.delay(.3f),
            Actions.fadeOut(.3f),
            Actions.run(new RoundEndRunnable(this)));

        resultImage.addAction(action);

        // The score display is created on the first result and reused after that; it is centred in
        // dialogTable's own coordinates, on top of the dialog's rows.
        if (scorePopup == null) {
            scorePopup = new ScorePopup(this);
            scorePopup.pack();
            scorePopup.setPosition((dialogTable.getWidth() - scorePopup.getWidth()) / 2,
                (dialogTable.getHeight() - scorePopup.getHeight()) / 2);

            dialogTable.addActor(scorePopup);
        }

        // Only a win shows the score, counting up to the same multiplier that playRound added to
        // the money; any other result hides it by setting alpha to zero.
        if ("pic_result_win".equals(resultName)) {
            scorePopup.show(ServiceLocator.getInstance().get(ComboTracker.class).getMultiplier());
        } else {
            scorePopup.addAction(Actions.alpha(0f));
        }

        // All hand buttons return to full opacity, which undoes the dimming HandClickListener
        // applied to the picked one.
        Table[] tables = new Table[]{playerTable1, playerTable2, playerTable3};

        for(int i = 0; i < tables.length; i++) {
            Cell cell = tables[i].getCells().first();
            cell.getActor().getColor().a = 1f;
        }
    }

    /**
     * Finish game.
     */
    final void finishGame() {
        // Ends the session: it removes the stage session, adds the combo tracker's earnings to the
        // money, posts event 1019 with no payload and shows the tracker in a panel. Reached from
        // the exit button or after the last attempt.
        stage.removeSession();

        ComboTracker comboTracker = ServiceLocator.getInstance().get(ComboTracker.class);
        GameData.getInstance().tankInfo.money += comboTracker.getEarnings();
        ServiceLocator.getInstance().get(EventBus.class).post(1019,
            null);
        stage.getGame().getDialogManager().showPanel(comboTracker);
    }

    private void buildUi() {
        TextureAssets textureAssets = ServiceLocator.getInstance().get(TextureAssets.class);

        Skin skin = textureAssets.getSkin();

        AnimationManager animationManager = ServiceLocator.getInstance().get(AnimationManager.class);

        Image background = new Image(textureAssets.getBlackTexture());
        background.setBounds(0, 0, 1280, 720);
        background.getColor().a = .8f;

        addActor(background);

        dialogTable = new Table();

        TextureRegion bgRegion = skin.getRegion("dialog_bg");
        // Nine-patch borders of 206 left, 90 right, 145 top and 70 bottom keep the frame edges
        // unstretched when the dialog is sized.
        NinePatch bgPatch = new NinePatch(bgRegion, 206, 90, 145, 70);

        dialogTable.setBackground(new NinePatchDrawable(bgPatch));
        GameHelper.clearDrawableMargins(dialogTable.getBackground());

        playerHandContainer = new Container<Image>(new Image(skin.getDrawable("pic_hand1"), Scaling.fit));
        playerHandContainer.background(skin.getDrawable("pic_circle"));

        opponentHandContainer = new Container<Image>(new Image(skin.getDrawable("pic_hand2"), Scaling.fit));
        opponentHandContainer.background(skin.getDrawable("pic_circle"));

        Image vsImage = new Image(GameHelper.loadDrawable("intro/VS.png"), Scaling.fit);

        playerHandContainer.getActor().setVisible(false);

        dialogTable.add().height(70).colspan(3);

        dialogTable.row();
        dialogTable.add(playerHandContainer).expandX().right();
        dialogTable.add(vsImage).expandX().center().size(140);
        dialogTable.add(opponentHandContainer).expandX().left();

        HorizontalGroup buttonGroup = new HorizontalGroup();

        playerTable1 = new Table();
        playerTable1.setBackground(skin.getDrawable("btn_stuff_normal"));
        playerTable1.add(new Image(skin.getDrawable("pic_hand3"))).size(80).expand().center();
        // The user object names the hand drawable; HandClickListener reads it to learn which hand
        // was picked.
        playerTable1.setUserObject("pic_hand3");
        GameHelper.disableChildTouch(playerTable1);
        playerTable1.addListener(handClickListener);

        playerTable3 = new Table();
        playerTable3.setBackground(skin.getDrawable("btn_stuff_normal"));
        playerTable3.add(new Image(skin.getDrawable("pic_hand2"))).size(80).expand().center();
        GameHelper.disableChildTouch(playerTable3);
        playerTable3.addListener(handClickListener);
        playerTable3.setUserObject("pic_hand2");

        playerTable2 = new Table();
        playerTable2.setBackground(skin.getDrawable("btn_stuff_press"));
        playerTable2.add(new Image(skin.getDrawable("pic_hand1"))).size(80).expand().center();
        playerTable2.setUserObject("pic_hand1");
        GameHelper.disableChildTouch(playerTable2);

        playerTable2.addListener(handClickListener);

        buttonGroup.addActor(playerTable1);
        buttonGroup.addActor(playerTable2);
        buttonGroup.addActor(playerTable3);
        buttonGroup.space(20);

        dialogTable.row();
        dialogTable.add(buttonGroup).colspan(3).expand().center().padTop(20);

        HorizontalGroup remainingGroup = new HorizontalGroup();
        Label.LabelStyle labelStyle = new Label.LabelStyle(textureAssets.getSystemFont(), Color.WHITE);
        Label desLabel = new Label("剩余次数:", labelStyle);

        remainingGroup.addActor(desLabel);
        remainingLabel = new Label("10", labelStyle);
        remainingGroup.addActor(remainingLabel);

        remainingLabel.setColor(Color.RED);
        desLabel.setColor(Color.RED);

        remainingGroup.space(20);

        dialogTable.row();
        dialogTable.add(remainingGroup).colspan(3).expand().center().padBottom(50);

        // Fixed bounds in popup coordinates; the result image and score display are positioned
        // from this size, so it must be set before them.
        dialogTable.setBounds(105, 90, 770, 480);

        resultImage = new Image(skin.getDrawable("pic_result_draw"));
        resultImage.setVisible(false);
        resultImage.setOrigin(resultImage.getWidth()/2, resultImage.getHeight() / 2);
        resultImage.pack();
        // Added as a free actor rather than a cell, so it keeps this spot: centred horizontally,
        // with its bottom 80 pixels below the dialog's top.
        resultImage.setPosition((dialogTable.getWidth() - resultImage.getWidth()) / 2,
            dialogTable.getHeight() - 80);

        dialogTable.addActor(resultImage);

        addActor(dialogTable);

        Image gameLogoImage = new Image(skin.getDrawable("pic_gamelogo"));
        gameLogoImage.pack();
        gameLogoImage.setPosition(getWidth() - gameLogoImage.getWidth() - 30,
            getHeight() - gameLogoImage.getHeight() - 30);

        addActor(gameLogoImage);

        Button exitButton = new Button(
            skin.getDrawable("btn_exit2_normal"),
            skin.getDrawable("btn_exit2_press"),
            null
        );

        exitButton.pack();
        exitButton.setPosition(getWidth() - exitButton.getWidth() - 80, 30);
        exitButton.addListener(new ExitClickListener(this));

        addActor(exitButton);

        AnimatedImage sirenImage = new AnimatedImage(new AnimatedDrawable(animationManager.getAnimation("siren_move")));

        sirenImage.pack();
        // Placed at the exit button's x, 80 pixels above the button's top.
        sirenImage.setPosition(getWidth() - exitButton.getWidth() - 80, exitButton.getY() + exitButton.getHeight() + 80);

        addActor(sirenImage);

        Label tipLabel = new Label("来来来,买大买小定离手.", labelStyle);
        Container<Label> tipContainer = new Container<Label>(tipLabel);
        tipContainer.background(skin.getDrawable("fishtextbox"));
        tipContainer.pad(0, 16, 0, 16);

        tipLabel.setFontScale(.8f);
        tipContainer.pack();

        // The tip bubble is centred over the siren, 10 pixels above it.
        tipContainer.setPosition(sirenImage.getX() + (sirenImage.getWidth() - tipContainer.getWidth()) / 2,
            sirenImage.getY() + sirenImage.getHeight() + 10);

        addActor(tipContainer);
    }

    /**
     * Play one round.
     */
    protected void playRound(String playerHand) {
        // Closing play first makes HandClickListener refuse further taps and stops act's opponent
        // cycle until RoundEndRunnable reopens it.
        canPlay = false;
        // Uniform from 1 to 100: 1 to 40 wins (40%), 41 to 70 draws (30%) and 71 to 100 loses
        // (30%); for example, 55 is a draw. The outcome is chosen first, and the opponent hand is
        // derived from it.
        int chance = MathUtils.random(1, 100);
        String opponentHand;
        String result;

        if (chance <= 40) { // win
            // The hands beat each other in a cycle: hand1 beats hand3, hand3 beats hand2 and hand2
            // beats hand1. A win picks the hand that the player's hand beats.
            if ("pic_hand1".equals(playerHand)) {
                opponentHand = "pic_hand3";
            } else {
                opponentHand = "pic_hand3".equals(playerHand) ? "pic_hand2" : "pic_hand1";
            }

            result = "pic_result_win";

            PlayerProgress tankInfo = GameData.getInstance().tankInfo;
            tankInfo.money += ServiceLocator.getInstance().get(ComboTracker.class).getMultiplier();

            ServiceLocator.getInstance().get(EventBus.class).post(1019,
                null);
            ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx_rockgame_win.ogg");
            // The tracker receives 1 for a win, 3 for a draw and 2 for a loss.
            ServiceLocator.getInstance().get(ComboTracker.class).update(1);
        } else if (chance <= 70) { // draw
            opponentHand = playerHand;
            result = "pic_result_draw";
            ServiceLocator.getInstance().get(ComboTracker.class).update(3);
        } else { // lost
            // A loss picks the hand that beats the player's hand, using the same cycle.
            if ("pic_hand1".equals(playerHand)) {
                opponentHand = "pic_hand2";
            } else {
                opponentHand = "pic_hand3".equals(playerHand) ? "pic_hand1" : "pic_hand3";
            }

            result = "pic_result_lost";

            ServiceLocator.getInstance().get(EventBus.class).post(1019, null);
            ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx_rockgame_lose.ogg");
            ServiceLocator.getInstance().get(ComboTracker.class).update(2);
        }

        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        // The derived opponent hand replaces whatever act's cycle was showing, and act leaves it
        // in place because canPlay is now false.
        opponentHandContainer.getActor().setDrawable(skin.getDrawable(opponentHand));
        showResult(skin.getDrawable(result), result);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (canPlay && opponentHandContainer != null) {
            frameCounter++;

            // Integer division changes the hand every 9 frames: frames 1 to 8 show hand1, 9 to 17
            // hand2 and 18 to 26 hand3, and from 27 the cycle repeats.
            String handName = handNames[(int)(frameCounter / 9) % 3];

            Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
            opponentHandContainer.getActor().setDrawable(skin.getDrawable(handName));
        }
    }

    /**
     * Restores ten attempts and hides the result image; canPlay, the score display and the hand
     * images keep their current state.
     */
    public void reset() {
        remainingAttempts = 10;
        remainingLabel.setText("10");

        resultImage.clearActions();
        resultImage.setVisible(false);
    }
}
