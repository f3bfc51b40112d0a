/*
 * Stand-in for CheckTool of the Egame exit-dialog SDK (cn.play.dserv), which no registry serves.
 * Written from its caller ExitRunnable. There is no SDK dialog here, so exit asks the callback to
 * exit at once.
 */
package cn.play.dserv;

import android.app.Activity;

public class CheckTool {
    public static void exit(Activity activity, ExitCallBack callback) {
        callback.exit();
    }
}
