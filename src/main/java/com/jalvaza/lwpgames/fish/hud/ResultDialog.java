/*
 * End-of-round result screen. It shows wins, best streak, reward, a streak bonus percentage, a
 * total, and exit and play-again buttons. The constructor builds every widget once with
 * placeholder values, and refresh fills them from a ComboTracker. Exit hides the panel. Play again
 * opens a confirmation whose listener may go on to the buy prompt.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.jalvaza.lwpgames.fish.LayerManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.ComboTracker;
import com.engine.core.scene.BaseGroup;
import com.framework.core.service.ServiceLocator;

public class ResultDialog extends BaseGroup {

    Label winLabel;
    Label streakLabel;
    Label rewardLabel;
    /**
     * Shows the total of score plus earnings.
     */
    Label diamondLabel;
    /**
     * Positioned by hand, not by a table cell; see where it is added.
     */
    Label bonusLabel;

    /**
     * Format strings used by refresh. The %% in bonusFormat prints a literal percent sign, so a
     * bonus of 25 ends in +25%.
     */
    String streakFormat = "连胜  %d局 ";
    String winFormat = "胜利  %d局";
    String rewardFormat = "奖励  %d";
    String bonusFormat = "(奖励+%d%%)";

    /**
     * Used by the button listeners to hide the panel and reach the game's menus.
     */
    LayerManager game;

    public ResultDialog (LayerManager game) {
        this.game = game;
        setSize(1280, 720);

        buildUi();
    }

    private void buildUi () {
        TextureAssets assets = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin skin = assets.getSkin();

        Image bg = new Image(assets.getBlackTexture());
        // Alpha 0.6 on the black fill leaves the scene behind partly visible.
        bg.getColor().a = .6f;
        bg.setFillParent(true);
        addActor(bg);

        Table main = new Table();
        // Every cell is centred with a spacing of 10 unless a cell overrides this.
        main.defaults().center().space(10);
        main.setFillParent(true);

        LabelStyle labelStyle = new LabelStyle(assets.getSystemFont(), Color.WHITE);

        // 顶部留空
        main.add().height(150);
        main.row();

        // 得分和奖励
        main.add(new Image(skin.getDrawable("text_huodejiangli")));
        main.row();

        Table effect = new Table();
        winLabel = new Label(String.format(winFormat, 0), labelStyle);
        effect.add(winLabel).width(150).center();
        effect.row();

        streakLabel = new Label(String.format(streakFormat, 0), labelStyle);
        effect.add(streakLabel).width(150).center();
        effect.row();

        rewardLabel = new Label(String.format(rewardFormat, 0), labelStyle);
        effect.add(rewardLabel).width(150).center();
        rewardLabel.getColor().a = 1;

        // The 150-pixel width matches the width given to each label inside.
        main.add(effect).padTop(40).width(150);
        main.row();

        // 连胜奖励信息
        bonusLabel = new Label(String.format(bonusFormat, 100), labelStyle);
        bonusLabel.setColor(Color.GREEN);
        bonusLabel.pack();
        // addActor on a Table is not a cell, so the Table does not lay this label out. It stays at
        // the absolute position 686, 332 inside main.
        bonusLabel.setPosition(686, 332);
        bonusLabel.getColor().a = 1;
        main.addActor(bonusLabel);

        // 奖励总额
        HorizontalGroup hgroup = new HorizontalGroup();
        hgroup.addActor(new Label("奖励 ", labelStyle));
        hgroup.addActor(new Image(skin.getDrawable("pic_money_top_small")));
        // Placeholder until refresh sets the real total.
        diamondLabel = new Label("10000", labelStyle);
        hgroup.addActor(diamondLabel);

        main.add(hgroup).width(150);
        main.row();

        // 两个按钮
        hgroup = new HorizontalGroup();
        Button exitBtn = new Button(skin.getDrawable("btn_exit2_normal"),
                skin.getDrawable("btn_exit2_press"), null);
        Button playAgain = new Button(skin.getDrawable("btn_playagain2_normal"),
                skin.getDrawable("btn_playagain2_press"), null);

        exitBtn.addListener(new ExitClickListener2(this));
        // Exit hides the panel at once. Play again goes through a confirm dialog first.
        playAgain.addListener(new PlayAgainClickListener(this));

        hgroup.addActor(exitBtn);
        hgroup.addActor(playAgain);
        hgroup.space(50);

        main.add(hgroup);
        main.row();

        // 填充
        main.add().expandY();

        addActor(main);
    }

    /**
     * Must run after the constructor. Each call overwrites all labels and visibility flags, so the
     * dialog can be reused across rounds.
     */
    public void refresh (ComboTracker trackerData) {
        winLabel.setText(String.format(winFormat, trackerData.getHits()));
        // streakFormat has one %d, so String.format ignores the extra bonus argument.
        streakLabel.setText(String.format(streakFormat, trackerData.getMaxStreak(),
                trackerData.getBonusPercent()));
        // Total = score + earnings: a score of 120 and earnings of 30 show 150.
        diamondLabel.setText(String.format("%d", trackerData.getScore() + trackerData.getEarnings()));

        int bonus = trackerData.getBonusPercent();
        // A bonus of 0 or below hides the bonus label.
        if (bonus > 0) {
            bonusLabel.setVisible(true);
            bonusLabel.setText(String.format(bonusFormat, bonus));
        } else {
            bonusLabel.setVisible(false);
        }

        // With zero earnings the reward line is hidden instead of showing 0.
        if (trackerData.getEarnings() > 0) {
            rewardLabel.setText(String.format(rewardFormat, trackerData.getEarnings()));
            rewardLabel.setVisible(true);
        } else {
            rewardLabel.setVisible(false);
        }
    }

    /**
     * Hides the menus, then asks about the 10-diamond cost. The charge happens only in
     * PlayAgainConfirmListener.
     */
    protected void confirmPlayAgain () {
        game.getGame().hideMenus().showConfirm("是否花费10钻石 再来一局?", new PlayAgainConfirmListener(this));
    }

}
