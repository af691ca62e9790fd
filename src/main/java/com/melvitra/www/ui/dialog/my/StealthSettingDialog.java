/*
 * Non-cancelable prompt for turning on stealth mode. Only its confirm and cancel buttons close it,
 * and each reports the choice through the optional callback after dismissing.
 */
package com.melvitra.www.ui.dialog.my;

import android.content.Context;
import android.widget.TextView;

import com.melvitra.www.R;
import com.melvitra.www.base.BaseDialog;

/**
 * 隐身设置提示：确定开启 / 取消
 */
public class StealthSettingDialog extends BaseDialog {
    private final TextView tvStealthHint;
    private StealthSettingCallBack stealthSettingCallBack;

    public interface StealthSettingCallBack {
        void clickConfirm();

        void clickCancel();
    }

    public StealthSettingDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.dialog_stealth_setting);
        // Back presses and outside taps do nothing, so every close goes through one of the two
        // buttons and their callbacks.
        setCancelable(false);
        tvStealthHint = findViewById(R.id.tv_stealth_hint);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (stealthSettingCallBack != null) stealthSettingCallBack.clickConfirm();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (stealthSettingCallBack != null) stealthSettingCallBack.clickCancel();
        });
    }

    public void bindStealthSettingCallBack(StealthSettingCallBack stealthSettingCallBack) {
        this.stealthSettingCallBack = stealthSettingCallBack;
    }

    public void setStealthHint(String hint) {
        // Safe to call before show, because the view is looked up once in the constructor.
        tvStealthHint.setText(hint);
    }
}
