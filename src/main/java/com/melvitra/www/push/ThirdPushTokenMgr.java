/*
 * Eager singleton that holds the vendor push token from the moment a vendor callback delivers it
 * until IM is ready. setPushTokenToTIM then registers the token with the IM offline push manager
 * under a brand-specific certificate ID. A call made before the token arrives sends nothing, so it
 * must run again after setThirdPushToken.
 */
package com.melvitra.www.push;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

/**
 * 厂商推送 Token 管理：保存厂商回调的 Token，登录后交给 IM 做离线推送
 */
public class ThirdPushTokenMgr {
    // 各厂商在 IM 控制台申请的推送证书 ID(部署时填写)
    private static final long XIAOMI_BUSINESS_ID = 10001;
    private static final long HUAWEI_BUSINESS_ID = 10002;
    private static final long MEIZU_BUSINESS_ID = 10003;
    private static final ThirdPushTokenMgr INSTANCE = new ThirdPushTokenMgr();
    private String thirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return INSTANCE;
    }

    public void setThirdPushToken(String thirdPushToken) {
        this.thirdPushToken = thirdPushToken;
    }

    public String getThirdPushToken() {
        return thirdPushToken;
    }

    /**
     * 把厂商 Token 交给 IM，IM 据此向当前登录用户下发离线推送
     */
    public void setPushTokenToTIM() {
        if (TextUtils.isEmpty(thirdPushToken)) {
            LogUtils.i("推送Token为空，暂不上报");
            return;
        }
        // HUAWEI_BUSINESS_ID and MEIZU_BUSINESS_ID go to those brands; every other brand gets
        // XIAOMI_BUSINESS_ID.
        long businessId = IMFunc.isBrandHuawei() ? HUAWEI_BUSINESS_ID : IMFunc.isBrandMeizu() ? MEIZU_BUSINESS_ID : XIAOMI_BUSINESS_ID;
        // Both outcomes are only logged, and nothing retries after a failure.
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(new V2TIMOfflinePushConfig(businessId, thirdPushToken), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.i("上报推送Token：" + thirdPushToken);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e("上报推送Token失败：", code, desc);
            }
        });
    }
}
