/* Stand-in for the Xiaomi push SDK: registration has no push cloud here, so nothing follows. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
