/*
 * Connects GoddessCertificationFragment to its layout. The constructor looks up the title and the
 * two input views by id and stores them in the fragment's fields, failing when any view is missing
 * or of the wrong type. It also wires the back row and the submit button to onViewClicked through
 * debouncing click listeners. unbind reverses all of this and can run only once.
 */
package com.melvitra.www.ui.fragment.approve;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class GoddessCertificationFragment_ViewBinding implements Unbinder {
  private GoddessCertificationFragment target;

  /**
   * Kept so unbind can detach the click listeners it attached.
   */
  private View rlGobackView;

  private View btnTakeView;

  public GoddessCertificationFragment_ViewBinding(GoddessCertificationFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInputName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'etInputName'", AppCompatEditText.class);
    target.etInputNum = Utils.findRequiredViewAsType(source, R.id.et_input_num, "field 'etInputNum'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.rl_goback, "method 'onViewClicked'");
    rlGobackView = view;
    // Both listeners call the same onViewClicked, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take, "method 'onViewClicked'");
    btnTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoddessCertificationFragment target = this.target;
    // A second call finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etInputName = null;
    target.etInputNum = null;

    // Removing the listeners means the views no longer hold listeners that refer to the fragment.
    rlGobackView.setOnClickListener(null);
    rlGobackView = null;
    btnTakeView.setOnClickListener(null);
    btnTakeView = null;
  }
}
