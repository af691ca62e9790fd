/*
 * Shows a message with a confirm and a cancel button, looking up all three views in the
 * constructor so the setters take effect at once.
 */
package com.melvitra.www.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.melvitra.www.R;
import com.melvitra.www.base.BaseDialog;

/**
 * A message with a confirm and a cancel button; confirm runs the determine click and closes.
 */
public class HintDialog extends BaseDialog {
    private final TextView tvHint;
    private final TextView tvPositive;
    private final TextView tvNegative;
    private HintCallBack hintCallBack;

    public interface HintCallBack {
        void determineClick();
    }

    public HintDialog(Context context, String hint) {
        // Defaults the button labels to the determine and cancel string resources.
        this(context, hint, context.getString(R.string.determine), context.getString(R.string.cancel));
    }

    public HintDialog(Context context, String hint, String positive, String negative) {
        super(context, R.style.BaseDialog, R.layout.dialog_hint);
        tvHint = findViewById(R.id.tv_hint);
        tvPositive = findViewById(R.id.tv_positive);
        tvNegative = findViewById(R.id.tv_negative);
        setHint(hint, positive, negative);
        // Cancel only closes; there is no callback for it.
        tvNegative.setOnClickListener(v -> dismiss());
        // Reads hintCallBack at tap time, so setDetermineClick may be called any time before the
        // tap; a null callback just closes.
        tvPositive.setOnClickListener(v -> {
            dismiss();
            if (hintCallBack != null) hintCallBack.determineClick();
        });
    }

    /**
     * Changes only the message; the button labels keep their current text.
     */
    public void setHint(String hint) {
        tvHint.setText(hint);
    }

    public void setHint(String hint, String positive, String negative) {
        tvHint.setText(hint);
        tvPositive.setText(positive);
        tvNegative.setText(negative);
    }

    public void setDetermineClick(HintCallBack hintCallBack) {
        this.hintCallBack = hintCallBack;
    }
}
