/*
 * Shows an incoming request during a call with the sender's avatar, nickname, hint and price
 * texts, a contact-type icon and two buttons. Every setter stores its value and calls refresh,
 * which does nothing until initView has set isCreated; initView then pushes all stored values to
 * the views in one pass. Setters may therefore be called before or after the dialog is built, and
 * each later call redraws everything.
 */
package com.melvitra.www.ui.dialog;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.access.common.app.CommonBaseDialog;
import com.access.common.tools.ToolsImage;
import com.melvitra.www.R;

/**
 * 通话中收到对方的请求（索要礼物、发送联系方式）
 */
public class ReceiveMadamRequestDialog extends CommonBaseDialog {

    private String hintMessage;
    private String hintPriceMessage;
    private int contactType;
    private String avatarUrl;
    private String nickName;
    private String positiveText;
    private String negativeText;
    private ReceiveMadamRequestDialogCallback callback;
    /**
     * Guards refresh against looking up views before the layout exists.
     */
    private boolean isCreated = false;

    public ReceiveMadamRequestDialog(Activity activity) {
        super(activity);
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
        refresh();
    }

    public void setHintPriceMessage(String hintPriceMessage) {
        this.hintPriceMessage = hintPriceMessage;
        refresh();
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
        refresh();
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        refresh();
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        refresh();
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        refresh();
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        refresh();
    }

    public void setReceiveMadamRequestDialogCallback(ReceiveMadamRequestDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Rewrites every view on each call, not just the changed one, so fields never set show as
     * empty text.
     */
    private void refresh() {
        if (!isCreated) {
            return;
        }
        ((TextView) findViewById(R.id.tv_hint)).setText(hintMessage);
        ((TextView) findViewById(R.id.tv_hint_price)).setText(hintPriceMessage);
        ((TextView) findViewById(R.id.tv_nickname)).setText(nickName);
        ((TextView) findViewById(R.id.tv_positive)).setText(positiveText);
        ((TextView) findViewById(R.id.tv_negative)).setText(negativeText);
        // contactType is used as a drawable resource id; 0 keeps whatever image the layout
        // declares.
        if (contactType != 0) {
            ((ImageView) findViewById(R.id.iv_contact_type)).setImageResource(contactType);
        }
        // The avatar reloads on every refresh, even when only a text field changed.
        ToolsImage.loadRadiusImage(findViewById(R.id.iv_avatar), avatarUrl);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_receive_madam_request;
    }

    @Override
    public void initView() {
        // Set before refresh, otherwise the guard would skip this first draw.
        isCreated = true;
        refresh();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        // Both buttons close first, then report to the callback, which may be null.
        findViewById(R.id.tv_positive).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.clickPositive();
            }
        });
        findViewById(R.id.tv_negative).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.clickNegative();
            }
        });
    }

    public interface ReceiveMadamRequestDialogCallback {
        void clickPositive();

        void clickNegative();
    }
}
