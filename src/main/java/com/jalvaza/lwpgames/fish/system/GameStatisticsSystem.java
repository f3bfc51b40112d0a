/*
 * Sends usage statistics for the game to the stats server over HTTP POST, on a fixed interval of
 * accumulated world time. Each tick runs three checks in a fixed order against the shared
 * ActivityState held in GameData: an install report, a once-per-day activity report and a periodic
 * snapshot of the player's progress. Each report's "already sent" marker is updated only inside
 * its asynchronous response callback, and only when the reply carries success 1. Payment reports
 * are separate and are sent on demand from their own thread.
 */
package com.jalvaza.lwpgames.fish.system;

import com.artemis.Aspect;
import com.artemis.systems.IntervalEntitySystem;
import com.artemis.utils.ImmutableBag;
import com.artemis.Entity;
import com.framework.core.service.ServiceLocator;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.NetJavaImpl;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.jalvaza.lwpgames.fish.AppVersion;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.android.http.HttpUtils;
import com.jalvaza.lwpgames.fish.config.ActivityState;
import com.jalvaza.lwpgames.fish.config.FishInfo;
import com.jalvaza.lwpgames.fish.config.GameData;
import com.jalvaza.lwpgames.fish.player.Task;
import com.jalvaza.lwpgames.fish.player.TaskManager;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GameStatisticsSystem extends IntervalEntitySystem {

    /**
     * Formats the current day as year-month-day text. That text is compared with, and stored in,
     * ActivityState.lastActiveDate, so the active report goes out at most once per calendar day
     * once a reply succeeds.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * One HTTP client instance carries every request this system sends, including those started
     * from payment threads.
     */
    NetJavaImpl netJavaImpl;

    public GameStatisticsSystem() {
        // The empty aspect matches no entities, so the entities bag passed to processEntities is
        // never used. The 60 is the interval: processing runs once each time world delta has
        // accumulated to that amount.
        super(Aspect.getEmpty(), 60);
        // uuid
        // 版本号
        // 渠道号
        // 总游戏时长
        // 等级
        // 金钱
        // 钻石
        // 最大容量
        // 主线任务进度
        // 封印地图进度
        // 鱼列表
        netJavaImpl = new NetJavaImpl();
    }

    /**
     * Builds the progress snapshot as one JSON object. It holds identity and version fields, tank
     * economy values, total game time, the current quest id, dungeon progress and a "fish" array.
     * The result is written into a StringWriter and returned as a string.
     */
    private String getStatJson(GameData gameData) {
        Json json = new Json(JsonWriter.OutputType.json);
        StringWriter writer = new StringWriter();

        FishGameLoop fishGameLoop = ServiceLocator.getInstance().get(FishGameLoop.class);
        Task curTask = ServiceLocator.getInstance().get(TaskManager.class).getCurrentTask();
        json.setWriter(writer);
        json.writeObjectStart();{
            json.writeValue("uuid", fishGameLoop.getPlatform().getUuid(), String.class);
            json.writeValue("versionName", AppVersion.version, String.class);
            json.writeValue("versionCode", AppVersion.buildNumber, int.class);
            json.writeValue("channelId", fishGameLoop.getPlatform().getChannelId());
            json.writeValue("tankLevel", gameData.tankInfo.level, int.class);
            json.writeValue("money", gameData.tankInfo.money, int.class);
            json.writeValue("diamond", gameData.tankInfo.getDiamond(), int.class);
            json.writeValue("gameTime", gameData.userInfo.gameTime, float.class);
            json.writeValue("maxTankFish", gameData.tankInfo.maxTankFish, int.class);
            // With no current task the quest progress is sent as -1 rather than being omitted.
            json.writeValue("questProgress", curTask == null ? -1 : curTask.taskId, int.class);
            json.writeValue("dungeonProgress", gameData.dungeonInfo.getProgress(), int.class);

            json.writeArrayStart("fish");
            // The array gets one {fish_type, level} object per tank fish, in list order. An empty
            // tank yields "fish":[].
            for (int i = 0, size = gameData.tankInfo.fishes.size(); i < size; i++) {
                FishInfo fishInfo = gameData.tankInfo.fishes.get(i);
                json.writeObjectStart();
                json.writeValue("fish_type", fishInfo.type, int.class);
                json.writeValue("level", fishInfo.level, int.class);
                json.writeObjectEnd();
            }
            json.writeArrayEnd();

        } json.writeObjectEnd();

        return writer.toString();
    }

    private void processActive(final ActivityState activityState) {
        // A report is due when no day has been recorded yet or the recorded day differs from
        // today's formatted day.
        if(activityState.lastActiveDate == null || !activityState.lastActiveDate.equals(dateFormat.format(new Date()))) {
            FishGameLoop fishGameLoop = ServiceLocator.getInstance().get(FishGameLoop.class);

            Json json = new Json(JsonWriter.OutputType.json);
            StringWriter writer = new StringWriter();
            json.setWriter(writer);
            json.writeObjectStart();{
                json.writeValue("uuid", fishGameLoop.getPlatform().getUuid(), String.class);
                json.writeValue("versionName", AppVersion.version, String.class);
                json.writeValue("versionCode", AppVersion.buildNumber, int.class);
                json.writeValue("channelId", fishGameLoop.getPlatform().getChannelId());
            } json.writeObjectEnd();

            Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
            // The uuid and channelId are sent both as query parameters and inside the JSON body.
            httpRequest.setUrl(HttpUtils.server + "/gstat/fish/active?uuid="+fishGameLoop.getPlatform().getUuid()+"&channelId="+fishGameLoop.getPlatform().getChannelId());

            httpRequest.setContent(writer.toString());


            // The day is recorded only when the reply's "success" field is 1. Failure,
            // cancellation or any other value leaves lastActiveDate unchanged, so the next
            // interval tick sends the report again.
            netJavaImpl.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse (Net.HttpResponse httpResponse) {
                    String status = httpResponse.getResultAsString();
                    JsonValue responseJson = (new JsonReader()).parse(status);
                    int responseCode = responseJson.getInt("success");
                    if (responseCode == 1) {
                        activityState.lastActiveDate = dateFormat.format(new Date());
                    }
                }

                @Override
                public void failed (Throwable t) {
                    t.printStackTrace();
                }

                @Override
                public void cancelled () {
                }
            });
        }
    }

    /**
     * Uploads the snapshot once total game time has grown enough since the last successful upload.
     * Before the first success the step is 300; after it, the step is 3000. For example, with
     * lastStatGameTime 0 and gameTime 320, 320 - 0 >= 300 sends. A success then stores 320, so the
     * next upload waits until gameTime reaches 3320.
     */
    private void processGameData(final ActivityState activityState) {
        boolean shouldSend = false;
        final GameData gameData = GameData.getInstance();
        // The time is captured before sending. The callback therefore stores the game time at the
        // moment of sending, not at the moment the reply arrives.
        float totalTime = gameData.userInfo.gameTime;
        if (!gameData.userInfo.firstStatSent) {
            shouldSend = totalTime- activityState.lastStatGameTime>=300;
        } else {
            shouldSend = totalTime- activityState.lastStatGameTime>=3000;
        }

        if (shouldSend) {
            String postData = getStatJson(gameData);

            Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
            final FishGameLoop fishGameLoop = ServiceLocator.getInstance().get(FishGameLoop.class);
            httpRequest.setUrl(HttpUtils.server + "/gstat/fish/stat?uuid=" + fishGameLoop.getPlatform().getUuid()
                    + "&channelId=" + fishGameLoop.getPlatform().getChannelId());
            httpRequest.setContent(postData);
            // The full payload is printed to standard output on every upload.
            System.out.println(postData);
            netJavaImpl.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse(Net.HttpResponse httpResponse) {
                    String status = httpResponse.getResultAsString();
                    JsonValue responseJson = (new JsonReader()).parse(status);
                    int responseCode = responseJson.getInt("success");
                    // Only a reply with success 1 advances lastStatGameTime and switches to the
                    // longer 3000 step. Until then every interval tick that meets the threshold
                    // uploads again.
                    if (responseCode == 1) {
                        activityState.lastStatGameTime = totalTime;
                        gameData.userInfo.firstStatSent = true;
                    }
                }

                @Override
                public void failed(Throwable t) {
                    t.printStackTrace();
                }

                @Override
                public void cancelled() {
                }
            });
        }
    }

    /**
     * Reports the install until the server confirms it. The installed flag is set only in the
     * callback on success 1, so every tick resends until then.
     */
    private void processInstall(final ActivityState activityState) {
        if(!activityState.installed) {
            FishGameLoop fishGameLoop = ServiceLocator.getInstance().get(FishGameLoop.class);

            Json json = new Json(JsonWriter.OutputType.json);
            StringWriter writer = new StringWriter();
            json.setWriter(writer);
            json.writeObjectStart();{
                json.writeValue("uuid", fishGameLoop.getPlatform().getUuid(), String.class);
                json.writeValue("versionName", AppVersion.version, String.class);
                json.writeValue("versionCode", AppVersion.buildNumber, int.class);
                // Device info is included only in the install report.
                json.writeValue("deviceInfo", fishGameLoop.getPlatform().getDeviceInfo(), String.class);
                json.writeValue("channelId", fishGameLoop.getPlatform().getChannelId());
            } json.writeObjectEnd();

            Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
            httpRequest.setUrl(HttpUtils.server + "/gstat/fish/install?uuid="+fishGameLoop.getPlatform().getUuid()+"&channelId="+fishGameLoop.getPlatform().getChannelId());
            httpRequest.setContent(writer.toString());


            netJavaImpl.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
                @Override
                public void handleHttpResponse (Net.HttpResponse httpResponse) {
                    String status = httpResponse.getResultAsString();
                    JsonValue responseJson = (new JsonReader()).parse(status);
                    int responseCode = responseJson.getInt("success");
                    if (responseCode == 1) {
                        activityState.installed = true;
                    }
                }

                @Override
                public void failed (Throwable t) {
                    t.printStackTrace();
                }

                @Override
                public void cancelled () {
                }
            });
        }
    }

    @Override
    protected void processEntities(ImmutableBag<Entity> entities) {
        ActivityState activityState = GameData.getInstance().statistics;
        processInstall(activityState);
        processActive(activityState);
        processGameData(activityState);
    }

    /**
     *  send payment statistics
     */
    public void sendPaymentStatistics(final float dollarPrice, final String transactionID,
                                      final String priceTypeId, final int item_type, final int rechargeValue, final String channelId) {

        // Each call starts a new thread that builds the payment JSON and sends it with a 10000 ms
        // timeout. The response body is ignored, and a failure is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FishGameLoop fishGameLoop = ServiceLocator.getInstance().get(FishGameLoop.class);
                Json json = new Json(JsonWriter.OutputType.json);
                StringWriter writer = new StringWriter();
                json.setWriter(writer);
                json.writeObjectStart();{
                    json.writeValue("uuid", fishGameLoop.getPlatform().getUuid(), String.class);
                    json.writeValue("versionName", AppVersion.version, String.class);
                    json.writeValue("versionCode", AppVersion.buildNumber, int.class);
                    json.writeValue("type", item_type, int.class);
                    json.writeValue("pay_type", rechargeValue, int.class);
                    json.writeValue("price", dollarPrice, float.class);
                    json.writeValue("order_id", transactionID);
                    json.writeValue("info", priceTypeId, String.class);
                    // The body carries the channelId passed in by the caller, while the URL query
                    // uses the platform's channelId.
                    json.writeValue("channelId", channelId, String.class);
                } json.writeObjectEnd();

                Net.HttpRequest httpRequest = new Net.HttpRequest("POST");
                httpRequest.setTimeOut(10000);
                httpRequest.setUrl(HttpUtils.server + "/gstat/fish/payinfo?uuid="+fishGameLoop.getPlatform().getUuid()+"&channelId="+fishGameLoop.getPlatform().getChannelId());

                httpRequest.setContent(writer.toString());

                netJavaImpl.sendHttpRequest(httpRequest, new Net.HttpResponseListener() {
                    @Override
                    public void handleHttpResponse (Net.HttpResponse httpResponse) {
                    }

                    @Override
                    public void failed (Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void cancelled () {
                    }
                });
            }
        }).start();
    }
}
