/* Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the served wechat-sdk-android 6.8.34 does not load here (its classes fail verification: "Expecting a stackmap frame"). */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;

    public abstract int getType();
}
