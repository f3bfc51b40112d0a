/*
 * Stand-in for BaseResp of the old WeChat SDK (com.tencent.mm.sdk): WeChat's answer to a request,
 * written from WXEntryActivity. errCode 0 means success.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
