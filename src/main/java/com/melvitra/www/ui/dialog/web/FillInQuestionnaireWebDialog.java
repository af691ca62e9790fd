/*
 * Shows a centered dialog that loads a web questionnaire from a stored link and lets that page
 * report its answers back through a JavaScript bridge named agent. The link, receiver id and
 * fragment must be bound before the dialog builds its views, because that build loads the link and
 * creates a loading dialog from the fragment's activity. When the page calls setGiftAnswerData,
 * the answer is posted as JSON and the reply comes back on handler. A reply with status 1 opens
 * ThroughQuestionnaireDialog and closes this dialog, while DismissLoadingWebViewClient hides the
 * loading dialog once the page finishes.
 */
package com.melvitra.www.ui.dialog.web;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.access.common.app.CommonBaseDialog2;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.invite.GiftAnswerBean;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.ThroughQuestionnaireDialog;
import com.melvitra.www.ui.view.LollipopFixedWebView;
import com.melvitra.www.utils.HttpPostUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 填写问卷的H5页面
 */
public class FillInQuestionnaireWebDialog extends CommonBaseDialog2 {

    /**
     * Supplies the activity for the loading and follow-up dialogs and is passed as the owner of
     * the post request, so it must be set before the views are built.
     */
    private SupportFragment supportFragment;
    private String link;
    /**
     * Sent unchanged as receiver_id in every answer post, so it may be null if never bound.
     */
    private String receiverId;
    private LoadingDialog loadingDialog;
    private LollipopFixedWebView wvLink;
    public FillInQuestionnaireWebDialog(Context context) {
        super(context);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.dialog_fill_in_questionnaire_web;
    }

    @Override
    protected void createThisDialog() {
        // The whole build chain runs from here, and it reads link and supportFragment, so the bind
        // methods must be called earlier.
        bindViews();
    }

    public void bindSupportFragment(SupportFragment supportFragment) {
        this.supportFragment = supportFragment;
    }

    public void bindLink(String link) {
        this.link = link;
    }

    public void bindReceiverId(String receiverId) {
        this.receiverId=receiverId;
    }

    private void bindViews() {
        //关闭
        View ivCancel = findViewById(R.id.iv_close);
        // The close button is debounced, so fast repeated taps call dismiss only once.
        ClickUtils.applyGlobalDebouncing(ivCancel, view -> {
            dismiss();
        });

        wvLink = findViewById(R.id.wv_link);
        bindViewData();
    }

    private void bindViewData() {
        wvLink.setWebViewClient(new WebViewClient());
        wvLink.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        initWebSetting();
    }

    private void initWebSetting() {
        WebSettings ws = wvLink.getSettings();
        // Zoom is off and layout is single-column, so the page is shown at its own width inside
        // the wrap-content dialog.
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setUserAgentString("android");
        ws.setJavaScriptEnabled(true);// 设置WebView属性,能够执行Javascript脚本
        // 设置WebView是否显示缩放按钮、是否支持缩放
        ws.setUseWideViewPort(false);
        ws.setBuiltInZoomControls(false);
        ws.setSupportZoom(false);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        //5.0及以上系统允许页面混合加载http和https的图片等被动内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page show http images and other passive content on API 21 and later.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // This client replaces the one set in bindViewData, so its onPageFinished is the one that
        // hides the loading dialog.
        wvLink.setWebViewClient(new DismissLoadingWebViewClient());
        //添加js交互接口类，并起别名 agent
        wvLink.addJavascriptInterface(this, "agent");
        wvLink.loadUrl(link);

        loadingDialog = new LoadingDialog(supportFragment.getActivity());
        // Shown after loadUrl starts and closed by onPageFinished; if the page never finishes, it
        // stays up until dismissed elsewhere.
        loadingDialog.show();
    }

    @JavascriptInterface
    public void setGiftAnswerData(String giftValveConfigId, String answer){
        // A null or zero-length id stops the submit with a toast before any JSON is built.
        if(ObjectUtils.isEmpty(giftValveConfigId)){
            ToastUtils.showLong("H5返回的giftValveConfigId为NUll");
            return;
        }
        if(ObjectUtils.isEmpty(answer)){
            ToastUtils.showLong("H5返回的answer为NUll");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gift_valve_config_id", giftValveConfigId);
            jsonObject.put("answer", new JSONArray(answer));
            jsonObject.put("receiver_id", receiverId);

            // The reply does not return here; it arrives later on handler as a message.
            HttpPostUtils.Invite.postGiftAnswer(supportFragment.getActivity(), supportFragment, supportFragment, jsonObject, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Bound to the looper of the thread that builds the dialog, so the reply callback runs on that
     * thread. Returning false also lets the default message handling run.
     */
    private Handler handler = new Handler(message -> {
        if(message.obj instanceof GiftAnswerBean.DataBean){
            GiftAnswerBean.DataBean data = (GiftAnswerBean.DataBean)message.obj;
            ToastUtils.showLong(data.getMsg());
            // Only status 1 moves on; any other status shows the server message and leaves the
            // questionnaire open.
            if(data.getStatus() == 1){
                ThroughQuestionnaireDialog throughQuestionnaireDialog = new ThroughQuestionnaireDialog(supportFragment.getActivity());
                ToastUtils.showLong(data.getMsg());
                throughQuestionnaireDialog.show();
                dismiss();
            }
        }else if(message.obj instanceof String){
            ToastUtils.showLong("提交内容失败");
        }
        return false;
    });

    private class DismissLoadingWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Guards against onPageFinished running before loadingDialog has been created.
            if(ObjectUtils.isNotEmpty(loadingDialog)){
                loadingDialog.dismiss();
            }
            super.onPageFinished(view, url);
        }
    }
}
