/*
 * Groups hits that arrive within a 1.5-second window into one batch, summing their score and
 * experience, then turns large batches into a tank bonus. hit() opens a batch on its first call,
 * and processSystem times the batch from that first hit. finishBatching() then reports the totals
 * to both the server and the UI under message id 990.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.systems.VoidEntitySystem;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.model.BatchResult;
import com.jalvaza.lwpgames.fish.util.GameHelper;

public class BatchCollectBonusSystem extends VoidEntitySystem {

    private static final float BATCH_DURATION = 1.5f;

    private boolean batching;

    private float batchTime;

    private int batchCount;

    private int score;

    private int exp;

    GameData gameData;

    public void finishBatching() {
        batching = false;
        batchTime = 0;
        int threshold = gameData.tankInfo.swipeBonusThreshold;

        int toCook = 0;

        // A count of 300 or more takes 30% of the batch score; otherwise reaching the tank's swipe
        // threshold takes 15%. E.g. score 200 with count 50 and threshold 20 gives toCook 30.
        // Below both, toCook stays 0.
        if (batchCount >= 300) {
            gameData.tankInfo.applyBatchBonus();
            toCook = (int) ((score) * 0.3f);
        } else if (batchCount >= gameData.tankInfo.swipeBonusThreshold) {
            gameData.tankInfo.applyBatchBonus();
            toCook = (int) ((score) * 0.15f);
        }

        GameData.getInstance().tankInfo.addBonus(toCook);

        BatchResult result = new BatchResult(score, batchCount, toCook, exp);
        result.threshold = threshold;

        GameHelper.notifyServer(990, result);
        GameHelper.notifyUi(990, result);

        // exp is left as is here; it is reset when the next batch opens in hit().
        batchCount = 0;
        score = 0;
    }

    @Override
    protected void initialize() {
        super.initialize();

        gameData = GameData.getInstance();
    }

    public void hit(int _score, int _exp) {

        if (!batching) {
            batching = true;
            batchTime = 0;
            batchCount = 0;
            score = 0;
            exp = 0;
        }

        batchCount++;

        if (batching) {
            score += _score;
            exp += _exp;
        }

    }

    @Override
    protected void processSystem() {
        if (batching) {
            batchTime += world.delta;
            // Later hits do not reset batchTime, so the window is measured from the first hit of
            // the batch.
            if (batchTime > BATCH_DURATION) {
                finishBatching();
            }
        }
    }

}
