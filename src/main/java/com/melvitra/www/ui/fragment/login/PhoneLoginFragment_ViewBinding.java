/*
 * Binds PhoneLoginFragment's number and code fields, request-code link, login button, back row and
 * title into the fragment. Clicks on the request-code link, login button, back row and
 * password-login link go to onViewClicked through debouncing listeners. The four clickable views
 * are held here so unbind can remove their listeners. unbind clears the fragment's six bound
 * fields and throws if called again.
 */
package com.melvitra.www.ui.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class PhoneLoginFragment_ViewBinding implements Unbinder {
    private PhoneLoginFragment target;

    /**
     * One reference per clicked view; passwordToLoginView has no fragment field, so only this
     * binder holds it.
     */
    private View getVerificationCodeView;
    private View loginView;
    private View gobackView;
    private View passwordToLoginView;

    public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
        this.target = target;

        View view;
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        // The description names both the field and the method, so a missing id reports which
        // binding needed it.
        view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
        target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
        getVerificationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // bt_login is cast to TextView to match the fragment's field; castView throws if the view
        // is not a TextView.
        view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
        target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back row is both a field, used by initTitleBarBack, and a click target.
        view = Utils.findRequiredView(source, R.id.rl_goback, "field 'rlGoback' and method 'onViewClicked'");
        target.rlGoback = Utils.castView(view, R.id.rl_goback, "field 'rlGoback'", RelativeLayout.class);
        gobackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The password-login link is only a click target.
        view = Utils.findRequiredView(source, R.id.tv_password_to_login, "method 'onViewClicked'");
        passwordToLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PhoneLoginFragment target = this.target;
        // A null target means unbind already ran; the throw stops a second release.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the fragment keeps no references into the destroyed view hierarchy.
        target.etPhoneNumber = null;
        target.etVerificationCode = null;
        target.tvGetVerificationCode = null;
        target.btLogin = null;
        target.rlGoback = null;
        target.tvTitle = null;

        // Removing each listener also releases the anonymous class that captures target.
        getVerificationCodeView.setOnClickListener(null);
        getVerificationCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        gobackView.setOnClickListener(null);
        gobackView = null;
        passwordToLoginView.setOnClickListener(null);
        passwordToLoginView = null;
    }
}
