/*
 * Lists the three platform kinds: LIVEWALLPAPER, DESKTOP and ANDROID_APP.
 */
package com.jalvaza.lwpgames.fish;

public enum PlatformType {
    LIVEWALLPAPER, DESKTOP, ANDROID_APP
}
