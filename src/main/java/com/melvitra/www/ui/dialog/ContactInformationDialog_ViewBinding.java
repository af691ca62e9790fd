/*
 * Binds ContactInformationDialog's contact, title and copy views from the dialog window and routes
 * copy clicks through a debouncing listener to onViewClicked. unbind undoes this by nulling the
 * fields and detaching the listener.
 */
package com.melvitra.www.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class ContactInformationDialog_ViewBinding implements Unbinder {
  private ContactInformationDialog target;

  private View tvCopyView;

  public ContactInformationDialog_ViewBinding(ContactInformationDialog target) {
    // Searches from the dialog window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ContactInformationDialog_ViewBinding(final ContactInformationDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not a TextView.
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContactInformationDialog target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContact = null;
    target.tvTitle = null;
    target.tvCopy = null;

    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
  }
}
