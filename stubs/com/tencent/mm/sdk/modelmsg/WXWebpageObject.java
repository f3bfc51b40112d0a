/*
 * Stand-in for WXWebpageObject of the old WeChat SDK (com.tencent.mm.sdk): a shared web page,
 * written from AndroidLauncher.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
