/*
 * Connects ForgetPasswordFragment to its inflated layout. The constructor finds each required
 * view, assigns it to the fragment's field, and attaches click listeners that forward the code and
 * confirm taps to onViewClicked. unbind reverses all of this and may run only once.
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

/**
 * Binds the fields of ForgetPasswordFragment and sends the code and confirm clicks to
 * onViewClicked.
 */
public class ForgetPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as a flag: unbind sets it to null, and a null value means the bindings were already
     * cleared.
     */
    private ForgetPasswordFragment target;

    private View getVerificationCodeView;
    private View confirmView;

    public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
        target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
        // One lookup serves both the field and the click listener. castView then checks that the
        // found view really is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
        target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
        getVerificationCodeView = view;
        // The debouncing listener drops rapid repeat taps, so one tap sends at most one SMS
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        target.rlGoback = Utils.findRequiredViewAsType(source, R.id.rl_goback, "field 'rlGoback'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The confirm button gets a listener but no field. Its view is kept only so unbind can
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordFragment target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhoneNumber = null;
        target.etVerificationCode = null;
        target.tvGetVerificationCode = null;
        target.etPassword = null;
        target.rlGoback = null;
        target.tvTitle = null;

        // Removing the listeners stops the views from keeping a reference to the fragment through
        // the anonymous classes.
        getVerificationCodeView.setOnClickListener(null);
        getVerificationCodeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
