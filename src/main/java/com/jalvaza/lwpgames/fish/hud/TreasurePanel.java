/*
 * Builds the stage-sized task and treasure screen: a rotating glow behind a chest image, a score
 * button showing progress against the current chest's line, a back button, a scrolling chapter
 * task list and a progress bar under it. refreshTreasure reads dungeon progress and the current
 * chest grade from GameData, then sets the label, chest picture, pulsing and glow. It runs at the
 * end of buildUi, after setTaskData, and from OpenTreasureListener once a chest opens. act spins
 * the glow while it is visible. Chest taps go to OpenTreasureListener and the back button to
 * TreasureCloseListener.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ScoreMap;
import com.jalvaza.lwpgames.fish.config.StarGradeInfo;
import com.jalvaza.lwpgames.fish.popup.TaskStage;
import com.jalvaza.lwpgames.fish.slider.ChapterProgressBar;
import com.jalvaza.lwpgames.fish.slider.ChapterScrollPane;
import com.framework.core.service.ServiceLocator;
import com.engine.framework.ui.BasePanel;

public class TreasurePanel extends BasePanel {
    Button backButton;
    Button scoreButton;
    // 任务进度列表
    ChapterScrollPane taskList;
    // 宝箱进度
    ChapterProgressBar taskProgress;
    // 宝箱图片
    Label progressLabel;
    Image treasureImage;
    Image treasureGlow;
    final TaskStage host;

    public TreasurePanel(TaskStage host) {
        this.host = host;
        setWidth(host.getWidth());
        setHeight(host.getHeight());

        buildUi();
    }

    private void buildUi() {
        TextureAssets textureAsset = ServiceLocator.getInstance().get(TextureAssets.class);
        Skin textureSkin = textureAsset.getSkin();

        treasureGlow = new Image(textureSkin.getDrawable("treasure_bg"));
        treasureGlow.pack();
        treasureGlow.setOrigin(treasureGlow.getWidth() / 2, treasureGlow.getHeight() / 2);
        // Placed at x 130 with its top 20 above the panel's top edge; the center origin makes act
        // spin it in place.
        treasureGlow.setPosition(130, getHeight() - treasureGlow.getHeight() + 20);
        // Added before panelContent so it is drawn behind the toolbar and chest.
        addActor(treasureGlow);

        // 顶端工具栏
        Table panelContent = new Table();
        panelContent.setFillParent(true);
        addActor(panelContent);

        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = textureSkin.getDrawable("stars_container_bg");

        scoreButton = new Button(buttonStyle);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = textureAsset.get("textures/sys_font.fnt", BitmapFont.class);

        scoreButton.stack(progressLabel = new Label("30/120", labelStyle)).padLeft(30);

        Button.ButtonStyle buttonStyle2 = new Button.ButtonStyle();

        buttonStyle2.up = textureSkin.getDrawable("btn_return_normal");
        buttonStyle2.down = textureSkin.getDrawable("btn_return_press");

        backButton = new Button(buttonStyle2);

        backButton.addListener(new TreasureCloseListener(this));

        treasureImage = new Image(textureSkin.getDrawable("pic_treasure1_s"));

        HorizontalGroup topLeft = new HorizontalGroup();
        topLeft.addActor(scoreButton);
        topLeft.addActor(treasureImage);
        // pack gives the image its drawable's size, so the center origin is right for the pulsing
        // scale.
        treasureImage.pack();
        treasureImage.setOrigin(treasureImage.getWidth() / 2, treasureImage.getHeight() / 2);
        treasureImage.addListener(new OpenTreasureListener(this));

        panelContent.add(topLeft).expandX().left().padLeft(10).top().padTop(20);
        panelContent.add(backButton).expandX().right().padTop(11);
        // 任务进度列表
        taskList = new ChapterScrollPane(this);

        panelContent.row();
        panelContent.add(taskList).expand().fill().top().colspan(2);

        taskProgress = new ChapterProgressBar(taskList);
        panelContent.row();
        panelContent.add(taskProgress).expandX().center().top().colspan(2);

        // Runs last because it needs progressLabel, treasureImage and treasureGlow already built.
        refreshTreasure();
    }

    public void setTaskProgress(float progress) {
        taskProgress.setProgress(progress);
    }

    public void setTaskData(ScoreMap scoreMap) {
        taskList.refresh(scoreMap);

        refreshTreasure();
    }

    /**
     * Spins the glow at 180 degrees per second, e.g. a delta of 0.016 turns it 2.88 degrees.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        if (treasureGlow.isVisible()) {
            treasureGlow.rotateBy(180 * delta);
        }
    }

    public TaskStage getHost() {
        return host;
    }

    //将任务宝箱的状态根据完成情况刷新
    public void refreshTreasure()
    {

        // With a grade index found, the label shows progress over that index, e.g. "25/30". The
        // chest takes the grade's picture, and any old pulse is cleared and the scale reset. Once
        // progress reaches the index, the glow shows and the chest pulses between 1 and 1.2 every
        // half second forever. An index of -1 shows progress over 120 and hides both glow and
        // chest.
        GameData gameData = GameData.getInstance();
        int progress = gameData.dungeonInfo.getProgress();
        int treasureId = gameData.tankInfo.bonusStar;
        int currentTreasureLine = gameData.starTable.findGradeIndex(treasureId);
        if (currentTreasureLine != -1)
        {
            StarGradeInfo currentTreasureInfo = gameData.starTable.getGrade(currentTreasureLine);
            Skin textureSkin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();

            progressLabel.setText(String.format("%d/%d", progress, currentTreasureLine));
            treasureImage.setDrawable(textureSkin.getDrawable(currentTreasureInfo.pic));

            treasureImage.clearActions();
            treasureImage.setScale(1.0f);
            if (progress >= currentTreasureLine) {
                treasureGlow.setVisible(true);
                treasureImage.setScale(1);

                treasureImage.addAction(Actions.forever(
                    Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.5f), Actions.scaleTo(1, 1, 0.5f))
                ));
            } else {
                treasureGlow.setVisible(false);
            }
        }
        else//已经完成所有任务
        {
            progressLabel.setText(String.format("%d/%d", progress, 120));

            treasureGlow.setVisible(false);
            treasureImage.setVisible(false);
        }

        // At progress exactly 3, and only while glow and panel are visible, TreasureShowTask
        // starts guide step 6 after 0.1 seconds; the delay runs on the glow's actions.
        if (progress == 3) {
            if (treasureGlow != null && treasureGlow.isVisible() && isVisible()) {
                treasureGlow.addAction(Actions.delay(0.1f, Actions.run(
                    new TreasureShowTask(this))
                ));
            }
        }

    }
}
