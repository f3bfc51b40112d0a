/*
 * Stand-in for ProxyHttpClient of Baidu's common library (com.baidu.android.common.net), which no
 * registry serves. Written from its caller SpeechPackageRequest: Apache HttpClient's
 * DefaultHttpClient, routed through the ConnectManager's proxy when there is one.
 */
package com.baidu.android.common.net;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressWarnings("deprecation")
public class ProxyHttpClient extends DefaultHttpClient {

    public ProxyHttpClient(Context context, ConnectManager connectManager) {
        super();
        String host = connectManager.getProxy();
        if (!TextUtils.isEmpty(host)) {
            getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
                    new HttpHost(host, Integer.valueOf(connectManager.getProxyPort())));
        }
    }
}
