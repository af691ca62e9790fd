/*
 * Ties ChangeAvatarPhotoActivity's tv_shoot, tv_select and tv_cancel views to its tvShoot field
 * and its onViewClicked method. It holds the three views so that unbind can remove their click
 * listeners and drop the references. Binding happens in the constructor; unbind reverses it
 * exactly once.
 */
package com.melvitra.www.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class ChangeAvatarPhotoActivity_ViewBinding implements Unbinder {
  private ChangeAvatarPhotoActivity target;

  private View shootView;
  private View selectView;
  private View cancelView;

  public ChangeAvatarPhotoActivity_ViewBinding(ChangeAvatarPhotoActivity target) {
    // Uses the window's decor view as the search root, which only works once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeAvatarPhotoActivity_ViewBinding(final ChangeAvatarPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when tv_shoot is absent, and the description text tells which field
    // and method needed it.
    view = Utils.findRequiredView(source, R.id.tv_shoot, "field 'tvShoot' and method 'onViewClicked'");
    target.tvShoot = Utils.castView(view, R.id.tv_shoot, "field 'tvShoot'", TextView.class);
    shootView = view;
    // Debouncing means a second tap arriving before the first click has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onViewClicked'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeAvatarPhotoActivity target = this.target;
    // Nulling target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShoot = null;

    // Clearing each listener stops the views from holding the activity through the anonymous
    // listener classes.
    shootView.setOnClickListener(null);
    shootView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
