/*
 * Stores the Application passed to init and answers connect and token requests synchronously from
 * it. Both callbacks receive RESULT_SUCCESS once init has run, and -1 before that.
 */
package com.melvitra.www.push;

import android.app.Activity;
import android.app.Application;

/**
 * 华为推送接入：初始化、连接 HMS 并申请 Token(Token 由 HWPushBroadcast 收到)
 */
public final class HMSAgent {
    public static final int RESULT_SUCCESS = 0;
    private static Application application;

    public interface ConnectHandler {
        void onConnect(int rst);
    }

    public interface GetTokenHandler {
        void onResult(int rst);
    }

    private HMSAgent() {
    }

    public static boolean init(Application app) {
        application = app;
        return true;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        // The activity argument is ignored; the result depends only on whether init stored an
        // Application.
        handler.onConnect(application == null ? -1 : RESULT_SUCCESS);
    }

    public static final class Push {
        private Push() {
        }

        public static void getToken(GetTokenHandler handler) {
            handler.onResult(application == null ? -1 : RESULT_SUCCESS);
        }
    }
}
