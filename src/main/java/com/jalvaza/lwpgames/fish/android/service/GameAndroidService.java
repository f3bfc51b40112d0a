/*
 * Android service that keeps the fish game running in the background and acts as its platform
 * bridge. onCreate sets up the static asset paths, fetches the shared FishGameLoop, registers
 * itself as that game's platform and builds the voice objects. onStartCommand then moves the
 * service into the foreground with an ongoing notification and starts a GameLoopThread that ticks
 * the game. Calls from the game arrive through the PlatformCallbacks methods, which launch
 * activities, start payments, or post work to the main-thread handler or to the launcher activity.
 * Payment, sharing and exit all go through launcher, which setLauncher supplies.
 */
package com.jalvaza.lwpgames.fish.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import cn.egame.terminal.paysdk.EgamePay;

import com.jalvaza.lwpgames.fish.FishGameLoop;
import com.jalvaza.lwpgames.fish.android.AndroidLauncher;
import com.jalvaza.lwpgames.fish.android.MyApplication;
import com.jalvaza.lwpgames.fish.android.R;
import com.jalvaza.lwpgames.fish.android.activity.ConsoleActivity;
import com.jalvaza.lwpgames.fish.android.activity.PortailEmptyActivity;
import com.jalvaza.lwpgames.fish.android.asset.AssetStreamProvider;
import com.jalvaza.lwpgames.fish.android.voice.ChatRequester;
import com.jalvaza.lwpgames.fish.android.voice.VoiceManager;
import com.jalvaza.lwpgames.fish.android.voice.VoiceResultHandler;
import com.jalvaza.lwpgames.fish.PlatformCallbacks;
import com.jalvaza.lwpgames.fish.config.StoreItemInfo;
import com.jalvaza.lwpgames.fish.platform.FloatingTextListener;
import com.jalvaza.lwpgames.fish.util.GameHelper;
import com.framework.core.service.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class GameAndroidService extends Service implements PlatformCallbacks {

	/**
	 * Shared loop taken from ServiceLocator; GameLoopThread reads this field directly to call
	 * update on it.
	 */
	FishGameLoop game;
	private NotificationManager notificationManager;
	private Notification notification;
	private PendingIntent pendingIntent;
	private ChatRequester manager;
	private VoiceManager controller;
	
	private GameLoopThread gameLoop;
	private static boolean running;
	
	private final IBinder binder = new ServiceBinder(this);
	/**
	 * Built while the service is being constructed, so it is bound to the main thread; other
	 * threads, such as the game loop, use it to run UI work like toasts.
	 */
	private Handler handler = new Handler();
	AndroidLauncher launcher;
	
	@Override
	public void init(){
	}

	public void setLauncher(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void setPlatform(StoreItemInfo buyInfo, FloatingTextListener callback) {
		System.out.println("GamerService.startPayment amount=" + buyInfo.buyPrice + " callback=" + callback);
		Map<String,String> arg0 = new HashMap<String, String>();

		// The alias comes from sellPrice, so a sellPrice of 5 gives "TOOL5"; PayListener later
		// reports the outcome to callback together with the same item.
		arg0.put("toolsAlias", String.format("TOOL%d", buyInfo.sellPrice));
		arg0.put("toolsDesc", buyInfo.name);
		EgamePay.pay(launcher, arg0, new PayListener(this, callback, buyInfo));
	}

	@Override
	public void post(Runnable action) {
		if (launcher != null) {
			launcher.runOnUiThread(new ExitRunnable(this));
		}
	}

	public void showToast(String buyInfo) {
		handler.post(new ToastRunnable(this, buyInfo));
	}

	@Override
	public void openUrl(String url, String text) {
		handler.post(new EmptyRunnable(this));
	}

	@Override
	public void onPause() {
	}

	@Override
	public void share(String id, String userId) {
		if(launcher != null){
			launcher.shareToWeixin(id, userId);
		}
	}

	@Override
	public boolean isOnline() {
		return true;
	}

	@Override
	public String getUuid() {
		return MyApplication.deviceId;
	}

	@Override
	public String getLocale() {
		return MyApplication.channelId;
	}

	@Override
	public String getVersion() {
		return MyApplication.appVersion;
	}

	@Override
	public void setWallpaper() {
		Intent intent = new Intent();
		intent.setClass(this, PortailEmptyActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is needed when starting an activity from a service context,
		// because a service has no task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onDoubleClick() {
		// Skips the launch while the console is already showing, so repeated double-clicks don't
		// stack up copies of it.
		if (ConsoleActivity.isResumed) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, ConsoleActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void enterGame() {
		Intent intent = new Intent();
		intent.setClass(this, AndroidLauncher.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void startSeaspriteInteraction() {
		controller.startListening();
	}

	@Override
	public void stopSeaspriteInteraction() {
		if(controller!=null)controller.stopSpeaking();
	}

	@Override
	public void restart() {
		// Restarting reuses the wallpaper path, which simply relaunches PortailEmptyActivity.
		setWallpaper();
	}

	@Override
	public String getChannelId() {
		// Returns the same value as getLocale, which is MyApplication.channelId.
		return getLocale();
	}

	@Override
	public String getDeviceInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}

	@Override
	public void showNotification(String title, String text) {
		// Replaces the ongoing notification (id 2) once onStartCommand has put the service in front.
		if (notificationManager != null) {
			notification = buildNotification(title, text);
			notification.flags |= Notification.FLAG_ONGOING_EVENT
					| Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
			notificationManager.notify(2, notification);
		}
	}

	/**
	 * Posted on the "game" channel (made here if missing); tapping it opens pendingIntent. Needs
	 * notificationManager, which onStartCommand sets.
	 */
	private Notification buildNotification(String title, String text) {
		notificationManager.createNotificationChannel(new NotificationChannel("game", "游戏", NotificationManager.IMPORTANCE_LOW));
		return new Notification.Builder(this, "game")
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(text)
				.setWhen(System.currentTimeMillis())
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(pendingIntent)
				.build();
	}
	
	public ChatRequester getManager() {
		return manager;
	}

	public VoiceManager getController() {
		return controller;
	}

	public Handler getHandler() {
		return handler;
	}
	public FishGameLoop getGame() {
		return game;
	}
	
	@Override
    public IBinder onBind(Intent intent) {
    	return binder;
    }

	@Override
	public void onCreate() {
		super.onCreate();
		// The null check makes the static asset setup run only once per process, even if the
		// service is created again later.
		if (GameHelper.resourceLoader == null) {
			GameHelper.resourceLoader =  new AssetStreamProvider(getAssets());
			GameHelper.assetDir = getFilesDir();
			GameHelper.cacheDir = Environment.getExternalStorageDirectory();
		}
		game = ServiceLocator.getInstance().get(FishGameLoop.class);
		// Registering here puts the platform in place before onStartCommand starts the loop, so
		// the game can call back into this service from its first tick.
		game.setPlatform(this);
		
		// controller is built first because ChatRequester wraps it; VoiceResultHandler is given
		// this service and listens on controller.
		controller = new VoiceManager(this);
		manager = new ChatRequester(controller);
		controller.addListener(new VoiceResultHandler(this));
		System.out.println("GameAndroidService.onCreate...");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		// Only sets the flag; the loop thread exits the next time it checks it, after its current
		// update or sleep.
		if(gameLoop!=null)gameLoop.stopped = true;
		System.out.println("GameAndroidService.onDestroy...");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on every start request, so the notification, the pending intent and the game loop
		// are all rebuilt each time.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Intent notificationIntent = new Intent(this, AndroidLauncher.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);

		// Newer Android releases require FLAG_IMMUTABLE here; FLAG_UPDATE_CURRENT keeps a single
		// pending intent for request code 0.
		pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification = buildNotification("游戏", "游戏进行中...");
		notification.flags |= Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
		// Foreground status with id 2 makes the system much less likely to kill the service;
		// showNotification later reuses id 2 to change the text.
		startForeground(2, notification);
		
		startGameLoop();
		return super.onStartCommand(intent, flags | START_STICKY, startId);
	}

	public void startGameLoop(){
		// The previous thread is only flagged, not joined, so it exits at its own next check of
		// stopped.
		if(gameLoop!=null)gameLoop.stopped = true;
		gameLoop = new GameLoopThread(this);
		gameLoop.start();
	}
	public void stopGameLoop(){
		if(gameLoop!=null)gameLoop.stopped = true;
	}

}
