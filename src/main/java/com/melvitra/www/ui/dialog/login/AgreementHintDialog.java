/*
 * Shows a centered, full-width consent dialog whose text holds two tappable links, one to the
 * privacy agreement and one to the user agreement; each link opens a web page through the hosting
 * fragment and then closes the dialog. Tapping outside or pressing back does nothing, so the user
 * has to pick agree or disagree. Both buttons share one debounced listener. It records a flag in
 * ChuYuOlSystemData, tells the callback bound through bindAgreementHintDialogCallback, and saves
 * the data. The callback has to be bound before the user taps a button, or the buttons leave the
 * dialog open.
 */
package com.melvitra.www.ui.dialog.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.access.common.app.CommonBaseDialog2;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.melvitra.www.R;
import com.melvitra.www.ui.fragment.LinkWebFragment;
import com.melvitra.www.user.ChuYuOlSystemData;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * @describe 协议提示弹窗
 */
public class AgreementHintDialog extends CommonBaseDialog2 {

    /**
     * Link taps push the web page onto this fragment's stack, and its context is the one the
     * dialog is built with.
     */
    private SupportFragment supportFragment;
    /**
     * Stays null until bindAgreementHintDialogCallback is called; both button branches test it
     * before acting.
     */
    private AgreementHintDialogCallback agreementHintDialogCallback;

    @Override
    protected int bindLayoutId() {
        return R.layout.dialog_agreement_hint;
    }

    public AgreementHintDialog(SupportFragment supportFragment) {
        super(supportFragment.getContext());
        this.supportFragment = supportFragment;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void createThisDialog() {
        //隐私协议
        TextView tvAgreementHint = findViewById(R.id.tv_agreement_hint);
        // SpanUtils builds the text segment by segment: each append starts a new segment, and the
        // setters after it style only that segment, so the call order decides which words get
        // which color and which are clickable.
        SpanUtils spanUtils = SpanUtils.with(tvAgreementHint);
        spanUtils.append("您好，为保证您正常使用趣语APP各项功能及与小姐姐/小哥哥的通话，需要您先同意")
                .setForegroundColor(ColorUtils.getColor(R.color.c_ff333333))
                .append("《隐私协议》")
                .setForegroundColor(ColorUtils.getColor(R.color.theme))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Opens the privacy page in the app's own fragment stack, then dismisses
                        // the dialog.
                        supportFragment.start(LinkWebFragment.newInstance(" https://app.example/agreement/privacy.html", "隐私协议"));
                        dismiss();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Because super is not called, ClickableSpan's default styling, which sets
                        // the link color and turns on underlining, is skipped, so the theme color
                        // set on this segment stays.
                        ds.underlineColor = 0;
                    }
                })
                .append("和")
                .setForegroundColor(ColorUtils.getColor(R.color.c_ff333333))
                .append("《用户协议》")
                .setForegroundColor(ColorUtils.getColor(R.color.theme))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Same flow as the privacy link, for the user agreement page; the second
                        // argument is the title handed to LinkWebFragment.
                        supportFragment.start(LinkWebFragment.newInstance("https://app.example/agreement/user_agreement.html", "注册协议"));
                        dismiss();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.underlineColor = 0;
                    }
                })
                .append("哦， 否则将无法正常使用，感谢您的理解。")
                .setForegroundColor(ColorUtils.getColor(R.color.c_ff333333));
        tvAgreementHint.setText(spanUtils.create());


        //不同意
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_negative), clickListener);
        //同意
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_positive), clickListener);

        //点击空白处, 窗口不会消失 和返回操作
        setCanceledOnTouchOutside(false);
        // With both flags off, only the two buttons or a link tap close the dialog.
        setCancelable(false);
    }

    /**
     * Disagree stores true and agree stores false through setShowAgreementHintDialog. The flag,
     * the callback and dismiss run only when a callback is bound, and the flag is set before the
     * callback is called.
     */
    private View.OnClickListener clickListener = view -> {
        ChuYuOlSystemData systemData = ChuYuOlSystemData.newInstance();
        switch (view.getId()) {
            case R.id.tv_negative:
                if (ObjectUtils.isNotEmpty(agreementHintDialogCallback)) {
                    systemData.setShowAgreementHintDialog(true);
                    agreementHintDialogCallback.clickNegative();
                    dismiss();
                }
                break;
            case R.id.tv_positive:
                if (ObjectUtils.isNotEmpty(agreementHintDialogCallback)) {
                    systemData.setShowAgreementHintDialog(false);
                    agreementHintDialogCallback.clickPositive();
                    dismiss();
                }
                break;
        }
        // Runs after the switch on every click, even when no callback is bound and no flag was
        // changed.
        systemData.saveData();
    };

    public void bindAgreementHintDialogCallback(AgreementHintDialogCallback agreementHintDialogCallback) {
        this.agreementHintDialogCallback = agreementHintDialogCallback;
    }

    /**
     * Gets the user's choice; each method is called before the dialog dismisses itself.
     */
    public interface AgreementHintDialogCallback {
        /**
         * 点击 同意
         */
        void clickPositive();

        /**
         * 点击 不同意
         */
        void clickNegative();
    }
}
