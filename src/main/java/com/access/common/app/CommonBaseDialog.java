/*
 * Template for title-less dialogs. onCreate fixes the layout and the window, then calls the three
 * init hooks in a fixed order, so views exist before data is bound and listeners are attached.
 */
package com.access.common.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * Base dialog: on create it sets the layout, the window, then runs initView, initData and
 * initListener. Nothing runs in the constructor, so subclasses may set their fields after super.
 */
public abstract class CommonBaseDialog extends Dialog {

    public CommonBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutRes());
        // It is public and overridable, so a subclass can change the window further before its
        // views are initialised.
        setWindowManager();
        initView();
        initData();
        initListener();
    }

    public abstract int getLayoutRes();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /** A transparent window, so the layout's own background shows. */
    public void setWindowManager() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
