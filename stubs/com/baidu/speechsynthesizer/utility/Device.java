/*
 * Stand-in for Device of Baidu's online speech synthesis SDK (com.baidu.speechsynthesizer), written
 * from RequestDispatcher: the device id sent as "cuid" is the system's ANDROID_ID.
 */
package com.baidu.speechsynthesizer.utility;

import android.content.Context;
import android.provider.Settings;

public class Device {
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
