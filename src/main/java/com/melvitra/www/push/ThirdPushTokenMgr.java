package com.melvitra.www.push;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

/**
 * 厂商推送 Token 管理：保存厂商回调的 Token，登录后交给 IM 做离线推送
 */
public class ThirdPushTokenMgr {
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
     * 离线推送由 IM 服务端下发，这里只在拿到 Token 后上报(本地版本无离线推送通道)
     */
    public void setPushTokenToTIM() {
        if (TextUtils.isEmpty(thirdPushToken)) {
            LogUtils.i("推送Token为空，暂不上报");
            return;
        }
        LogUtils.i("上报推送Token：" + thirdPushToken);
    }
}
