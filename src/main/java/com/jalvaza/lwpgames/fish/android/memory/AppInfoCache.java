/*
 * Per-package cache of AppInfo objects that MemoryMonitor reuses from one scan to the next.
 * getAppInfo creates an entry on the first lookup of a name and fills it from the PackageManager.
 * resetAll clears the per-scan fields before a scan, and collectEnabled hands back the entries
 * that the scan marked enabled.
 */
package com.jalvaza.lwpgames.fish.android.memory;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AppInfoCache {
  private HashMap<String, AppInfo> cache = new HashMap<String, AppInfo>();
  private final MemoryMonitor memoryMonitor;

  public AppInfoCache(MemoryMonitor memoryMonitor) {
    this.memoryMonitor = memoryMonitor;
  }

  public AppInfo getAppInfo(String packageName) {
    AppInfo appInfo = cache.get(packageName);
    if (appInfo == null) {
      PackageManager pm = memoryMonitor.getPackageManager();
      appInfo = new AppInfo();
      appInfo.packageName = packageName;
      // Computed once per package when the entry is created; later lookups return the cached
      // answer.
      appInfo.hasLaunchIntent = pm.getLaunchIntentForPackage(appInfo.packageName) != null;
      // If the package cannot be found, the trace is printed and the entry is still cached with
      // label null and flags 0.
      try {
        ApplicationInfo applicationInfo =
            memoryMonitor.getPackageManager().getApplicationInfo(packageName, 0);
        appInfo.label = applicationInfo.loadLabel(pm);
        Drawable icon = applicationInfo.loadIcon(pm);
        boolean b = icon instanceof BitmapDrawable;
        appInfo.flags = applicationInfo.flags;
      } catch (NameNotFoundException e) {
        e.printStackTrace();
      }
      cache.put(packageName, appInfo);
    }
    return appInfo;
  }

  public void resetAll() {
    for (AppInfo appInfo : cache.values()) {
      appInfo.reset();
    }
  }

  /**
   * Appends enabled entries to the caller's list in HashMap order. If the list is null it adds
   * nothing and returns false.
   */
  public boolean collectEnabled(List<AppInfo> apps) {
    if (apps != null) {
      for (AppInfo appInfo : cache.values()) {
        if (appInfo.enabled)
          apps.add(appInfo);
      }
      return true;
    }
    return false;
  }

  /**
   * Shared comparator that orders entries by pss, largest first.
   */
  public static Comparator<AppInfo> MEMORY_ORDER = new MemoryComparator();

}
