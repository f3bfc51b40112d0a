/*
 * Stand-in for SpeechLogger of Baidu's online speech synthesis SDK (com.baidu.speechsynthesizer),
 * whose missing classes no registry serves. Written from its callers in the package: log lines go
 * to android.util.Log under the tag "SpeechSynthesizer".
 */
package com.baidu.speechsynthesizer.publicutility;

import android.util.Log;

public class SpeechLogger {
    private static final String TAG = "SpeechSynthesizer";
    /** 1 or more also logs the request parameters (RequestDispatcher). */
    private static int logLevel = 0;

    public static int getLogLevel() {
        return logLevel;
    }

    public static void logV(String message) {
        Log.v(TAG, message);
    }

    public static void logD(String message) {
        Log.d(TAG, message);
    }

    public static void logI(String message) {
        Log.i(TAG, message);
    }

    public static void logE(String message) {
        Log.e(TAG, message);
    }
}
