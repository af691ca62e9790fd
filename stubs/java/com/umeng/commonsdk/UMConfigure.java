/*
 * Stand-in for Umeng's common SDK (com.umeng.commonsdk): the served umsdk common 9.5.6 does not
 * load here (its classes fail verification: "Expecting a stackmap frame"). Analytics is an
 * outside service, so this only records that it was initialised.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean isInit;

    public static void init(Context context, int deviceType, String pushSecret) {
        isInit = true;
    }
}
