package com.jalvaza.lwpgames.fish.android.memory;

import java.util.Comparator;

  // Sort processes by their PSS, largest first.
  class MemoryComparator implements Comparator {

    /**
     * A positive result puts a after b, so the larger pss comes first.
     */
    public int compareApps(AppInfo a, AppInfo b) {
      return b.pss - a.pss;
    }

    @Override public int compare(Object a, Object b) {
      return compareApps((AppInfo) a, (AppInfo) b);
    }
  }
