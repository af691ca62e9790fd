/*
 * Shows a hint message with a positive and a negative button, both of which close the dialog
 * before running their optional callback. Views are found in the constructor, so every setter
 * updates the screen at once, before or after show.
 */
package com.melvitra.www.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.melvitra.www.R;
import com.melvitra.www.base.BaseDialog;

/**
 * 操作提示：一段提示语，确定与取消两个按钮，点任一按钮都会关闭
 */
public class OperationHintDialog extends BaseDialog {
    private final TextView tvHintMessage;
    private final TextView tvPositive;
    private final TextView tvNegative;
    private OnClickCallBack positiveCallBack;
    private OnClickCallBack negativeCallBack;

    public interface OnClickCallBack {
        void onClick();
    }

    public OperationHintDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.dialog_operation_hint);
        tvHintMessage = findViewById(R.id.tv_hint_message);
        tvPositive = findViewById(R.id.tv_positive);
        tvNegative = findViewById(R.id.tv_negative);
        tvPositive.setOnClickListener(v -> {
            dismiss();
            if (positiveCallBack != null) positiveCallBack.onClick();
        });
        tvNegative.setOnClickListener(v -> {
            dismiss();
            if (negativeCallBack != null) negativeCallBack.onClick();
        });
    }

    public void setHintMessage(String message) {
        tvHintMessage.setText(message);
    }

    /**
     * Sets the label and callback together; a null callback leaves the button as a plain close.
     */
    public void setPositiveClick(String text, OnClickCallBack callBack) {
        tvPositive.setText(text);
        positiveCallBack = callBack;
    }

    public void setNegativeClick(String text, OnClickCallBack callBack) {
        tvNegative.setText(text);
        negativeCallBack = callBack;
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setNegativeVisibility(int visibility) {
        tvNegative.setVisibility(visibility);
    }

    /**
     * The divider is controlled separately, so hiding the negative button leaves view_line visible
     * unless it is hidden here too.
     */
    public void setLineVisibility(int visibility) {
        findViewById(R.id.view_line).setVisibility(visibility);
    }
}
