/*
 * Stand-in for WXAppExtendObject of the old WeChat SDK (com.tencent.mm.sdk): app data carried by
 * a message, written from WXEntryActivity.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
    public String filePath;
}
