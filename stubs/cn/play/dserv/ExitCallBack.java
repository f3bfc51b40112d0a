/*
 * Stand-in for ExitCallBack of the Egame exit-dialog SDK (cn.play.dserv): the answer of the exit
 * dialog, written from its implementer ExitListener.
 */
package cn.play.dserv;

public interface ExitCallBack {
    void exit();

    void cancel();
}
