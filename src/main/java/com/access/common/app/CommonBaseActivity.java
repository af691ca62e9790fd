/*
 * Base activity that sets its layout and runs a subclass hook on create. It also offers back
 * handling that pops fragments first and, at the root, asks for a second press before leaving.
 */
package com.access.common.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base activity: sets the layout from bindLayoutId, then calls onCreateThisActivity.
 */
public abstract class CommonBaseActivity extends SupportActivity {
    protected Activity activity;
    protected Context context;
    /**
     * Time of the last back press at the root, compared in exitApp. It starts at zero, so the
     * first root press always shows the toast.
     */
    private long lastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields come from the subclass's getActivity and are set before setContentView, so
        // the hook can use them.
        activity = getActivity();
        context = getActivity();
        setContentView(bindLayoutId());
        onCreateThisActivity();
    }

    protected abstract int bindLayoutId();

    protected abstract void onCreateThisActivity();

    protected abstract SupportActivity getActivity();

    /**
     * Pops the top screen while there is one above the root; at the root a second back press
     * within two seconds leaves the app.
     */
    protected void exitApp() {
        // More than one entry means a screen sits above the root. With exactly one entry the root
        // is never popped.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else if (System.currentTimeMillis() - lastBackTime > 2000) {
            lastBackTime = System.currentTimeMillis();
            ToastUtils.showShort("再按一次退出");
        } else {
            AppUtils.exitApp();
        }
    }
}
