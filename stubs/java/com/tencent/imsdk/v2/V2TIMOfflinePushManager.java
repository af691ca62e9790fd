/*
 * Stand-in for the Tencent IM SDK's V2TIMOfflinePushManager: the in-process IM keeps the vendor push
 * token of the member logged in, where the backend would push offline messages to.
 */
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMOfflinePushManager {
    static final V2TIMOfflinePushManager INSTANCE = new V2TIMOfflinePushManager();
    /** member id -> the push config that member's device handed over. */
    static final Map<String, V2TIMOfflinePushConfig> CONFIGS = new HashMap<>();

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me != null) {
            synchronized (V2TIMManager.STORE) {
                // The real SDK uploads this config to the IM server; this stub only keeps it in a
                // local map keyed by the logged-in member.
                CONFIGS.put(me, config);
            }
        }
        V2TIMManager.post(me != null ? callback::onSuccess : () -> callback.onError(6014, "未登录"));
    }

    /** Backend side: the push token the IM holds for userID, or null. */
    public static String pushToken(String userID) {
        synchronized (V2TIMManager.STORE) {
            V2TIMOfflinePushConfig config = CONFIGS.get(userID);
            return config == null ? null : config.token;
        }
    }
}
