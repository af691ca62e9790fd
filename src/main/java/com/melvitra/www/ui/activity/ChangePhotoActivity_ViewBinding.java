/*
 * Wires ChangePhotoActivity's views for ButterKnife. The constructor finds the shoot, select and
 * cancel views in the given root and stores the shoot view in the activity's tvShoot field. Clicks
 * on all three go to the single onViewClicked(View), which tells them apart by the view passed in.
 * unbind reverses this once, detaching the listeners and dropping the references.
 */
package com.melvitra.www.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class ChangePhotoActivity_ViewBinding implements Unbinder {
  private ChangePhotoActivity target;

  private View tvShootView;

  private View tvSelectView;

  private View tvCancelView;

  public ChangePhotoActivity_ViewBinding(ChangePhotoActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhotoActivity_ViewBinding(final ChangePhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the root, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_shoot, "field 'tvShoot' and method 'onViewClicked'");
    target.tvShoot = Utils.castView(view, R.id.tv_shoot, "field 'tvShoot'", TextView.class);
    tvShootView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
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
    ChangePhotoActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that were already nulled.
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
