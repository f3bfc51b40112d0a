/*
 * Hosts the game as a full-screen libGDX activity and hands the game loop back and forth with a
 * bound GameAndroidService. onCreate starts and binds the service, sets up the shared asset
 * loader, and initializes FishGame2 with a FishGameLoop from the ServiceLocator.
 * LauncherServiceConnection then fills gameService and starts an ActivityGameThread. While the
 * activity is resumed, its own thread drives the loop; on pause it stops that thread and asks the
 * service to run the loop instead. It can also post a web page link to the WeChat timeline.
 */
package com.jalvaza.lwpgames.fish.android;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;

import cn.egame.terminal.paysdk.EgamePay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.jalvaza.lwpgames.fish.FishGame2;
import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.GameSettings;
import com.jalvaza.lwpgames.fish.android.service.GameAndroidService;
import com.framework.core.service.ServiceLocator;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AndroidLauncher extends AndroidApplication {
    /**
     * Set by LauncherServiceConnection when the service binds; onPause and onResume skip the
     * hand-over until then.
     */
    boolean serviceBound;
    FishGame2 game;
    FishGameLoop gameCore;
    GameAndroidService gameService;
    /**
     * Replaced by a new instance on each resume or service connection, because a thread whose run
     * has ended is not started again.
     */
    ActivityGameThread gameThread;
    private IWXAPI wxApi;
    private Handler handler = new LauncherHandler(this);
    private ServiceConnection serviceConnection = new LauncherServiceConnection(this);

    static {
        // Runs once when the class loads, so GameSettings.mode is already 2 when onCreate builds
        // the game.
        GameSettings.mode = 2;
    }

    /**
     * Uses the title as both the message title and the description. The launcher icon is scaled to
     * a 64 by 64 thumbnail, and the full-size bitmap is recycled once the thumbnail bytes are
     * made.
     */
    public void shareToWeixin(String title, String content) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "http://games.example/game/222142208996046825.html";
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.description = title;
        msg.title = title;

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Bitmap thumb = Bitmap.createScaledBitmap(bmp, 64, 64, true);
        msg.thumbData = AppUtils.bitmapToBytes(thumb, true);
        bmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EgamePay.init(this);

        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");

        startService(new Intent(this, GameAndroidService.class));
        bindService(new Intent(this, GameAndroidService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // The loader and directory are static and shared with LiveWallpaperAndroid, so whichever
        // component is created first sets them and the other keeps them.
        if (com.jalvaza.lwpgames.fish.util.GameHelper.resourceLoader == null) {
            com.jalvaza.lwpgames.fish.util.GameHelper.resourceLoader = new com.jalvaza.lwpgames.fish.android.asset.AssetStreamProvider(getAssets());
            com.jalvaza.lwpgames.fish.util.GameHelper.assetDir = getFilesDir();
        }

        // Each ActivityGameThread this activity creates updates this reference.
        gameCore = ServiceLocator.getInstance().get(FishGameLoop.class);
        game = new FishGame2(null);
        game.setGameFlow(gameCore);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.hideStatusBar = true;
        config.useImmersiveMode = true;
        initialize(game, config);
    }

    @Override
    protected void onDestroy() {
        // Exits libGDX first; then, if a thread was ever created, stops it, hands the loop to the
        // service and unbinds.
        super.onDestroy();

        Gdx.app.exit();
        if (gameThread != null) {
            gameThread.stopGame();
            gameService.startGameLoop();
            unbindService(serviceConnection);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (serviceBound) {
            if (gameThread != null) {
                gameThread.stopGame();
            }
            gameService.startGameLoop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Before the service binds, nothing happens here and onServiceConnected starts the thread
        // instead. Once bound, the service loop is stopped, any old thread is stopped, and a fresh
        // thread takes over gameCore.
        if (serviceBound) {
            gameService.stopGameLoop();
            if (gameThread != null) {
                gameThread.stopGame();
            }
            gameThread = new ActivityGameThread(this, gameCore);
            gameThread.startGame();
        }
    }


}
