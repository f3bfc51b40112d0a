/*
 * Finds the other packages that are running, can measure their memory, stops their processes and
 * reports the memory load to listeners. start2 marks a scan as running, records the free memory in
 * initialMem, calls onIdle on each listener and runs ScanTask on a new thread. That task calls
 * scanRunningApps, then killApp for the packages it selects, then onUpdate on each listener, and
 * finally clears scanning. Package records live in an AppInfoCache that is reset at the start of
 * every scan. scanning, availMem, initialMem and listeners are shared with that worker thread.
 */
package com.jalvaza.lwpgames.fish.android.memory;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

//内存监控
public class MemoryMonitor {
	private Context context;
	private ActivityManager activityManager;
	private AppInfoCache appCache;
	ArrayList<MonitorListener> listeners;
	private boolean enabled = true;
	/**
	 * Total RAM in MB from /proc/meminfo, or -1 if reading it failed; ScanTask divides by it.
	 */
	final int totalMem;
	/**
	 * Packages that killApp skips; it starts empty.
	 */
	private HashSet<String> whitelist;
	private Handler handler;
	private PackageManager packageManager;
	int availMem;
	private boolean idle;
	/**
	 * True while a scan thread runs: start2 will not start another scan, and ScanTask clears the
	 * flag in a finally block.
	 */
	boolean scanning;
	/**
	 * killApp skips the package whose name equals this value.
	 */
	private String lastPackage;
	/**
	 * When true, ScanTask also kills packages still marked foreground.
	 */
	boolean killForeground;
	/**
	 * Free memory in MB when the current scan started, passed to onUpdate so listeners can compare
	 * it with the value after the kills.
	 */
	int initialMem;
	
	/**
	 * One instance is refilled by every availableMemory call.
	 */
	private final ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();

	public MemoryMonitor(Context context, Handler handler) {
		listeners = new ArrayList<MonitorListener>();
		this.context = context;
		this.handler = handler;
		appCache = new AppInfoCache(this);
		activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		packageManager = context.getPackageManager();
		totalMem = readTotalMemory();
		whitelist = new HashSet<String>();
	}

	/**
	 * Reads the first line of /proc/meminfo (MemTotal on Linux), strips every non-digit and
	 * divides the kB value by 1024 to get MB. For example, "MemTotal: 3915764 kB" gives 3915764 /
	 * 1024 = 3823. Any failure returns -1, including a null first line or a number too large for
	 * an int.
	 */
	public static int readTotalMemory() {
		int mTotal;
		Process process = null;
		BufferedReader scanner = null;
		try {
			process = Runtime.getRuntime().exec("cat /proc/meminfo");
			InputStream stream = process.getInputStream();
			scanner = new BufferedReader(new InputStreamReader(
					stream));
			String statusLine = scanner.readLine();
			String totalMemory = statusLine.replaceAll("[^\\d]+", "");
			scanner.close();
			mTotal = Integer.parseInt(totalMemory) / 1024;
		} catch (Exception e) {
			e.printStackTrace();
			mTotal = -1;
		} finally {
			// Closing the reader again covers the paths where an exception skipped the first
			// close, and the process is destroyed on every path.
			if (scanner != null) {
				try {
					scanner.close();
				} catch (Exception ignored) {
				}
			}
			if (process != null) {
				process.destroy();
			}
		}
		return mTotal;
	}

	
	/**
	 * 扫描运行程序
	 * @param limit 查询的最大任务数和服务数
	 * @param computeMemory 是否计算各程序的内存占用
	 * @return 正在运行的程序
	 */
	public ArrayList<AppInfo> scanRunningApps(int limit, boolean computeMemory) {
		// Resets every cached entry, so only packages seen in a process during this scan end up
		// enabled.
		appCache.resetAll();
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		HashMap<String, List<Integer>> procList = new HashMap<String, List<Integer>>();
		String myPkg = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			// Entries with pid 0 and this app's own package are skipped; a process that hosts
			// several packages adds its pid under each of them.
			if (info.pid != 0) {
				for (String pkg : info.pkgList) {
					if (!myPkg.equals(pkg)) {
						if (!procList.containsKey(pkg)) {
							List<Integer> procs = new ArrayList<Integer>();
							procs.add(info.pid);
							procList.put(pkg, procs);
						} else {
							procList.get(pkg).add(info.pid);
						}
					}
				}
			}
		}
		// Each package found in a process is enabled and gets its pids replaced by this scan's
		// list.
		for (Map.Entry<String, List<Integer>> entry : procList.entrySet()) {
			AppInfo appInfo = appCache.getAppInfo(entry.getKey());
			List<Integer> procs = entry.getValue();
			int pids[] = new int[procs.size()];
			for (int i = 0; i < pids.length; i++) {
				pids[i] = procs.get(i);
			}
			appInfo.pids = pids;
			appInfo.enabled = true;
		}

		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(limit);
		// A package seen here but not in a running process gets a cache entry yet stays disabled,
		// so it is not in the result.
		for (ActivityManager.RunningTaskInfo task : tasks) {
			ComponentName component = task.baseActivity;
			String pkg = component.getPackageName();
			if (!myPkg.equals(pkg)) {
				AppInfo appInfo = appCache.getAppInfo(pkg);
				appInfo.foreground = false;
				appInfo.component = component;
			}
		}

		List<ActivityManager.RunningServiceInfo> srvs = activityManager
				.getRunningServices(limit);
		// Each running service marks its package not foreground and adds one to serviceCount, so a
		// package with three services ends the scan with 3.
		for (ActivityManager.RunningServiceInfo srv : srvs) {
			ComponentName component = srv.service;
			String pkg = component.getPackageName();
			if (!myPkg.equals(pkg)) {
				try {
					AppInfo appInfo = appCache.getAppInfo(pkg);
					appInfo.foreground = false;
					appInfo.serviceCount++;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		appCache.collectEnabled(apps);
		// Memory figures are filled only on request; ScanTask passes false, so pss stays 0 during
		// its scans.
		if (computeMemory) {
			int size = apps.size();
			for (int i = 0; i < size; i++) {
				AppInfo appInfo = apps.get(i);
				fillMemoryUsage(appInfo);
			}
		}
		return apps;
	}

	void notifyListeners() {
		if (listeners != null && !scanning) {
			int freeMem = availableMemory();
			float load = 1.0f - (float) freeMem / totalMem;
		}
	}
	
	void tick(int rate) {
		if (!enabled)
			return;
	}

	/**
	 * Sums the dalvik, native and other values of pss, shared dirty and private dirty over all of
	 * the package's pids, in kB as Debug.MemoryInfo reports them. For example, two processes with
	 * pss 10000 and 5000 give 15000.
	 */
	public void fillMemoryUsage(AppInfo appInfo) {
		int pss = 0, sharedDirty = 0, dirty = 0;
		Debug.MemoryInfo memoryInfo[] = activityManager
				.getProcessMemoryInfo(appInfo.pids);
		for (int i = 0; i < memoryInfo.length; i++) {
			Debug.MemoryInfo m = memoryInfo[i];
			pss += m.dalvikPss + m.nativePss + m.otherPss;
			sharedDirty += m.dalvikSharedDirty + m.nativeSharedDirty
					+ m.otherSharedDirty;
			dirty += m.dalvikPrivateDirty + m.nativePrivateDirty
					+ m.otherPrivateDirty;
		}
		appInfo.pss = pss;
		appInfo.sharedDirty = sharedDirty;
		appInfo.privateDirty = dirty;
	}

	/**
	 * The first listener added also runs markIdle; later ones skip it because idle then stays
	 * true.
	 */
	public void addListener(MonitorListener l) {
		if (listeners == null)
			listeners = new ArrayList<MonitorListener>();
		listeners.add(l);
		if (!idle)
			markIdle();
	}

	public boolean isWhitelisted(String pkg) {
		return whitelist.contains(pkg);
	}

	/**
	 * Does nothing for whitelisted packages or the package named by lastPackage. Otherwise it
	 * kills each pid with Process.killProcess and then asks the ActivityManager to stop the
	 * package: restartPackage below API 8, and killBackgroundProcesses from API 8, where an
	 * exception is printed and ignored.
	 */
	public void killApp(AppInfo app) {
		if (!isWhitelisted(app.packageName)) {
			if (lastPackage == null || !lastPackage.equals(app.packageName)) {
				for (int pid : app.pids) {
					android.os.Process.killProcess(pid);
				}
				String pname = app.packageName;
				if (Build.VERSION.SDK_INT < 8) {
					activityManager.restartPackage(pname);
				} else {
					try {
						activityManager.killBackgroundProcesses(pname);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Returns false and does nothing while a scan is running or when listeners is null. Otherwise
	 * it calls onIdle on each listener on the caller's thread, starts ScanTask on a new thread and
	 * returns true without waiting.
	 */
	public boolean start2() {
		if (!scanning && listeners != null) {
			scanning = true;
			initialMem = availableMemory();
			int size = listeners.size();
			for (int i = 0; i < size; i++) {
				listeners.get(i).onIdle();
			}
			new Thread(monitorTask).start();
			return true;
		}
		return false;
	}

	void markIdle() {
		tick(0);
		idle = true;
	}

	private Runnable cleanTask = new PeriodicCheckTask(this);

	private Runnable monitorTask = new ScanTask(this);

	/**
	 * Converts availMem from bytes to whole MB by dividing by 1048576; for example, 2147483648
	 * bytes gives 2048.
	 */
	public int availableMemory() {
		activityManager.getMemoryInfo(memInfo);
		return (int) (memInfo.availMem / 1048576L);
	}

	public PackageManager getPackageManager() {
		return packageManager;
	}

}
