/*
 * Confirmation before spending to view a goddess's contact details. It reuses the generic hint
 * layout, relabels its buttons as confirm and cancel, and shows whatever price text bindPriceHint
 * is given.
 */
package com.melvitra.www.ui.dialog.im;

import android.content.Context;
import android.widget.TextView;

import com.melvitra.www.R;
import com.melvitra.www.base.BaseDialog;

/**
 * 查看女神联系方式前的消费确认
 */
public class SeeGoddessContactDialog extends BaseDialog {

    private PositiveClick positiveClick;

    public interface PositiveClick {
        void onPositiveClick();
    }

    public SeeGoddessContactDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.dialog_hint);
        TextView tvPositive = findViewById(R.id.tv_positive);
        TextView tvNegative = findViewById(R.id.tv_negative);
        tvPositive.setText(R.string.determine);
        tvNegative.setText(R.string.cancel);
        tvNegative.setOnClickListener(v -> dismiss());
        // Dismisses first, then notifies. With no PositiveClick set, confirming only closes the
        // dialog.
        tvPositive.setOnClickListener(v -> {
            dismiss();
            if (positiveClick != null) {
                positiveClick.onPositiveClick();
            }
        });
    }

    /**
     * Overwrites the hint text as given, and can be called before or after show.
     */
    public void bindPriceHint(String priceHint) {
        ((TextView) findViewById(R.id.tv_hint)).setText(priceHint);
    }

    public void setPositiveClick(PositiveClick positiveClick) {
        this.positiveClick = positiveClick;
    }
}
