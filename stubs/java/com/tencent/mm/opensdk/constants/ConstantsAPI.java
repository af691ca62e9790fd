/* Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the served wechat-sdk-android 6.8.34 does not load here (its classes fail verification: "Expecting a stackmap frame"). */
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_LAUNCH_WX_MINIPROGRAM = 19;

    private ConstantsAPI() {
    }
}
