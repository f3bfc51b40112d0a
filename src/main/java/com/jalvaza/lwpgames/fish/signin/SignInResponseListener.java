/*
 * Handles the sign request's reply. Cancellation and failure only queue HUD tasks. For a
 * successful reply, the server date is compared with the stored sign-in date inside a
 * render-thread runnable, which updates the streak fields, calls grantReward and queues the
 * feedback and close tasks.
 */
package com.jalvaza.lwpgames.fish.signin;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.jalvaza.lwpgames.fish.config.GameData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class SignInResponseListener implements HttpResponseListener {
    /**
     * Gives every posted task its route to the dialog, its PanelManager and the HUD.
     */
    final SignInDialog dialog;

    SignInResponseListener(SignInDialog signInDialog) {
        dialog = signInDialog;
    }

    @Override
    public void cancelled() {
        // Like failed, this only queues a HUD task and changes no sign-in state.
        Gdx.app.postRunnable(new CancelledTask(this));
    }

    @Override
    public void failed(Throwable e) {
        Gdx.app.postRunnable(new NetworkErrorTask(this));
    }

    @Override
    public void handleHttpResponse(HttpResponse response) {
        GameData gameData = GameData.getInstance();
        String resultString = response.getResultAsString();
        JsonValue value = new JsonReader().parse(resultString);
        // Keeps the first ten characters, which must be a yyyy-MM-dd date to match the stored
        // value and the format parsed below.
        String serverTimeString = value.getString("time").substring(0, 10);
        // The reply is read on the network thread; the sign state, the reward and the events it
        // sends change on the render thread.
        Gdx.app.postRunnable(() -> {
            // 已经领取
            if (serverTimeString.equals(gameData.userInfo.currentSceneId)) {
                // 关闭
                Gdx.app.postRunnable(new AlreadyClaimedTask(this));
            } else {
                // 第一次
                if (gameData.userInfo.currentSceneId == null) {
                    // The server's date, not the device's, becomes the stored sign-in day.
                    gameData.userInfo.currentSceneId = serverTimeString;

                    gameData.userInfo.missionLevel = 1;
                    // give reward
                    dialog.grantReward(gameData.userInfo.missionLevel);
                    Gdx.app.postRunnable(new ClaimFirstTask(this));
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    Date date;
                    try {
                        date = sdf.parse(gameData.userInfo.currentSceneId);

                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.add(Calendar.DAY_OF_YEAR, 1);

                        String nextDay = sdf.format(calendar.getTime());
                        // 断签
                        if (!nextDay.equals(serverTimeString)) {
                            // 非连续签到，重新从第一天开始
                            gameData.userInfo.currentSceneId = serverTimeString;

                            gameData.userInfo.missionLevel = 1;
                            dialog.grantReward(gameData.userInfo.missionLevel);
                            Gdx.app.postRunnable(new ResetStreakTask(this));
                        } else {
                            // 继续连续签到
                            gameData.userInfo.missionLevel++;

                            gameData.userInfo.currentSceneId = serverTimeString;
                            dialog.grantReward(gameData.userInfo.missionLevel);
                            Gdx.app.postRunnable(new ContinueStreakTask(this));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Queued after the success task, so the feedback runs before the dialog hides and
                // loading is cleared.
                Gdx.app.postRunnable(new CloseDialogTask(this));
            }
        });
    }
}
