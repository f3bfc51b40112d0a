/*
 * Stand-in for the WeChat link of the old WeChat SDK (com.tencent.mm.sdk). No WeChat app exists
 * here: sendReq records the request in sent and answers false, as the SDK does when WeChat is
 * missing. handleIntent turns an intent carrying the int extra EXTRA_ERR_CODE (what WeChat would
 * send back after a share) into a BaseResp for the handler.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalWXAPI implements IWXAPI {
    public static final String EXTRA_ERR_CODE = "wx_err_code";
    /** Every request sent, oldest first. */
    public static final List<BaseReq> sent = new CopyOnWriteArrayList<BaseReq>();

    private final String appId;

    LocalWXAPI(String appId) {
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        return appId != null && appId.equals(this.appId);
    }

    @Override
    public boolean sendReq(BaseReq req) {
        sent.add(req);
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
        handler.onResp(resp);
        return true;
    }
}
