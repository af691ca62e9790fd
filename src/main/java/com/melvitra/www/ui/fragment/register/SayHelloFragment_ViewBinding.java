/*
 * Binds SayHelloFragment to its layout: it looks up the required list view, and it routes clicks
 * on the skip link, send button, agreement and privacy links to the fragment's single
 * onViewClicked handler through debouncing listeners. It keeps each clicked view so that unbind
 * can detach the listeners and clear the fragment's field.
 */
package com.melvitra.www.ui.fragment.register;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class SayHelloFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private SayHelloFragment target;

    /**
     * Views are held only so unbind can remove their listeners.
     */
    private View skipView;
    private View hangView;
    private View userAgreementView;
    private View privacyPolicyView;

    public SayHelloFragment_ViewBinding(final SayHelloFragment target, View source) {
        this.target = target;

        // Throws if the view is absent or not a RecyclerView; the quoted text names the field in
        // the error message.
        target.rvNearList = Utils.findRequiredViewAsType(source, R.id.rv_near_list, "field 'rvNearList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
        skipView = view;
        // The debouncing listener ignores clicks that arrive before it re-enables on the main
        // thread, so a quick double tap on the send button starts one batch call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_hang, "method 'onViewClicked'");
        hangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SayHelloFragment target = this.target;
        // A second unbind finds target already null and fails here instead of touching cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvNearList = null;

        // Detaching each listener drops its reference to the fragment; the order of the four views
        // does not matter.
        skipView.setOnClickListener(null);
        skipView = null;
        hangView.setOnClickListener(null);
        hangView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
