/*
 * Binds ChangePhotoDialog to its views. It finds the shoot, select and cancel views in the
 * dialog's window, stores the shoot view in the dialog's tvShoot field, and routes clicks on all
 * three through a debouncing listener to onViewClicked. It keeps the three views so that unbind
 * can detach their listeners and clear the dialog's field.
 */
package com.melvitra.www.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class ChangePhotoDialog_ViewBinding implements Unbinder {
  private ChangePhotoDialog target;

  private View tvShootView;

  private View tvSelectView;

  private View tvCancelView;

  public ChangePhotoDialog_ViewBinding(ChangePhotoDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhotoDialog_ViewBinding(final ChangePhotoDialog target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and the method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.tv_shoot, "field 'tvShoot' and method 'onViewClicked'");
    target.tvShoot = Utils.castView(view, R.id.tv_shoot, "field 'tvShoot'", TextView.class);
    tvShootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onViewClicked'");
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhotoDialog target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShoot = null;

    tvShootView.setOnClickListener(null);
    tvShootView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
