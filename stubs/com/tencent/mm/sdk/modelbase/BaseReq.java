/*
 * Stand-in for BaseReq of the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: the
 * base of the requests exchanged with WeChat, written from AndroidLauncher and WXEntryActivity.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
