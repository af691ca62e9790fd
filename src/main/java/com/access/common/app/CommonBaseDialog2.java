/*
 * Dialog base whose window is placed and sized by overridable hooks. By default the window is full
 * width, as tall as its content and centred. createThisDialog runs only once the window is
 * configured.
 */
package com.access.common.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base dialog with its window's gravity and size from getGravity, getWidth and getHeight;
 * createThisDialog runs on create, after the window is set up.
 */
public abstract class CommonBaseDialog2 extends Dialog {

    public CommonBaseDialog2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before the content is set, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(bindLayoutId());
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(getGravity());
        // setLayout takes pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants that the
        // defaults return.
        window.setLayout(getWidth(), getHeight());
        createThisDialog();
    }

    protected abstract int bindLayoutId();

    /**
     * Override this to place the window elsewhere, for example Gravity.BOTTOM for a panel at the
     * foot of the screen.
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }

    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected abstract void createThisDialog();
}
