/*
 * Stand-in for SendMessageToWX of the old WeChat SDK (com.tencent.mm.sdk): the request that shares
 * a message, written from AndroidLauncher.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        /** Share to the friends' timeline rather than to one chat. */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return 2;
        }
    }
}
