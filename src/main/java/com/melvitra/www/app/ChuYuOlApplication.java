/*
 * Sets up process-wide state at start. The application context and update folder are set first.
 * The OkGo HTTP client and the push binding run only after those static fields are ready.
 */
package com.melvitra.www.app;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.melvitra.www.push.PushUtils;

public class ChuYuOlApplication extends Application {
    /** Read by ConstantUtils when it loads, so it is set before anything else. */
    public static Context context;
    /** The folder update downloads go to. */
    public static String APK_PATH;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        APK_PATH = getExternalCacheDir() + "/apk/";
        OkGo.getInstance().init(this);
        PushUtils.bindPushConfig(this);
    }
}
