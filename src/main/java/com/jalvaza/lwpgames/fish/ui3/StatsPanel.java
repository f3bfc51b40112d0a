/*
 * Shows the player's stats in labels, rewritten from the global game data each time refresh runs.
 * The stats are level, experience as current over the level's next threshold, money, boss
 * appearances and boss kills.
 */
package com.jalvaza.lwpgames.fish.ui3;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.framework.core.service.ServiceLocator;
import com.jalvaza.lwpgames.fish.TextureAssets;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.PlayerProgress;
import com.jalvaza.lwpgames.fish.ui2.FramedWindow;

/**
 * 统计界面
 * 
 */
public class StatsPanel extends FramedWindow {

	private Label valueLabel;
	private Label progressLabel;
	private Label countLabel;
	private Label bestLabel;
	private Label rankLabel;

	/**
	 * 更新统计信息
	 */
	public void refresh() {
		PlayerProgress tankInfo = GameData.getInstance().tankInfo;
		
		valueLabel.setText(String.valueOf(tankInfo.level));
		// Experience over the current level's nextExp, e.g. exp 40 with nextExp 100 shows
		// "40/100".
		progressLabel.setText(String.format("%d/%d", tankInfo.exp, tankInfo
				.getCurrentLevel().nextExp));
		countLabel.setText(String.valueOf(tankInfo.money));
		bestLabel.setText(String.valueOf(tankInfo.bossAppearanceCount));
		rankLabel.setText(String.valueOf(tankInfo.bossKillCount));

		ServiceLocator.get().get(TextureAssets.class).getSkin();

	}
	
}
