/*
 * Prompts for a VIP upgrade with an upgrade and a close button. Two callback styles exist side by
 * side: OnUpgradeCallBack covers only the upgrade tap, while OpenVipDialogCallback covers both
 * buttons; either, both or neither may be set.
 */
package com.melvitra.www.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.melvitra.www.R;
import com.melvitra.www.base.BaseDialog;

/**
 * Asks the member to become a VIP: upgrade or close.
 */
public class OpenVipDialog extends BaseDialog {
    private final TextView tvContent;
    private OnUpgradeCallBack onUpgradeCallBack;
    private OpenVipDialogCallback openVipDialogCallback;

    public interface OnUpgradeCallBack {
        void onUpgradeClick();
    }

    public interface OpenVipDialogCallback {
        void clickUpVipLevel();

        void clickDismiss();
    }

    public OpenVipDialog(Context context) {
        // Without explicit content the open_vip_hint string resource is shown.
        this(context, context.getString(R.string.open_vip_hint));
    }

    public OpenVipDialog(Context context, String content) {
        super(context, R.style.BaseDialog, R.layout.dialog_open_vip);
        tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);
        // Closes first, then runs onUpgradeCallBack before clickUpVipLevel when both are set.
        findViewById(R.id.tv_upgrade).setOnClickListener(v -> {
            dismiss();
            if (onUpgradeCallBack != null) onUpgradeCallBack.onUpgradeClick();
            if (openVipDialogCallback != null) openVipDialogCallback.clickUpVipLevel();
        });
        // The close button reports only to OpenVipDialogCallback; OnUpgradeCallBack has no close
        // hook.
        findViewById(R.id.tv_dismiss).setOnClickListener(v -> {
            dismiss();
            if (openVipDialogCallback != null) openVipDialogCallback.clickDismiss();
        });
    }

    /**
     * Replaces the message directly, since the view was found in the constructor.
     */
    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setOnUpgradeClick(OnUpgradeCallBack onUpgradeCallBack) {
        this.onUpgradeCallBack = onUpgradeCallBack;
    }

    public void setOpenVipDialogCallback(OpenVipDialogCallback openVipDialogCallback) {
        this.openVipDialogCallback = openVipDialogCallback;
    }
}
