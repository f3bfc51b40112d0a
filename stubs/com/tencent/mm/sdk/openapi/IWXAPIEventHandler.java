/*
 * Stand-in for IWXAPIEventHandler of the old WeChat SDK (com.tencent.mm.sdk): receives what WeChat
 * sends back, written from its implementer WXEntryActivity.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
