/*
 * Stand-in for IWXAPI of the old WeChat SDK (com.tencent.mm.sdk): the app's link to WeChat,
 * written from AndroidLauncher and WXEntryActivity.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
