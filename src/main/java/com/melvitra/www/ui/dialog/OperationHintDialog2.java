/*
 * Shows a hint with positive and negative buttons through the CommonBaseDialog lifecycle:
 * getLayoutRes supplies the layout, initView copies the stored texts into it, and initListener
 * wires both buttons to close and then call their optional callback. Setters only store values, so
 * texts must be set before initView runs; later calls leave the shown labels unchanged.
 */
package com.melvitra.www.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.access.common.app.CommonBaseDialog;
import com.melvitra.www.R;

/**
 * 提示框：提示文字，左右两个按钮，点击后关闭
 */
public class OperationHintDialog2 extends CommonBaseDialog {

    private String hintMessage;
    /**
     * Labels fall back to these literals when no setter supplies one; the hint has no default and
     * shows as empty text if unset.
     */
    private String positiveText = "确定";
    private String negativeText = "取消";
    private OnClickCallback positiveClick;
    private OnClickCallback negativeClick;

    public OperationHintDialog2(Activity activity) {
        super(activity);
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }

    public void setPositiveClick(String positiveText, OnClickCallback positiveClick) {
        this.positiveText = positiveText;
        this.positiveClick = positiveClick;
    }

    /**
     * Changes only the label and keeps any negative callback already set.
     */
    public void setNegativeClick(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setNegativeClick(String negativeText, OnClickCallback negativeClick) {
        this.negativeText = negativeText;
        this.negativeClick = negativeClick;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_operation_hint2;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_hint)).setText(hintMessage);
        ((TextView) findViewById(R.id.tv_positive)).setText(positiveText);
        ((TextView) findViewById(R.id.tv_negative)).setText(negativeText);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Callbacks are read at tap time, so unlike the texts they may be set after the dialog is
        // built.
        findViewById(R.id.tv_positive).setOnClickListener(v -> {
            dismiss();
            if (positiveClick != null) {
                positiveClick.onClick();
            }
        });
        findViewById(R.id.tv_negative).setOnClickListener(v -> {
            dismiss();
            if (negativeClick != null) {
                negativeClick.onClick();
            }
        });
    }

    public interface OnClickCallback {
        void onClick();
    }
}
