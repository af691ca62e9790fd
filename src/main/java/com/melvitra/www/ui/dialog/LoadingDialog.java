/*
 * Wraps the loading layout in a plain Dialog styled with BaseDialog; it has no buttons, so callers
 * dismiss it.
 */
package com.melvitra.www.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.melvitra.www.R;

/**
 * A spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_loading);
    }
}
