/*
 * Stand-in for ConnectManager of Baidu's common library (com.baidu.android.common.net), which no
 * registry serves. Written from its callers in com.baidu.speechsynthesizer: it tells the proxy the
 * current connection needs, read from the system properties http.proxyHost / http.proxyPort
 * (null when there is none).
 */
package com.baidu.android.common.net;

import android.content.Context;

public class ConnectManager {
    private final String proxy;
    private final String proxyPort;

    public ConnectManager(Context context) {
        proxy = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        proxyPort = port != null ? port : "80";
    }

    public String getProxy() {
        return proxy;
    }

    public String getProxyPort() {
        return proxyPort;
    }
}
