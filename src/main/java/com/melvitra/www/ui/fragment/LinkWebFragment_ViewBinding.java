/*
 * Binds LinkWebFragment's back row, title and web view from the given root into its fields. None
 * of them gets a click listener here, so the fragment must wire its own handlers. unbind clears
 * the three fields and throws on a second call.
 */
package com.melvitra.www.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitra.www.R;
import com.melvitra.www.ui.view.LollipopFixedWebView;

public class LinkWebFragment_ViewBinding implements Unbinder {
  private LinkWebFragment target;

  /**
   * Every lookup is required, so a layout missing any of these three ids fails at bind time.
   */
  public LinkWebFragment_ViewBinding(LinkWebFragment target, View source) {
    this.target = target;

    target.rlGoback = Utils.findRequiredViewAsType(source, R.id.rl_goback, "field 'rlGoback'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wvLink = Utils.findRequiredViewAsType(source, R.id.wv_link, "field 'wvLink'", LollipopFixedWebView.class);
  }

  @Override
  public void unbind() {
    LinkWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGoback = null;
    target.tvTitle = null;
    target.wvLink = null;
  }
}
