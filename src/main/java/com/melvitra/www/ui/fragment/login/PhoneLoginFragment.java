/*
 * Phone login by SMS code. Requesting a code for a validated number posts a send-SMS request; on
 * success it locks the number field and starts a countdown that disables the request link until it
 * ends. Tapping login validates the number and code, shows a loading dialog and passes a JSON body
 * to a LoginHelper whose callbacks dismiss the dialog. When the helper reports 30003, the typed
 * number and code are wrapped in a PhoneLoginBean and handed to a new RegisterFragment.
 * onDestroyView cancels the timer and dialog and releases the bindings made in
 * onCreateThisFragment.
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
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.login.PhoneLoginBean;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.fragment.register.RegisterFragment;
import com.melvitra.www.utils.HttpPostUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginFragment extends CommonBaseFragment {

    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.bt_login)
    TextView btLogin;
    @BindView(R.id.rl_goback)
    RelativeLayout rlGoback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private ToolsDownTimer toolsDownTimer;
    /**
     * Countdown length in milliseconds; with the 1000 ms tick in startDownTimer this gives about
     * 60 updates. Because it is public static, a change affects the next timer any instance
     * creates.
     */
    public static int countdown = 60000;
    /**
     * Created lazily by whichever request runs first and shared by the SMS and login paths; either
     * path recreates it after onDestroyView nulls it.
     */
    private LoadingDialog loadingDialog;
    Unbinder unbinder;

    /**
     * 初始化方法
     */
    public static PhoneLoginFragment newInstance() {
        // An empty Bundle is still attached, so getArguments() returns non-null for this fragment.
        Bundle args = new Bundle();
        PhoneLoginFragment fragment = new PhoneLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    /**
     * 创建
     */
    @Override
    protected void onCreateThisFragment() {
        // Must precede the two calls below, which use bound fields.
        unbinder = ButterKnife.bind(this, viewInflater);
        initTitleBarBack(rlGoback);
        tvTitle.setText(R.string.phone_number_login);
    }


    /**
     * One handler serves four views; the switch dispatches on view id.
     */
    @OnClick({R.id.bt_login, R.id.rl_goback, R.id.tv_get_verification_code, R.id.tv_password_to_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verification_code:
                postContactPublicSendSms();
                break;
            case R.id.tv_password_to_login:
                start(PasswordLoginFragment.newInstance());
                break;
            case R.id.bt_login:
                postLogin();
                break;
            case R.id.rl_goback:
                pop();
                break;
            default:
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void postContactPublicSendSms() {
        // Empty and malformed numbers get different toasts, and either one stops before the dialog
        // is shown or any request is sent.
        if (etPhoneNumber.getText().length()==0) {
            ToastUtils.showShort(R.string.enter_phone_number);
            return;
        } else if (!RegexUtils.isMobileExact((etPhoneNumber.getText()))){
            ToastUtils.showShort(R.string.enter_correct_phone_number);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", etPhoneNumber.getText().toString());
            jsonObject.put("event", "login");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(_mActivity);
        }
        loadingDialog.show();
        // On error only the dialog closes: no toast is shown here and no countdown starts, so the
        // link stays usable.
        HttpPostUtils.Public.postSendSms(activity, this, this, jsonObject.toString(), new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onError(int responseCode, String responseMessage) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String content) {
                ToastUtils.showLong("发送成功");
                loadingDialog.dismiss();
                // The countdown starts only after a successful send.
                startDownTimer();
            }
        });
    }

    /**
     * 验证码登录
     */
    private void postLogin() {
        // Unlike the SMS path, there is no separate empty-number check here; the format check runs
        // first.
        if (!RegexUtils.isMobileExact((etPhoneNumber.getText()))) {
            ToastUtils.showShort(R.string.enter_correct_phone_number);
            return;
        }
        if (TextUtils.isEmpty(etVerificationCode.getText())) {
            ToastUtils.showShort(R.string.enter_verification_code);
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("captcha", etVerificationCode.getText().toString());
            jsonObject.put("mobile", etPhoneNumber.getText().toString());
            jsonObject.put("type", "captcha");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Same lazy creation as in the SMS path, since either request may run first.
        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(_mActivity);
        }
        loadingDialog.show();

        // The dialog is already showing, and loginHelper's success or error closes it.
        loginHelper.sendHandlerMessage(jsonObject);

    }


    /**
     * 验证码倒计时的方法
     */
    private void startDownTimer() {
        //设置手机号失效，获取验证码按钮更换色值,短时间内设置不可点击状态
        etPhoneNumber.setEnabled(false);
        // Gray text and setClickable(false) mark the link inactive while the countdown runs.
        tvGetVerificationCode.setTextColor(getResources().getColor(R.color.colorGray2));
        tvGetVerificationCode.setClickable(false);

        // The timer is built once and restarted on later sends; only onDestroyView nulls it.
        if (ObjectUtils.isEmpty(toolsDownTimer)) {
            toolsDownTimer = new ToolsDownTimer(countdown, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // isAdded skips the text update for ticks that arrive after the fragment is
                    // detached.
                    if (isAdded()) {
                        // Integer division floors the seconds: 59400 ms left shows "(59) s".
                        tvGetVerificationCode.setText("(" + millisUntilFinished / 1000 + ") s");
                    }
                }

                @Override
                public void onFinish() {
                    etPhoneNumber.setEnabled(true);
                    //表示获取验证码按钮更换文字
                    tvGetVerificationCode.setText(R.string.get_verification_code);
                    tvGetVerificationCode.setClickable(true);
                }
            };
        }
        toolsDownTimer.start();
    }


    private LoginHelper loginHelper = new LoginHelper() {
        @Override
        public SupportFragment getSupperFragment() {
            return PhoneLoginFragment.this;
        }

        @Override
        public void success() {
            loadingDialog.dismiss();
        }

        @Override
        public void error(int responseCode, String responseMessage) {
            // Codes other than 30003 go to the shared HttpPostUtils error handler.
            if (responseCode != 30003) {
                HttpPostUtils.responceError(_mActivity, PhoneLoginFragment.this, responseCode, responseMessage);
            }else {
                // For 30003, the entered number and code are put in a PhoneLoginBean and bound to
                // RegisterFragment before it is started.
                PhoneLoginBean bean = new PhoneLoginBean();
                RegisterFragment fragment = RegisterFragment.newInstance();

                bean.setCaptcha(etVerificationCode.getText().toString());
                bean.setMobile(etPhoneNumber.getText().toString());
                fragment.bindLoginBean(bean);
                start(fragment);
            }
            // Dismissal runs after either branch, including after start has pushed
            // RegisterFragment.
            loadingDialog.dismiss();
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled so later ticks and onFinish do not reach views that unbind is
        // about to null.
        if (ObjectUtils.isNotEmpty(toolsDownTimer)) {
            toolsDownTimer.cancel();
            toolsDownTimer = null;
        }
        // The dialog is dismissed, cancelled and dropped; a request made after the view is
        // recreated builds a fresh one.
        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }
        // Unbind runs last and throws on a second call.
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_phone_login;
    }
}
