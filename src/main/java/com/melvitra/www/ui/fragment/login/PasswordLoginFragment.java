/*
 * Password login screen. Tapping login validates the mobile number and password, builds a JSON
 * body and hands it to a LoginHelper. A progress dialog stays up until the helper reports success
 * or error. Views are bound through ButterKnife in onCreateThisFragment, and that Unbinder and the
 * dialog are released in onDestroyView. The forgot-password link pushes ForgetPasswordFragment,
 * and back navigation pops this fragment.
 */
package com.melvitra.www.ui.fragment.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsKeyboard;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordLoginFragment extends CommonBaseFragment {

    private static final int REGISTER_TYPE = 2;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.rl_goback)
    RelativeLayout rlGoback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Created per view in onCreateThisFragment and nulled in onDestroyView; the helper's success
     * and error callbacks dismiss it.
     */
    private ProgressDialog progressDialog;

    Unbinder unbinder;

    @Override
    protected void onCreateThisFragment() {
        // Binding must come first, since initTitleBarBack and setText below use fields that are
        // null until bind fills them from viewInflater.
        unbinder = ButterKnife.bind(this, viewInflater);
        initTitleBarBack(rlGoback);
        tvTitle.setText(R.string.password_to_login);

        progressDialog = new ProgressDialog(_mActivity);
        progressDialog.setMessage("加载中...");
    }

    @OnClick({R.id.bt_login, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        // Both click targets share this method, so the view id picks the branch; ids that are not
        // listed reach default and do nothing.
        switch (view.getId()) {
            case R.id.bt_login:
                postLogin();
                break;
            case R.id.tv_forget_password:
                ToolsKeyboard.hideSoftInput(_mActivity);
                start(ForgetPasswordFragment.newInstance());
                break;
            default:
                break;
        }
    }


    private void postLogin() {
        ToolsKeyboard.hideSoftInput(_mActivity);
        // Checks run in order and stop at the first failure: empty phone, then empty password,
        // then phone format. An empty phone therefore shows the enter-number toast rather than the
        // format one.
        if (TextUtils.isEmpty(etPhoneNumber.getText())) {
            ToastUtils.showShort(R.string.enter_phone_number);
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText())) {
            ToastUtils.showShort(R.string.enter_password);
            return;
        }
        if (!RegexUtils.isMobileExact((etPhoneNumber.getText()))) {
            ToastUtils.showShort(R.string.enter_correct_phone_number);
            return;
        }
        // If put throws, the exception is only printed and the partly filled object is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", etPhoneNumber.getText().toString());
            jsonObject.put("password", etPassword.getText().toString());
            jsonObject.put("type", "password");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request goes through loginHelper, and the dialog shown next is closed by success or
        // error below.
        loginHelper.sendHandlerMessage(jsonObject);
        progressDialog.show();
    }

    public static PasswordLoginFragment newInstance() {
        return new PasswordLoginFragment();
    }

    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    /**
     * Field initializer: the anonymous helper is built with the fragment and reaches back to it
     * for navigation through getSupperFragment.
     */
    private LoginHelper loginHelper = new LoginHelper() {
        @Override
        public SupportFragment getSupperFragment() {
            return PasswordLoginFragment.this;
        }

        @Override
        public void success() {
            progressDialog.dismiss();
        }

        @Override
        public void error(int responseCode, String responseMessage) {
            progressDialog.dismiss();
            // Any code other than 30003 shows the server's message as is; for 30003 the code shows
            // a long not-registered notice and pops this screen.
            if (responseCode != 30003) {
                ToastUtils.showShort(responseMessage);
            }else {
                ToastUtils.showLong("该手机号未注册，请先注册");
                pop();
            }
        }
    };


    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks the back press as handled once this fragment is popped.
        pop();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This null check skips a dialog that is already gone; the dialog is cancelled so it does
        // not outlive the view.
        if (ObjectUtils.isNotEmpty(progressDialog)){
            progressDialog.cancel();
            progressDialog = null;
        }
        // Unbind runs last; it throws on a second call, so this relies on onDestroyView running
        // once per bind.
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_password_login;
    }
}
