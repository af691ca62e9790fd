/* Stand-in for the Huawei HMS push SDK: the receiver the app extends; no push cloud sends to it. */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {
    /**
     * Dispatches nothing, so onToken never runs, unlike the SDK's receiver.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }
}
