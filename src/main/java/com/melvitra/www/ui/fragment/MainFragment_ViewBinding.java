/*
 * Binds MainFragment's avatar, nickname, message text and new-message view from the given root
 * into its fields. No click handlers are attached, so the fragment sets its own. unbind nulls all
 * four fields and throws if called twice.
 */
package com.melvitra.www.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitra.www.R;
import com.melvitra.www.ui.view.im.ViewImShowNewMessage;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of the wrong class fails at
    // bind time, not on first use.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.viewImShowNewMessage = Utils.findRequiredViewAsType(source, R.id.view_show_new_message, "field 'viewImShowNewMessage'", ViewImShowNewMessage.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvMessage = null;
    target.viewImShowNewMessage = null;
  }
}
