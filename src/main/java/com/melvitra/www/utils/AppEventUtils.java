/*
 * Sends a named analytics event through MobclickAgent using the application context.
 */
package com.melvitra.www.utils;

import com.melvitra.www.app.ChuYuOlApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events.
 */
public class AppEventUtils {

    public static void bindEventObject(String eventId) {
        MobclickAgent.onEvent(ChuYuOlApplication.context, eventId);
    }
}
