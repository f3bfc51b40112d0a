/*
 * Worker started by MemoryMonitor.start2. It scans with a limit of 150 tasks and services and no
 * memory measurement, kills each package not marked foreground (or every package when
 * killForeground is set), sleeps 200 ms and sends the new load to each listener.
 */
package com.jalvaza.lwpgames.fish.android.memory;

import java.util.ArrayList;

class ScanTask implements Runnable {
    final MemoryMonitor owner;

    ScanTask(MemoryMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
      try {
      //扫描并结束运行程序
        ArrayList<AppInfo> apps = owner.scanRunningApps(150,false);

		int count = apps.size();
		for(int i=0; i<count; i++){
		  AppInfo app = apps.get(i);
		  if(!app.foreground || owner.killForeground){
			owner.killApp(app);
		  }
		}
		try {
			Thread.sleep(200L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
        owner.availMem = owner.availableMemory();
        // Load is the used fraction of total RAM: with 3823 MB total and 1147 MB free it is 1 -
        // 1147/3823 ≈ 0.70. When totalMem is -1 the result is greater than 1.
        float percent = 1.0f - (float) owner.availMem / (float) owner.totalMem;
        // Listeners are called on this scan thread, so any UI work in onUpdate has to be posted to
        // the main thread.
        for (int i = 0; i < owner.listeners.size(); i++) {
            owner.listeners.get(i).onUpdate(percent,owner.availMem,owner.initialMem);
        }
      } finally {
        // Clearing the flag in finally means an exception during the scan does not block later
        // start2 calls.
        owner.scanning = false;
      }
    }
}
