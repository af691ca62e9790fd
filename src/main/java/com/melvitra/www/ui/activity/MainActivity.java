/*
 * The main screen after login. On create it sets up Umeng analytics and sharing once and loads
 * MainFragment as the root. It may show a gift package dialog, closes the splash and login
 * activities, registers push tokens on some device brands and checks the server for an app update.
 * The check posts the current version code; a higher returned order starts a download-only update
 * whose custom dialog reads mustBeUpdate. Payments launch WeChat mini programs: the static
 * starters record which flow ran in the shared WXEntryActivity.TYPE, and onActivityResult uses
 * that value to decide how to handle the returned Intent.
 */
package com.melvitra.www.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.access.common.app.CommonBaseActivity;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.jaeger.library.StatusBarUtil;
import com.pay.paytypelibrary.OrderInfo;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlApplication;
import com.melvitra.www.base.BaseDialog;
import com.melvitra.www.entity.response.CheckVersionBean;
import com.melvitra.www.http.HttpPost;
import com.melvitra.www.push.HMSAgent;
import com.melvitra.www.push.ThirdPushTokenMgr;
import com.melvitra.www.ui.dialog.GiftPackageDialog;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.ConstantUtils;
import com.quyuol.www.wxapi.WXEntryActivity;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import me.yokeyword.fragmentation.SupportActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CommonBaseActivity {
    /**
     * Set as the root fragment is loaded and also handed to the gift package dialog.
     */
    public MainFragment mainFragment;

    @Override
    protected int bindLayoutId() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        return R.layout.activity_main;
    }

    @Override
    protected void onCreateThisActivity() {
        initUm();
        loadRootFragment(R.id.fl_container, mainFragment = MainFragment.newInstance());
        String type = getIntent().getStringExtra("type");
        // The dialog shows only when the launching Intent has a non-empty "type" extra and the
        // stored sex equals 1.
        if (ObjectUtils.isNotEmpty(type) && ChuYuOlUserData.newInstance().getSex() == 1) {
            GiftPackageDialog giftPackageDialog = new GiftPackageDialog(this, mainFragment);
            giftPackageDialog.show();
        }
        ActivityUtils.finishActivity(SplashActivity.class);
        ActivityUtils.finishActivity(LoginActivity.class);

        // For the first two brands checked, the push token is sent at once. For the third, the HMS
        // agent connects and a token is requested, and both callbacks send the token again.
        if (IMFunc.isBrandXiaoMi()) {
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        }
        if (IMFunc.isBrandMeizu()) {
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        }
        if (IMFunc.isBrandHuawei()) {
            HMSAgent.connect(activity, (rst) -> {
                ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
            });
            HMSAgent.Push.getToken((rst) -> {
                ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
            });
        }
        checkVersions(AppUtils.getAppVersionCode());
    }

    private void initUm() {
        // The isInit check keeps Umeng from being configured again when this activity is created a
        // second time.
        if (!UMConfigure.isInit) {
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
            PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
            PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // Page views are collected automatically, but Umeng does not capture uncaught
            // exceptions.
            MobclickAgent.setCatchUncaughtExceptions(false);
        }
    }

    /**
     * Written in onSuccess and read later by the update dialog listener, which runs only after an
     * update has been started from that same callback.
     */
    private String mustBeUpdate;

    /**
     * 检查app更新
     *
     * @param version 版本号
     */
    private void checkVersions(int version) {
        try {
            JSONObject json = new JSONObject();
            // The version code is sent as a string, for example 12 becomes "12".
            json.put("version", version + "");
            HttpPost.postJson(this, ConstantUtils.Url.CHECK_VESION, json.toString(),
                    new HttpPost.JsonCallBack() {
                        @Override
                        public void onSuccess(String s) {
                            CheckVersionBean model = GsonUtils.fromJson(s, CheckVersionBean.class);
                            CheckVersionBean.DataBean data = model.getData();
                            CheckVersionBean.DataBean.VersionBean version_data = data.getVersion();
                            // The numeric order is what gets compared, while the dialog title uses
                            // getVersion. For example, installed code 12 with order 13 starts an
                            // update, but order 12 does nothing.
                            int newVersion = version_data.getOrder();
                            mustBeUpdate = data.getMustBeUpdate();
                            if (newVersion > version)
                                updata(version_data);
                        }

                        @Override
                        public void onError(int code, String str) {
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新
     */
    private void updata(CheckVersionBean.DataBean.VersionBean version_data) {
        // Download-only mode with the library's own downloading dialog turned off; the APK is
        // saved under ChuYuOlApplication.APK_PATH.
        AllenVersionChecker
                .getInstance()
                .downloadOnly(crateUIData(version_data))
                .setShowDownloadingDialog(false)
                .setCustomVersionDialogListener(createCustomDialogOne())
                .setDownloadAPKPath(ChuYuOlApplication.APK_PATH)
                .executeMission(context);
    }

    /**
     * 封装更新UI界面
     */
    private UIData crateUIData(CheckVersionBean.DataBean.VersionBean version_data) {
        UIData uiData = UIData.create();
        uiData.setTitle(version_data.getVersion());
        uiData.setDownloadUrl(version_data.getAddress());
        uiData.setContent(version_data.getMark());
        return uiData;
    }

    /**
     * 设置更新弹窗
     */
    private CustomVersionDialogListener createCustomDialogOne() {
        // Builds a new BaseDialog on each call and keeps it in baseDialog. The bundle content
        // shown is the text set through setContent in crateUIData.
        return (context, versionBundle) -> {
            baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.dialog_discover_new_version);
            TextView tvMsg = baseDialog.findViewById(R.id.tv_msg);
            TextView tvCancel = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
            // Only the exact string "yes" hides cancel. INVISIBLE keeps the button's layout space,
            // so the dialog's layout does not shift.
            if ("yes".equals(mustBeUpdate)) {
                tvCancel.setVisibility(View.INVISIBLE);
            } else {
                tvCancel.setVisibility(View.VISIBLE);
            }
            tvMsg.setText(versionBundle.getContent());
            return baseDialog;
        };
    }

    private BaseDialog baseDialog;


    @Override
    public void onBackPressedSupport() {
        // A back press here does not pop fragments; it goes straight to exitApp.
        exitApp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("requestCode:" + requestCode);
        // Results that carry no Intent are ignored whatever their request code.
        if (data == null) {
            return;
        }
        // The branch follows the static TYPE set by the most recent start method, not the
        // requestCode.
        if (WXEntryActivity.TYPE.equals(WXEntryActivity.TYPE_SHANDE)) {
            OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
            if (orderInfo != null && !TextUtils.isEmpty(orderInfo.getTokenId())) {
                startWxpay(this, orderInfo);
            }
        } else if (WXEntryActivity.TYPE.equals(WXEntryActivity.TYPE_SYX)) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            api.handleIntent(data, new SXYIWXAPIEventHandler());
        }
    }

    public static void startWxpay(Context context, OrderInfo orderInfo) {
        WXEntryActivity.TYPE = WXEntryActivity.TYPE_SHANDE;
        // The app id comes from the order, and the app is registered under it before the request
        // is sent.
        String wxAppId = orderInfo.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
        api.registerApp(wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = orderInfo.getGhOriId();
        // pathUrl is joined directly to "token_id=", so pathUrl must end with its own separator.
        // For example, "pages/pay?" with token "ab" gives "pages/pay?token_id=ab".
        req.path = orderInfo.getPathUrl() + "token_id=" + orderInfo.getTokenId();
        // The mini program type arrives as a string, and a non-numeric value throws
        // NumberFormatException here.
        req.miniprogramType = Integer.parseInt(orderInfo.getMiniProgramType());
        api.sendReq(req);
        LogUtils.d("杉德启动:" + req.userName + "---" + req.path + "---" + req.miniprogramType);
    }

    /**
     * The second flow uses a fixed app id and mini program name, passes the token itself as the
     * path and always targets the release build.
     */
    public static void startSxyWxpay(Context context, String tokenId) {
        WXEntryActivity.TYPE = WXEntryActivity.TYPE_SYX;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINIPROGRAM_ID";
        req.path = tokenId;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
        LogUtils.d("首信易:" + req.userName + "---" + req.path + "---" + req.miniprogramType);
    }

    @Override
    protected SupportActivity getActivity() {
        return this;
    }

    /**
     * Handles responses routed from the second flow. It logs the type, and for a mini program
     * launch response it reads extMsg.
     */
    public class SXYIWXAPIEventHandler implements IWXAPIEventHandler {
        @Override

        public void onReq(BaseReq req) {

        }

        @Override

        public void onResp(BaseResp resp) {
            Log.d("首信易支付", "onResp: " + resp.getType());
            if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
                String extraData = launchMiniProResp.extMsg; //对应JsApi navigateBackApplication中的extraData字段数据
            }
        }
    }
}
