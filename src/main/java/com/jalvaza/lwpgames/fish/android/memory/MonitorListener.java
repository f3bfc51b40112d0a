/*
 * Callbacks MemoryMonitor makes when a scan starts and when it ends.
 */
package com.jalvaza.lwpgames.fish.android.memory;

/**
 * 监听器
 */
public interface MonitorListener {
	
	//内存占用率及可用内存
    public void onUpdate(float percentLoad, int availMem, int initialMem);

    public void onIdle();

}
