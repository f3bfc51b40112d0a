/*
 * Handles a tap on the treasure chest. It finds the grade index for the stored bonusStar and
 * compares dungeon progress with it. Too little progress shows a toast. Otherwise it records that
 * index as the new bonusStar, refreshes the panel, plays the chest sound, grants every reward of
 * that grade, opens the reward display, posts event 1001, and during guide step 6 shows a
 * highlight mask.
 */
package com.jalvaza.lwpgames.fish.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.SoundManager;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.config.StarGradeInfo;
import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;

class OpenTreasureListener extends ClickListener {
    final TreasurePanel panel;

    OpenTreasureListener(TreasurePanel panel) {
        this.panel = panel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        GameData gameData = GameData.getInstance();

        int treasureId = gameData.tankInfo.bonusStar;
        int currentTreasureLine = gameData.starTable.findGradeIndex(treasureId);
        int progress = gameData.dungeonInfo.getProgress();

        // Example: progress 25 with a grade line of 30 shows the toast, and progress 30 opens the
        // chest.
        if (progress < currentTreasureLine) // 条件不足宝箱无法领取
        {
            panel.host.getGame().showToast("条件不足无法领取");

        }
        else//条件满足，开宝箱
        {
            // An index of -1 passes the progress check above but grants nothing here.
            if (currentTreasureLine != -1)//将开启的宝箱星级推进
            {
                // Written before refreshTreasure, which reads bonusStar again to pick the chest
                // image, label and glow.
                gameData.tankInfo.bonusStar = currentTreasureLine;

                panel.refreshTreasure();

                //SOUND:开宝箱
                ServiceLocator.getInstance().get(SoundManager.class).playSfx("sfx_open_treasure_box.ogg");


                StarGradeInfo treasureInfo = gameData.starTable.getGrade(currentTreasureLine);

                //奖励数量
                for (int j = 0; j< treasureInfo.itemIds.length; j++)
                {
                    int itemId = treasureInfo.itemIds[j];

                    // itemIds and quantities are read in parallel by index. Ids 1011, 1012 and
                    // 1013 become coins worth point1 times the quantity, e.g. point1 100 and
                    // quantity 3 add 300. Every other id goes into the inventory with its
                    // quantity.
                    if (itemId == 1011 || itemId == 1013 || itemId == 1012 )//非道具奖励
                    {
                        gameData.tankInfo.addCoins(gameData.itemTable.get(itemId).point1 * treasureInfo.quantities[j]);
                    }
                    else
                    {
                        gameData.tankInfo.addItem(itemId, treasureInfo.quantities[j]);
                    }

                }

                //打开奖励显示界面
                FishGame2.instance.getPurchasePrompt().showRewardPanel(treasureInfo);

                ServiceLocator.getInstance().get(EventBus.class).post(1001, null);

                //新手引导第六步时显示引导高亮
                if (GameSettings.guideState == 6) {
                    // guideState 6 is set by TreasureShowTask; in that step the mask highlights
                    // this fixed rectangle after the chest opens.
                    FishGame2.instance.getDialogManager().showMaskLayer(538, 165, 204, 74, true);
                }
            }

        }

    }
}
