/*
 * Stand-in for EgamePay of China Telecom's Egame billing SDK (cn.egame.terminal.paysdk), which no
 * registry serves. Written from its callers (AndroidLauncher, GameAndroidService). No billing
 * service exists here, so a payment is never taken: pay answers through the listener's cancel
 * path. Only a test's own call to setPaid(true) makes it answer success.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
    private static boolean paid;

    /** For tests only: true makes every later pay answer success. */
    public static void setPaid(boolean paid) {
        EgamePay.paid = paid;
    }

    /** Nothing to set up without a billing service. */
    public static void init(Activity activity) {
    }

    /** Answers at once, on the calling thread. */
    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        if (paid) {
            listener.paySuccess(params);
        } else {
            listener.payCancel(params);
        }
    }
}
