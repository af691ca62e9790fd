/*
 * Registers this device with the Xiaomi or the Huawei push service, chosen by the phone's brand,
 * and does so only in the app's main process so that other processes of the app never register a
 * second time.
 */
package com.melvitra.www.push;

import android.app.Application;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.imsdk.utils.IMFunc;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 推送绑定相关工具
 */
public class PushUtils {

    /**
     * 绑定各家厂商的推送配置，仅在主进程中执行
     */
    public static final void bindPushConfig(final Application app) {
        if (ProcessUtils.isMainProcess()) {
            //小米推送
            if (IMFunc.isBrandXiaoMi()) {
                MiPushClient.registerPush(app, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
            }

            //华为推送
            if (IMFunc.isBrandHuawei()) {
                HMSAgent.init(app);
            }
        }
    }
}
