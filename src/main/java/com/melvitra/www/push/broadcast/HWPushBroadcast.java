package com.melvitra.www.push.broadcast;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.huawei.hms.support.api.push.PushReceiver;
import com.melvitra.www.push.ThirdPushTokenMgr;

/**
 * 华为推送广播
 */
public class HWPushBroadcast extends PushReceiver {

    /**
     * 收到Push Token时回调，保存为第三方推送Token
     * @param context 应用上下文
     * @param token 推送Token
     * @param extras 扩展参数
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // Every token delivery is stored as the third-party push token before logging; extras are
        // ignored.
        ThirdPushTokenMgr.getInstance().setThirdPushToken(token);
        LogUtils.e("华为离线推送：", token);
    }
}
