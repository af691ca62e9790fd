/*
 * Gives the app's dialogs one constructor that takes a theme resource and a layout resource
 * together.
 */
package com.melvitra.www.base;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog with the given style whose layout is set at once, so its views can be looked up
 * before it is shown.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int style, int layout) {
        // The style goes to Dialog's constructor because a dialog's theme is fixed once it is
        // created.
        super(context, style);
        setContentView(layout);
    }
}
