/*
 * Stand-in for WXMediaMessage of the old WeChat SDK (com.tencent.mm.sdk): the shared message,
 * written from AndroidLauncher and WXEntryActivity.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** What a message carries: a web page, app data... */
    public interface IMediaObject {
    }
}
