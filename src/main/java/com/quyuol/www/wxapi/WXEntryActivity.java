/*
 * Receives WeChat SDK callbacks. onCreate builds the IWXAPI and hands the starting intent to
 * handleIntent, with this activity as the handler; onNewIntent does the same for each later
 * intent. The activity finishes at once when the SDK does not handle an intent, and also on any
 * response, so it never stays on screen. TYPE is shared, mutable static state that is never reset
 * here.
 */
package com.quyuol.www.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页。TYPE 记录最近一次拉起的是哪种小程序支付，MainActivity 据此处理返回。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TYPE_SHANDE = "shande";
    public static final String TYPE_SYX = "syx";
    public static String TYPE = "";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent, because the running instance receives it
        // instead of a new one being created.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
