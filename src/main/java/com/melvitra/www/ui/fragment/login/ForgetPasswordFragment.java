/*
 * Resets a forgotten password from a phone number, an SMS code and a new password, then returns to
 * the previous page. Tapping the code button checks the number and posts an SMS request. Only a
 * successful send starts the countdown, which locks the phone field and the code button until it
 * ends. Confirm checks all three fields, posts them to the reset URL, and pops this fragment on
 * success. The timer and the loading dialog are created lazily and released in onDestroyView.
 */
package com.melvitra.www.ui.fragment.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsDownTimer;
import com.access.common.tools.ToolsKeyboard;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码：手机号 + 短信验证码 + 新密码，成功后回到密码登录页。
 */
public class ForgetPasswordFragment extends CommonBaseFragment {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.rl_goback)
    RelativeLayout rlGoback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created on the first successful send and reused for later sends. Cancelled and cleared in
     * onDestroyView.
     */
    private ToolsDownTimer toolsDownTimer;
    /**
     * Built on the first SMS request and reused after that. Only the SMS flow shows it; the reset
     * request does not.
     */
    private LoadingDialog loadingDialog;
    Unbinder unbinder;

    public static ForgetPasswordFragment newInstance() {
        Bundle args = new Bundle();
        ForgetPasswordFragment fragment = new ForgetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    @Override
    protected void onCreateThisFragment() {
        // Must run before any bound view is touched. The returned Unbinder is kept so
        // onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, viewInflater);
        initTitleBarBack(rlGoback);
        tvTitle.setText(R.string.forget_password);
    }

    @OnClick({R.id.tv_get_verification_code, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verification_code:
                postSendSms();
                break;
            case R.id.bt_confirm:
                postForgetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void postSendSms() {
        // A number that fails the exact mobile check stops here, before any dialog or request, so
        // nothing needs dismissing.
        if (!RegexUtils.isMobileExact(etPhoneNumber.getText())) {
            ToastUtils.showShort(R.string.enter_correct_phone_number);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", etPhoneNumber.getText().toString());
            jsonObject.put("event", "forget");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(_mActivity);
        }
        loadingDialog.show();
        // onError only hides the dialog. The countdown starts only in onSuccess, so after a failed
        // send the code button stays enabled for a retry.
        HttpPostUtils.Public.postSendSms(_mActivity, this, this, jsonObject.toString(), new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onError(int responseCode, String responseMessage) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String content) {
                ToastUtils.showLong("发送成功");
                loadingDialog.dismiss();
                startDownTimer();
            }
        });
    }

    /**
     * 重置密码
     */
    private void postForgetPassword() {
        // Runs before the checks, so the keyboard closes even when a check fails and a toast is
        // shown.
        ToolsKeyboard.hideSoftInput(_mActivity);
        if (!RegexUtils.isMobileExact(etPhoneNumber.getText())) {
            ToastUtils.showShort(R.string.enter_correct_phone_number);
            return;
        }
        // The code and password are only checked for emptiness. Their length and format are left
        // to the server.
        if (TextUtils.isEmpty(etVerificationCode.getText())) {
            ToastUtils.showShort(R.string.enter_verification_code);
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText())) {
            ToastUtils.showShort(R.string.enter_new_password);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", etPhoneNumber.getText().toString());
            jsonObject.put("captcha", etVerificationCode.getText().toString());
            jsonObject.put("password", etPassword.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.postErrorHandling(true, _mActivity, this, this, ConstantUtils.Url.FORGET_PASSWORD, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showLong("密码已重置，请重新登录");
                // Leaves this page only after the server accepts the reset. On failure the entered
                // values stay so the user can correct them.
                pop();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * 验证码倒计时
     */
    private void startDownTimer() {
        // Keeps the number fixed and blocks further sends until onFinish re-enables both.
        etPhoneNumber.setEnabled(false);
        tvGetVerificationCode.setTextColor(getResources().getColor(R.color.colorGray2));
        tvGetVerificationCode.setClickable(false);
        if (ObjectUtils.isEmpty(toolsDownTimer)) {
            // Built only once. A later send calls start() on the same instance, which restarts the
            // full countdown.
            toolsDownTimer = new ToolsDownTimer(PhoneLoginFragment.countdown, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isAdded()) {
                        // Whole seconds come from integer division. For example, 59400 ms left
                        // shows "(59) s". The isAdded check skips ticks that arrive after the
                        // fragment is detached.
                        tvGetVerificationCode.setText("(" + millisUntilFinished / 1000 + ") s");
                    }
                }

                @Override
                public void onFinish() {
                    // Undoes every change made at the start of startDownTimer, so the next send
                    // begins from the same state.
                    etPhoneNumber.setEnabled(true);
                    tvGetVerificationCode.setText(R.string.get_verification_code);
                    tvGetVerificationCode.setTextColor(getResources().getColor(R.color.theme));
                    tvGetVerificationCode.setClickable(true);
                }
            };
        }
        toolsDownTimer.start();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks back as handled, so only this fragment is popped.
        pop();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before unbind. Otherwise a pending onTick or onFinish could run
        // against view fields that unbind has set to null.
        if (ObjectUtils.isNotEmpty(toolsDownTimer)) {
            toolsDownTimer.cancel();
            toolsDownTimer = null;
        }
        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_forget_password;
    }
}
