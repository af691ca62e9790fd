/*
 * Binds LoginWaysFragment's views. The constructor looks up the agreement checkbox and the OAuth
 * button into the fragment's fields. It also hooks seven clickable views (OAuth, phone login, user
 * agreement, privacy policy and three social login rows) to the fragment's single onViewClicked
 * method through debouncing listeners. Each clickable view is kept in a private field so unbind
 * can detach its listener later. unbind clears the fragment's fields and every listener, and a
 * second call throws.
 */
package com.melvitra.www.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class LoginWaysFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; unbind nulls it and uses that null as its
     * already-cleared marker.
     */
    private LoginWaysFragment target;

    public LoginWaysFragment_ViewBinding(LoginWaysFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the field description, if the layout lacks the id
        // or the view is not a CheckBox, so a layout change fails at bind time rather than later
        // with a null field.
        target.cbAgreeAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agree_agreement, "field 'cbAgreeAgreement'", CheckBox.class);
        View view;
        // One lookup serves both the btOauth field and the click hook; the description names both,
        // so a missing id reports which binding needed it.
        view = Utils.findRequiredView(source, R.id.bt_oauth, "field 'btOauth' and method 'onViewClicked'");
        target.btOauth = Utils.castView(view, R.id.bt_oauth, "field 'btOauth'", Button.class);
        oauthView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before its posted re-enable
        // runs, so a quick double tap reaches onViewClicked once; the fragment tells the source
        // views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are click targets only, with no fragment field, so this binder holds
        // the only reference unbind can use.
        view = Utils.findRequiredView(source, R.id.bt_mobile_phone_login, "method 'onViewClicked'");
        mobilePhoneLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login_type_qq, "method 'onViewClicked'");
        qqLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login_type_wx, "method 'onViewClicked'");
        wxLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login_type_wb, "method 'onViewClicked'");
        wbLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * These references exist so unbind can remove the listeners; the anonymous listeners capture
     * target, and the views would otherwise keep the fragment reachable.
     */
    private View oauthView;

    private View mobilePhoneLoginView;

    private View userAgreementView;

    private View privacyPolicyView;

    private View qqLoginView;

    private View wxLoginView;

    private View wbLoginView;

    @Override
    public void unbind() {
        LoginWaysFragment target = this.target;
        // The first call nulls target, so a repeat throws here instead of touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbAgreeAgreement = null;
        target.btOauth = null;

        // Each view is non-null at this point because the constructor either assigned all seven or
        // threw; its listener is removed before the reference is dropped.
        oauthView.setOnClickListener(null);
        oauthView = null;
        mobilePhoneLoginView.setOnClickListener(null);
        mobilePhoneLoginView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        qqLoginView.setOnClickListener(null);
        qqLoginView = null;
        wxLoginView.setOnClickListener(null);
        wxLoginView = null;
        wbLoginView.setOnClickListener(null);
        wbLoginView = null;
    }
}
