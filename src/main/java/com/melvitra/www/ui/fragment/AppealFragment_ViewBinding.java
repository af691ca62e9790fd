/*
 * Connects AppealFragment's title, back and complaint views to their layout ids and sends
 * submit-button clicks to onViewClicked; unbind undoes both.
 */
package com.melvitra.www.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class AppealFragment_ViewBinding implements Unbinder {
  private AppealFragment target;

  private View btSubmitView;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from source or the
   * view has the wrong type.
   */
  public AppealFragment_ViewBinding(final AppealFragment target, View source) {
    this.target = target;

    View view;
    target.rlGoback = Utils.findRequiredViewAsType(source, R.id.rl_goback, "field 'rlGoback'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etViolationsComplaints = Utils.findRequiredViewAsType(source, R.id.et_violations_complaints, "field 'etViolationsComplaints'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    btSubmitView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AppealFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGoback = null;
    target.tvTitle = null;
    target.etViolationsComplaints = null;

    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
