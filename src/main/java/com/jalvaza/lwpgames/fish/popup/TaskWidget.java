/*
 * Auto-hiding HUD panel for the current task: its note with progress, a finish button shown only
 * when the task is complete, and a reward row for money, experience and an optional item. bindTask
 * fills it from the task table and must run before refreshDescription or a finish click, since
 * both read the bound Task. FinishClickListener claims the reward through applyReward and loads
 * the next task into the same Task object.
 */
package com.jalvaza.lwpgames.fish.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.animation.AnimatedDrawable;
import com.jalvaza.effects.AnimatedImage;
import com.jalvaza.lwpgames.fish.AnimationManager;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.ItemInfo2;
import com.jalvaza.lwpgames.fish.config.TaskInfo;
import com.jalvaza.lwpgames.fish.hud.GameHud;
import com.jalvaza.lwpgames.fish.player.Task;

public class TaskWidget extends AutoHidePanel {

	Label				    descLabel;
    Label	                moneyLabel;
    Label	                expLabel;
    Label	                shellLabel;
    /**
     * Animated icon for the item reward; bindTask swaps its animation for the item's sprite.
     */
    AnimatedImage shellIcon;

	Button	                finishButton;

	/**
	 * Set by bindTask; null before that.
	 */
	Task	                task;

	public TaskWidget(GameHud screen) {
		super(screen);
	}

	/**
	 * Lays out two rows: a label, the description and the finish button, then a label and the
	 * reward table spanning two columns. bindTask replaces the placeholder texts.
	 */
	@Override
	protected void buildContent() {
        TextureAssets assets=ServiceLocator.getInstance().get(TextureAssets.class);

        Skin skin = assets.getSkin();
        AnimationManager animationManager = ServiceLocator.getInstance().get(AnimationManager.class);

		setBackground(skin.getDrawable("board_top_bg"));
        LabelStyle labelStyle=new LabelStyle(assets.getSystemFont(), Color.WHITE);

        pad(0.0f,15.0f,0.0f,15.0f);

		ButtonStyle finishBtnStyle = new ButtonStyle();
		finishBtnStyle.up = skin.getDrawable("btn_finish_normal");
		finishBtnStyle.down = skin.getDrawable("btn_finish_press");
		finishBtnStyle.disabled = skin.getDrawable("btn_finish_unclick");

        Label label=new Label("任务:",labelStyle);
        label.setFontScale(0.9f);
		add(label).padTop(10.0f);
		add(descLabel=new Label("喂食一次(0/1)",labelStyle)).expandX().fillX().padTop(10.0f);
		add(finishButton = new Button(finishBtnStyle)).padTop(0.0f).expandX()
				.right().padRight(10.0f);

        descLabel.setFontScale(0.9f);

		finishButton.addListener(new FinishClickListener(this));
		Table rewardTable = new Table();
		 rewardTable.add(new Image(skin.getDrawable("pic_money_top")))
				.width(50.0f).height(50.0f).padLeft(10.0f);
		rewardTable.add(moneyLabel=new Label("x999",labelStyle)).expandX().left();
		rewardTable.add(new Image(skin.getDrawable("pic_expstar")))
				.width(50.0f).height(50.0f);
		rewardTable.add(expLabel=new Label("x999",labelStyle)).expandX().left();
        rewardTable.add(shellIcon=new AnimatedImage(new AnimatedDrawable(animationManager.getAnimation("shell_turn"))))
                .width(50.0f).height(50.0f);
        rewardTable.add(shellLabel=new Label("x999",labelStyle)).expandX().left().padRight(50.0f);
		row();
        label=new Label("奖励:",labelStyle);
        label.setFontScale(0.9f);
		add(label);
		add(rewardTable).expandX().fillX().height(60.0f).colspan(2);
	}

	/**
	 * Adds the task's rewards to tankInfo, where -1 in itemId, bonusMoney or bonusExp means no
	 * reward of that kind. Example: itemId -1, bonusMoney 200, bonusExp -1 adds 200 money and
	 * nothing else.
	 */
	protected void applyReward(TaskInfo taskInfo) {
		GameData gameData = GameData.getInstance();
        if(taskInfo.itemId!=-1) {
            gameData.tankInfo.grantItem(taskInfo.itemId,taskInfo.quantity);
            System.out.println("addBonus id="+taskInfo.itemId);

            // Only item 1008 also posts event 1024.
            if(taskInfo.itemId==1008) {
                ServiceLocator.getInstance().get(EventBus.class).post(1024, null);
            }

        }
		if (taskInfo.bonusMoney != -1) {

            // Money is added straight to the field, while experience goes through addExp.
            gameData.tankInfo.money += taskInfo.bonusMoney;
		}
		if (taskInfo.bonusExp != -1) {
			gameData.tankInfo.addExp(taskInfo.bonusExp);
		}
	}

	/**
	 * Binds the task and redraws every label from its TaskInfo. The description reads "<note>
	 * (progress/target)", so progress 2 of 5 ends in "(2/5)".
	 */
	public void bindTask(Task task) {
		this.task = task;
		GameData gameData = GameData.getInstance();
		TaskInfo info = gameData.taskTable.get(task.taskId);
        AnimationManager animationManager=ServiceLocator.getInstance().get(AnimationManager.class);
        // elapsed is zeroed on each redraw, here and in refreshDescription.
        elapsed=0;
        descLabel.setText(String.format("%s  (%d/%d)",info.note,task.progress,task.target));
        finishButton.setVisible(task.isComplete());
        moneyLabel.setText(String.format("x%d",info.bonusMoney));
        expLabel.setText(String.format("x%d",info.bonusExp));
        Skin skin = ServiceLocator.getInstance().get(TextureAssets.class).getSkin();
        // The item icon uses the animation named by the item's spriteName; without an item, the
        // icon and its count are hidden together.
        if(info.itemId!=-1) {
            ItemInfo2 itemInfo = gameData.itemTable.get(info.itemId);
            shellIcon.setDrawable(new AnimatedDrawable(animationManager.getAnimation(itemInfo.spriteName)));
            shellLabel.setText(String.format("x%d",info.quantity));
            shellIcon.setVisible(true);
            shellLabel.setVisible(true);

        }else {
            shellIcon.setVisible(false);
            shellLabel.setVisible(false);
        }
	}

	/**
	 * Redraws only the description from the bound task's current progress and leaves the rewards
	 * and button as they are; bindTask must have run first.
	 */
	public void refreshDescription() {
		GameData gameData = GameData.getInstance();
		TaskInfo info = gameData.taskTable.get(task.taskId);
        elapsed=0;
        descLabel.setText(String.format("%s  (%d/%d)",info.note,task.progress,task.target));
	}
}
