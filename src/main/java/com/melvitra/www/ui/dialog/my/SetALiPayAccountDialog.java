/*
 * Collects an account name, an account number and an SMS verification code, checks them, and hands
 * them to a bound callback as a SaveALiPayDepositData. The phone number shown comes from
 * ChuYuOlUserData, and a code can be requested only while that number is not empty. Requesting a
 * code posts an SMS request with event "save_alipay". On success, a 60-second countdown replaces
 * the button text and keeps the button unclickable until it ends. The dialog submits nothing
 * itself; saving the account is up to the callback.
 */
package com.melvitra.www.ui.dialog.my;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.access.common.app.CommonBaseDialog2;
import com.access.common.tools.ToolsDownTimer;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.member.SaveALiPayDepositData;
import com.melvitra.www.http.HttpInterface;
import com.melvitra.www.http.InterfacePublic;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.HttpPostUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class SetALiPayAccountDialog extends CommonBaseDialog2 {
    /**
     * Public and may be null; confirm builds the data and dismisses only when it is set.
     */
    public SetALiPayAccountDialogCallback setALiPayAccountDialogCallback;

    public interface SetALiPayAccountDialogCallback {
        void clickTvConfirm(SaveALiPayDepositData saveALiPayDepositData);

        void clickTvCancel();
    }


    @Override
    protected int bindLayoutId() {
        return R.layout.dialog_set_a_li_pay_account;
    }

    /**
     * Created on the first successful code request and reused by every later one.
     */
    private ToolsDownTimer getVerificationCodeDownTimer;

    private EditText etDrawALiPayName, etDrawALiPaySn, etCaptcha;
    private TextView tvGetVerificationCode;

    private SupportFragment fragment;

    public SetALiPayAccountDialog(SupportFragment fragment) {
        super(fragment.getContext());
        this.fragment = fragment;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void createThisDialog() {
        // The input fields are looked up further down in this method, and the listener reads them
        // on confirm, so it depends on this method having run.
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_confirm), clickListener);
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_cancel), clickListener);

        tvGetVerificationCode = findViewById(R.id.tv_get_verification_code);
        ClickUtils.applyGlobalDebouncing(tvGetVerificationCode, clickListener);

        TextView tvMobile = findViewById(R.id.tv_mobile);
        // Shows the bound number as it is when the dialog is created; the text is not refreshed
        // while the dialog stays open.
        tvMobile.setText(ChuYuOlUserData.newInstance().getBindTel());

        etDrawALiPayName = findViewById(R.id.et_draw_a_li_pay_name);
        etDrawALiPaySn = findViewById(R.id.et_draw_a_li_pay_sn);
        etCaptcha = findViewById(R.id.et_captcha);
    }

    /**
     * Confirm checks the fields in a fixed order (name, account, bound phone, code) and stops at
     * the first failure with one toast. Each text is trimmed first, so input made only of spaces
     * counts as empty.
     */
    private View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.tv_confirm:
                String etDrawALiPayNameText = etDrawALiPayName.getText().toString().trim();
                if (ObjectUtils.isEmpty(etDrawALiPayNameText)) {
                    ToastUtils.showShort(StringUtils.getString(R.string.enter_name_of_alipay));
                    return;
                }

                String etDrawALiPaySnText = etDrawALiPaySn.getText().toString().trim();
                if (ObjectUtils.isEmpty(etDrawALiPaySnText)) {
                    ToastUtils.showShort(StringUtils.getString(R.string.enter_alipay_account));
                    return;
                }

                // The bound number is read fresh from ChuYuOlUserData here, not taken from the
                // text shown in tvMobile.
                if (ObjectUtils.isEmpty(ChuYuOlUserData.newInstance().getBindTel())) {
                    ToastUtils.showShort(StringUtils.getString(R.string.bind_phone_number));
                    return;
                }

                String etCaptchaText = etCaptcha.getText().toString().trim();
                if (ObjectUtils.isEmpty(etCaptchaText)) {
                    ToastUtils.showShort(StringUtils.getString(R.string.enter_verification_code));
                    return;
                }

                // Without a bound callback, valid input is dropped and the dialog stays open.
                if (ObjectUtils.isNotEmpty(setALiPayAccountDialogCallback)) {
                    SaveALiPayDepositData saveALiPayDepositData = new SaveALiPayDepositData();
                    saveALiPayDepositData.setDrawALiPayName(etDrawALiPayNameText);
                    saveALiPayDepositData.setDrawALiPaySn(etDrawALiPaySnText);
                    saveALiPayDepositData.setCaptcha(etCaptchaText);
                    setALiPayAccountDialogCallback.clickTvConfirm(saveALiPayDepositData);
                    dismiss();
                }
                break;
            case R.id.tv_get_verification_code:
                if (ObjectUtils.isEmpty(ChuYuOlUserData.newInstance().getBindTel())) {
                    ToastUtils.showShort(StringUtils.getString(R.string.bind_phone_number));
                    return;
                }

                postSendSms();
                break;
            case R.id.tv_cancel:
                // Cancel always dismisses, whether or not a callback is bound.
                if (ObjectUtils.isNotEmpty(setALiPayAccountDialogCallback)) {
                    setALiPayAccountDialogCallback.clickTvCancel();
                }
                dismiss();
                break;
        }
    };

    public void bindSetALiPayAccountDialogCallback(SetALiPayAccountDialogCallback setALiPayAccountDialogCallback) {
        this.setALiPayAccountDialogCallback = setALiPayAccountDialogCallback;
    }

    /**
     * Only the event name goes into the params. Errors are passed to
     * HttpInterface.handlingErrorCode along with the fragment, and the countdown starts only on
     * success.
     */
    private void postSendSms() {
        JSONObject params = new JSONObject();
        try {
            params.put("event", "save_alipay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InterfacePublic.postSendSms(params, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onError(int code, String message) {
                HttpInterface.handlingErrorCode(fragment, code, message);
            }

            @Override
            public void onSuccess(String message) {
                starGetVerificationCodeDownTimer();
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * The first call builds a timer of 60,000 ms that ticks every 1,000 ms. Later calls cancel and
     * restart that same timer, so the count begins again at the full length.
     */
    private void starGetVerificationCodeDownTimer() {
        // The button rests while the countdown runs, so a tap cannot send another code.
        tvGetVerificationCode.setClickable(false);
        if (ObjectUtils.isEmpty(getVerificationCodeDownTimer)) {
            getVerificationCodeDownTimer = new ToolsDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left: with 59,400 ms remaining, integer division gives
                    // 59.
                    tvGetVerificationCode.setText(String.valueOf(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    tvGetVerificationCode.setText(StringUtils.getString(R.string.get_verification_code));
                    // Makes the button clickable again; it was disabled when the countdown began.
                    tvGetVerificationCode.setClickable(true);
                }
            }.start();
        } else {
            getVerificationCodeDownTimer.cancel();
            getVerificationCodeDownTimer.start();
        }
    }
}
