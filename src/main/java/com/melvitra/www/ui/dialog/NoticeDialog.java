/*
 * Shows a notice with a single button that closes the dialog; the text view is kept so setNotice
 * can replace the message when the dialog is reused.
 */
package com.melvitra.www.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.melvitra.www.R;
import com.melvitra.www.base.BaseDialog;

/**
 * A notice with one button that closes it.
 */
public class NoticeDialog extends BaseDialog {
    private final TextView tvNotice;

    public NoticeDialog(Context context, String notice) {
        super(context, R.style.BaseDialog, R.layout.dialog_notice);
        tvNotice = findViewById(R.id.tv_notice);
        tvNotice.setText(notice);
        findViewById(R.id.tv_positive).setOnClickListener(v -> dismiss());
    }

    public void setNotice(String notice) {
        tvNotice.setText(notice);
    }
}
