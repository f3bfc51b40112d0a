/*
 * Stand-in for WXAPIFactory of the old WeChat SDK (com.tencent.mm.sdk), written from AndroidLauncher
 * and WXEntryActivity. The link it makes talks to no WeChat app, since none exists here: see
 * LocalWXAPI.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new LocalWXAPI(appId);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(appId);
    }
}
