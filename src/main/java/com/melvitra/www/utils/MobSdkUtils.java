/*
 * Checks whether WeChat is installed by creating a WeChat API object with no app id on each call.
 */
package com.melvitra.www.utils;

import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 第三方 SDK 状态
 */
public class MobSdkUtils {

    /**
     * 是否安装了微信
     */
    public static boolean getWXAppInstalledStatus() {
        return WXAPIFactory.createWXAPI(Utils.getApp(), null).isWXAppInstalled();
    }
}
