/*
 * Stand-in for ShowMessageFromWX of the old WeChat SDK (com.tencent.mm.sdk): WeChat asking the app
 * to show a message (request type 4), written from WXEntryActivity.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class ShowMessageFromWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;

        @Override
        public int getType() {
            return 4;
        }
    }
}
