/*
 * Mutable record of one running package gathered by the memory monitor: its label, pids, flags,
 * memory totals and service count. It also records whether the package has a launch intent and
 * whether a task or service was seen for it.
 */
package com.jalvaza.lwpgames.fish.android.memory;

import android.content.ComponentName;

import java.util.Arrays;

public class AppInfo {

  public CharSequence label;
  public ComponentName component;
  public int[] pids;
  public boolean enabled;
  /**
   * foreground starts true and a scan clears it when the package has a task or a running service;
   * ScanTask kills only entries where it is false, unless killForeground is set.
   */
  public boolean foreground = true, hasLaunchIntent = true;
  public int pss;
  public int sharedDirty;
  public int privateDirty;
  public int serviceCount;
  public boolean isService;
  public int flags;
  public String packageName;
  
  /**
   * Clears only the per-scan fields. label, pids, component, flags, isService, packageName and
   * hasLaunchIntent are kept, so a cached entry keeps them across scans.
   */
  public void reset() {
    enabled = false;
    foreground = true;
    pss = 0;
    sharedDirty = 0;
    privateDirty = 0;
    serviceCount = 0;
  }
  
  @Override
  public int hashCode(){
	  // The hash depends only on component, so every entry whose component is still null hashes to
	  // 31.
	  return 31 + ((component == null) ? 0 : component.hashCode());
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("pkg=").append(packageName).append(" title=").append(label).append(" pids=")
        .append(Arrays.toString(pids)).append(" enable=").append(enabled).append(" serviceCount=")
        .append(serviceCount).append(" isService=").append(isService).append(" hasLaunch=")
        .append(hasLaunchIntent);
    return sb.toString();
  }
}
