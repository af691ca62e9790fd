/*
 * Hosts the login flow, with LoginWaysFragment loaded as the root of the layout's container. It
 * passes activity results to the Umeng share API and releases that API when destroyed. On create
 * it also logs the app's SHA-256, SHA-1 and MD5 signing signatures and closes SplashActivity. Back
 * presses pop fragments as usual, but a press at the bottom of the fragment stack closes every
 * activity.
 */
package com.melvitra.www.ui.activity;

import android.content.Intent;

import com.access.common.app.CommonBaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jaeger.library.StatusBarUtil;
import com.melvitra.www.R;
import com.melvitra.www.ui.fragment.login.LoginWaysFragment;
import com.umeng.socialize.UMShareAPI;

import me.yokeyword.fragmentation.SupportActivity;

public class LoginActivity extends CommonBaseActivity {


    @Override
    protected int bindLayoutId() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        return R.layout.activity_login;
    }

    @Override
    protected void onCreateThisActivity() {
        loadRootFragment(R.id.fl_container, LoginWaysFragment.newInstance());
        // Each digest is logged four ways: without colons and with them, each in upper and lower
        // case.
        String appSignaturesSHA256 = AppUtils.getAppSignaturesSHA256().toString();
        LogUtils.e("SHA256:", appSignaturesSHA256.replace(":", "").toUpperCase(),
                appSignaturesSHA256.replace(":", "").toLowerCase(),
                appSignaturesSHA256.toUpperCase(), appSignaturesSHA256.toLowerCase());
        String appSignaturesSHA1 = AppUtils.getAppSignaturesSHA1().toString();
        LogUtils.e("SHA1:", appSignaturesSHA1.replace(":", "").toUpperCase(),
                appSignaturesSHA1.replace(":", "").toLowerCase(),
                appSignaturesSHA1.toUpperCase(), appSignaturesSHA1.toLowerCase());
        String appSignaturesMD5 = AppUtils.getAppSignaturesMD5().toString();
        LogUtils.e("MD5:", appSignaturesMD5.replace(":", "").toUpperCase(),
                appSignaturesMD5.replace(":", "").toLowerCase(),
                appSignaturesMD5.toUpperCase(), appSignaturesMD5.toLowerCase());
        ActivityUtils.finishActivity(SplashActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share API gets every result so that third-party login or sharing started from a
        // fragment receives its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing in onDestroy pairs with the UMShareAPI.get(this) calls made during this
        // activity's life.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressedSupport() {
        // The depth is read before super handles the press, because popping changes the count.
        // With one entry or none, the press leaves the root fragment, and all activities are then
        // finished.
        boolean atRoot = getSupportFragmentManager().getBackStackEntryCount() <= 1;
        super.onBackPressedSupport();
        if (atRoot) ActivityUtils.finishAllActivities();
    }

    @Override
    protected SupportActivity getActivity() {
        return this;
    }
}
