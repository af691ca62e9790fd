/*
 * Binds SettingAlipayDialog's views by ID and sends clicks on four views to its onViewClicked. The
 * one-argument constructor searches the decor view of the dialog's window, so the content has to
 * be set before binding. Each required lookup fails, naming the quoted field or method, when a
 * view is missing or has the wrong type. unbind clears the dialog's fields and the listeners, and
 * it can run only once.
 */
package com.melvitra.www.ui.dialog.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class SettingAlipayDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call finds null and throws.
     */
    private SettingAlipayDialog target;

    /**
     * Kept so unbind can remove listeners, including from confirm and cancel, which have no
     * matching field in the dialog.
     */
    private View tvGoToBindingView;
    private View tvGetVerificationCodeView;
    private View tvConfirmView;
    private View tvCancelView;

    public SettingAlipayDialog_ViewBinding(SettingAlipayDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingAlipayDialog_ViewBinding(final SettingAlipayDialog target, View source) {
        this.target = target;

        View view;
        target.etDrawAlipayName = Utils.findRequiredViewAsType(source, R.id.et_draw_alipay_name, "field 'etDrawAlipayName'", EditText.class);
        target.etDrawAlipaySn = Utils.findRequiredViewAsType(source, R.id.et_draw_alipay_sn, "field 'etDrawAlipaySn'", EditText.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
        target.tvBindtel = Utils.findRequiredViewAsType(source, R.id.tv_bindtel, "field 'tvBindtel'", TextView.class);
        // A view that is both a field and a click target is found once and then cast, so the field
        // and the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.tv_go_to_binding, "field 'tvGoToBinding' and method 'onViewClicked'");
        target.tvGoToBinding = Utils.castView(view, R.id.tv_go_to_binding, "field 'tvGoToBinding'", TextView.class);
        tvGoToBindingView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a double tap does not send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode' and method 'onViewClicked'");
        target.tvGetVerificationCode = Utils.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'", TextView.class);
        tvGetVerificationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Confirm has no field in the dialog, so only the view is kept here for unbind.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SettingAlipayDialog target = this.target;
        // target is copied to a local before this.target is cleared, and the null check blocks a
        // second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etDrawAlipayName = null;
        target.etDrawAlipaySn = null;
        target.etCaptcha = null;
        target.tvBindtel = null;
        target.tvGoToBinding = null;
        target.tvGetVerificationCode = null;

        // Removing the listeners drops their references back to the dialog.
        tvGoToBindingView.setOnClickListener(null);
        tvGoToBindingView = null;
        tvGetVerificationCodeView.setOnClickListener(null);
        tvGetVerificationCodeView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
