/*
 * Stand-in for the Weixin SDK: Weixin's answer to a request; errCode 0 is success, -2 cancelled.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
