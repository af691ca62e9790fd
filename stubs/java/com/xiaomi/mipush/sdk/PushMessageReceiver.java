/* Stand-in for the Xiaomi push SDK: the receiver the app extends; no push cloud sends to it. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Empty and final, so onReceiveRegisterResult never runs in subclasses, unlike the real
     * receiver.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
