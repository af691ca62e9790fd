/*
 * One click listener serves both buttons. It checks the phone number, then either requests a
 * bindtel SMS code or submits the phone and captcha to BINDING_TEL. A successful send disables the
 * code button and runs a 60-second countdown. A successful bind clears the force-bind flag, saves
 * the number in the stored user data and closes the dialog; that is the only dismiss call in this
 * class.
 */
package com.melvitra.www.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.access.common.app.CommonBaseDialog2;
import com.access.common.tools.ToolsDownTimer;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 强制绑定手机号：没有手机号的账号登录后必须先绑定，绑定前不能关闭。
 */
public class BindMobilePhoneNumberDialog extends CommonBaseDialog2 {

    private Activity activity;
    private SupportFragment tagFragment;
    /**
     * tagFragment and jumpFragment are only passed through to HttpPostUtils.
     */
    private SupportFragment jumpFragment;
    private EditText etPhoneNumber, etVerificationCode;
    private TextView tvGetVerificationCode;
    private ToolsDownTimer downTimer;

    public BindMobilePhoneNumberDialog(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment) {
        super(activity);
        this.activity = activity;
        this.tagFragment = tagFragment;
        this.jumpFragment = jumpFragment;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.dialog_bind_mobile_phone_number;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void createThisDialog() {
        etPhoneNumber = findViewById(R.id.et_phone_number);
        etVerificationCode = findViewById(R.id.et_verification_code);
        tvGetVerificationCode = findViewById(R.id.tv_get_verification_code);
        // Both views share clickListener and are debounced, so quick repeated taps don't send
        // duplicate requests.
        ClickUtils.applyGlobalDebouncing(tvGetVerificationCode, clickListener);
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_confirm), clickListener);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private View.OnClickListener clickListener = view -> {
        // The phone check runs first for both buttons, so neither a code request nor a bind is
        // sent for a number RegexUtils rejects.
        if (!RegexUtils.isMobileExact(etPhoneNumber.getText())) {
            ToastUtils.showShort(R.string.enter_correct_phone_number);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", etPhoneNumber.getText().toString());
            // The code button adds event bindtel and returns here. Only the confirm button goes on
            // to the captcha check and the bind request.
            if (view.getId() == R.id.tv_get_verification_code) {
                jsonObject.put("event", "bindtel");
                postSendSms(jsonObject);
                return;
            }
            if (ObjectUtils.isEmpty(etVerificationCode.getText())) {
                ToastUtils.showShort(R.string.enter_verification_code);
                return;
            }
            jsonObject.put("captcha", etVerificationCode.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.postErrorHandling(true, activity, tagFragment, jumpFragment, ConstantUtils.Url.BINDING_TEL, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ChuYuOlUserData userData = ChuYuOlUserData.newInstance();
                // forceBindTel 0 and the new number are written to the stored user data before the
                // dialog closes.
                userData.setForceBindTel(0);
                userData.setBindTel(etPhoneNumber.getText().toString());
                userData.saveData();
                ToastUtils.showShort("绑定成功");
                dismiss();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    };

    private void postSendSms(JSONObject jsonObject) {
        HttpPostUtils.Public.postSendSms(activity, tagFragment, jumpFragment, jsonObject.toString(), new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String content) {
                ToastUtils.showShort("发送成功");
                // Disabling clicks stops a second code request while the countdown runs; onFinish
                // turns them back on.
                tvGetVerificationCode.setClickable(false);
                // The timer is built once and restarted on every later successful send.
                if (ObjectUtils.isEmpty(downTimer)) {
                    downTimer = new ToolsDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Seconds use integer division: for example, 59,400 ms left shows (59)
                            // s.
                            tvGetVerificationCode.setText("(" + millisUntilFinished / 1000 + ") s");
                        }

                        @Override
                        public void onFinish() {
                            tvGetVerificationCode.setText(R.string.get_verification_code);
                            tvGetVerificationCode.setClickable(true);
                        }
                    };
                }
                downTimer.start();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling here stops ticks from updating the view after the dialog has closed.
        if (ObjectUtils.isNotEmpty(downTimer)) {
            downTimer.cancel();
        }
    }
}
