/*
 * Receives callbacks from the WeChat SDK. onCreate builds an IWXAPI and hands it the launching
 * intent, and onNewIntent hands it each later intent. The SDK then calls onReq or onResp on this
 * activity. A response with error code 0 posts event 988 with no payload on the shared EventBus,
 * and every response closes the activity. Requests of type 3 or 4 show a toast and close the
 * activity; other request types leave it open.
 */
package com.jalvaza.lwpgames.fish.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.framework.core.service.EventBus;
import com.framework.core.service.ServiceLocator;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate; onNewIntent dereferences it without a null check, so it must be set
     * before any new intent arrives.
     */
    IWXAPI api;

    @Override
    public void onResp(BaseResp res) {
        switch (res.errCode) {
            case 0:
                // notify listeners that the WeChat request succeeded
                ServiceLocator.getInstance().get(EventBus.class).post(988, null);
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case 3:
                showGetMsg();
                return;
            case 4:
                showMessage((ShowMessageFromWX.Req) req);
                return;
            default:
                return;
        }
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        this.api.handleIntent(getIntent(), this);
    }

    @Override // android.app.Activity
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, the new intent goes through the same api, so its callbacks
        // still reach onReq and onResp.
        this.api.handleIntent(intent, this);
    }

    private void showGetMsg() {
        Toast.makeText(this, "gotoGetMsg", 1).show();
        finish();
    }

    private void showMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage mediaMessage = req.message;
        StringBuffer sb = new StringBuffer();
        // The cast requires the shown message to carry a WXAppExtendObject; any other media object
        // type throws ClassCastException before a toast appears.
        WXAppExtendObject extendObject = (WXAppExtendObject) mediaMessage.mediaObject;
        sb.append("description: ");
        sb.append(mediaMessage.description);
        sb.append("\n");
        sb.append("extInfo: ");
        sb.append(extendObject.extInfo);
        sb.append("\n");
        sb.append("filePath: ");
        sb.append(extendObject.filePath);
        // The text is "msg=" followed by the description, extInfo and filePath lines; StringBuffer
        // writes any null field as the word null.
        Toast.makeText(this, "msg=" + sb, 1).show();
        finish();
    }
}
