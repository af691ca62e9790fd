/*
 * Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk): the served wechat-sdk-android 6.8.34 does not load here (its classes fail verification: "Expecting a stackmap frame").
 * WeChat itself is another app: requests go nowhere unless it is installed, and only the
 * mini-program result that WeChat sends back is read from an intent.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Nothing is sent and WeChat is not opened; the result only says whether WeChat is
                // installed.
                return isWXAppInstalled();
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Other responses, such as a share result, are not parsed here, unlike the real
                // API.
                if (intent == null || intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                    return false;
                }
                WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
                resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
                resp.extMsg = intent.getStringExtra("_launch_wxminiprogram_ext_msg");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
