/*
 * Stand-in for EgamePayListener of China Telecom's Egame billing SDK (cn.egame.terminal.paysdk):
 * the payment result callback, written from its implementer PayListener.
 */
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
    void paySuccess(Map<String, String> params);

    void payFailed(Map<String, String> params, int code);

    void payCancel(Map<String, String> params);
}
