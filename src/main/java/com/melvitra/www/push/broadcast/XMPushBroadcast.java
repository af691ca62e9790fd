/*
 * Receives the outcome of a Xiaomi push command and passes the registration id to the shared
 * ThirdPushTokenMgr as the third-party push token.
 */
package com.melvitra.www.push.broadcast;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.melvitra.www.push.ThirdPushTokenMgr;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 小米推送广播
 */
public class XMPushBroadcast extends PushMessageReceiver {
    private String mRegId;

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage cmdMessage) {
        String command = cmdMessage.getCommand();
        List<String> arguments = cmdMessage.getCommandArguments();
        // Only the first command argument is used; a null or empty argument list gives null.
        String cmdArg = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        LogUtils.e("cmd: " + command, "arg: " + cmdArg, "result: " + cmdMessage.getResultCode(), "reason: " + cmdMessage.getReason());
        if ("register".equals(command)) {
            // A result code of zero means success; on failure mRegId keeps its earlier value on
            // this receiver instance, which is null if nothing succeeded yet, and that value is
            // still forwarded below.
            if (cmdMessage.getResultCode() == 0L) {
                mRegId = cmdArg;
            }
        }
        ThirdPushTokenMgr.getInstance().setThirdPushToken(mRegId);
    }
}
