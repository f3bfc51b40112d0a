/*
 * Sends one HTTP GET carrying the channel, device id and app version, then sets lwpSetted in the
 * game's user info so WallpaperEngine stops starting this task. If execute throws, the flag stays
 * false and the next resume tries again.
 */
package com.jalvaza.lwpgames.fish.android;

import com.jalvaza.lwpgames.fish.AppVersion;
import com.jalvaza.lwpgames.fish.android.http.HttpUtils;

import org.apache.http.client.methods.HttpGet;

class StatsReportTask implements Runnable {
     final WallpaperEngine engine;

     StatsReportTask(WallpaperEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        try {
            String url = String.format(HttpUtils.server + "/gstat/fish/setscreen?channelId=%s&uuid=%s&versionName=%s&versionCode=%d",
                    MyApplication.channelId, MyApplication.deviceId, AppVersion.version, AppVersion.buildNumber);

            HttpGet httpGet = new HttpGet(url);
            HttpUtils.execute(httpGet);
            engine.wallpaper.gameService.getGame().game.gameData.userInfo.lwpSetted = true;
        } catch (Exception e) {
            // ignore exception for reporting stats
            e.printStackTrace();
        }
    }
}
