/*
 * Shows the web page from the link argument under the given title, and can send an optional
 * Referer header. Navigations to URLs that do not begin with http or ftp and have a scheme and
 * host are handed to an installed app, and then this fragment pops. Other navigations stay in the
 * WebView. Page script can call checkIncome, shareToMale and shareToFemale on agent; each moves
 * its work to the UI thread. A loading dialog covers the page until it first finishes, and both
 * dialogs are cancelled when the view is destroyed.
 */
package com.melvitra.www.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlApplication;
import com.melvitra.www.entity.vassonic.SonicSessionClientImpl;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.ShareDialog;
import com.melvitra.www.ui.fragment.my.MyIncomeFragment;
import com.melvitra.www.ui.view.LollipopFixedWebView;
import com.tencent.sonic.sdk.SonicSession;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desc 这里用的是系统自带的WebView，不是腾讯自带的X5内核。这里就是用来查看超链接网页的
 */
public class LinkWebFragment extends CommonBaseFragment {
    @BindView(R.id.rl_goback)
    RelativeLayout rlGoback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wv_link)
    LollipopFixedWebView wvLink;

    /**
     * Created on the first share call and reused afterwards, with only its data updated.
     */
    private ShareDialog shareDialog;
    private LoadingDialog loadingDialog;

    private String url;
    Unbinder unbinder;

    /**
     * Opens the link without extra request headers.
     */
    public static LinkWebFragment newInstance(String link, String title) {
        Bundle args = new Bundle();
        args.putString("link", link);
        args.putString("title", title);
        LinkWebFragment fragment = new LinkWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument form, but the link is loaded with a Referer header set to this
     * value.
     */
    public static LinkWebFragment newInstance(String link, String title, String Referer) {
        Bundle args = new Bundle();
        args.putString("link", link);
        args.putString("title", title);
        args.putString("Referer", Referer);
        LinkWebFragment fragment = new LinkWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SonicSessionClientImpl sonicSessionClient = null;
    private SonicSession sonicSession;


    @Override
    public int getLayout() {
        // getLayout runs before onCreateThisFragment, so the link is read from arguments first.
        url = getArguments().getString("link");

        return R.layout.fragment_web;
    }

    @Override
    protected void onCreateThisFragment() {
        unbinder = ButterKnife.bind(this, viewInflater);

        tvTitle.setText(getArguments().getString("title"));

        initTitleBarBack(rlGoback);
        initWebSetting();
    }

    private void initWebSetting() {
        WebSettings ws = wvLink.getSettings();
        // Uses the same settings as the questionnaire dialog: scripts on, zoom off, single-column
        // layout.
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
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Both overrides route through openApp. The request overload is used on newer API levels
        // and the string overload on older ones. Returning true stops the WebView from loading the
        // URL.
        wvLink.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openApp(request.getUrl().toString()); //这里去打开指定的应用界面
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openApp(url); //这里去打开指定的应用界面
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Guards against onPageFinished arriving before loadingDialog has been assigned.
                if(ObjectUtils.isNotEmpty(loadingDialog)){
                    loadingDialog.dismiss();
                }
                super.onPageFinished(view, url);
            }
        });
        //添加js交互接口类，并起别名 agent
        wvLink.addJavascriptInterface(this, "agent");

        // Only a non-null Referer argument adds the header; an empty string still counts as
        // present and is sent.
        if (getArguments().getString("Referer") != null) {
            Map<String, String> head = new HashMap<>();
            head.put("Referer", getArguments().getString("Referer"));
            wvLink.loadUrl(getArguments().getString("link"), head);
        } else {
            wvLink.loadUrl(getArguments().getString("link"));
        }
        // The dialog appears after the load has started, and onPageFinished closes it.
        loadingDialog = new LoadingDialog(_mActivity);
        loadingDialog.show();
    }

    //js调用收益途径界面
    @JavascriptInterface
    public void checkIncome() {
        // Bridge methods run on a WebView thread, so fragment navigation is posted to the UI
        // thread.
        _mActivity.runOnUiThread(() -> start(MyIncomeFragment.newInstance()));
    }

    //js调用分享给男生
    @JavascriptInterface
    public void shareToMale() {
        _mActivity.runOnUiThread(() -> {
            // Builds the dialog once and reconfigures it with the same values on later calls, so
            // repeated taps do not stack dialogs.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(_mActivity, 1, 1);
            } else {
                shareDialog.updateData(1, 1);
            }
            shareDialog.show();
        });
    }

    //js调用分享给女生
    @JavascriptInterface
    public void shareToFemale() {
        _mActivity.runOnUiThread(() -> {
            // Same reuse as shareToMale; only the second value differs.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(_mActivity, 1, 2);
            } else {
                shareDialog.updateData(1, 2);
            }
            shareDialog.show();
        });
    }

    //微信:weixin://
    //QQ:mqqwpa://im
    //微博:sinaweibo://
    //判断是否安装
    private boolean isInstall(Intent intent) {
        // True when at least one activity can handle the intent as a default action, so
        // startActivity will not fail for lack of a handler.
        return ChuYuOlApplication.context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    private boolean openApp(String url) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        LogUtils.e("222", !url.startsWith("https"));
        LogUtils.e("111", !url.startsWith("http"));
        LogUtils.e("333", !url.startsWith("ftp"));
        LogUtils.e("444", url);
        if (!url.startsWith("http") && !url.startsWith("ftp")) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (isInstall(intent)) {
                    // Leaving the WebView to open the app also closes this page, and returning
                    // true cancels the WebView load.
                    _mActivity.startActivity(intent);
                    pop();
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back always closes the whole page instead of going back in the WebView history, and
        // returning true stops the activity from handling it.
        pop();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();

        if (shareDialog != null) {
            // The dialogs are cancelled and cleared so that neither stays attached to the activity
            // after this view is gone.
            shareDialog.cancel();
            shareDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
