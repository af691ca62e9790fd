/*
 * Connects GiftPackageDialog to its layout. It looks up the fee, chat, video and hint views in the
 * dialog's window, stores them in the dialog's fields, and routes clicks on the claim and close
 * buttons through debouncing listeners to onViewClicked. It keeps the two button views so that
 * unbind can detach their listeners, and unbind then nulls every field that was set. Once unbound,
 * the binding cannot be used again.
 */
package com.melvitra.www.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class GiftPackageDialog_ViewBinding implements Unbinder {
  private GiftPackageDialog target;

  private View btImmediatelyToReceiveView;

  private View tvCloseView;

  public GiftPackageDialog_ViewBinding(GiftPackageDialog target) {
    // Looks up views under the window's decor view, so the dialog must already have its content
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public GiftPackageDialog_ViewBinding(final GiftPackageDialog target, View source) {
    this.target = target;

    View view;
    // Each of these lookups throws if the layout lacks the id or the view has a different type,
    // naming the field in the message.
    target.mTvDiamondFee = Utils.findRequiredViewAsType(source, R.id.tv_diamond_fee, "field 'mTvDiamondFee'", TextView.class);
    target.mLlDiamondFee = Utils.findRequiredViewAsType(source, R.id.ll_diamond_fee, "field 'mLlDiamondFee'", LinearLayout.class);
    target.mTvChatFee = Utils.findRequiredViewAsType(source, R.id.tv_chat_fee, "field 'mTvChatFee'", TextView.class);
    target.mLlChatFee = Utils.findRequiredViewAsType(source, R.id.ll_chat_fee, "field 'mLlChatFee'", LinearLayout.class);
    target.mTvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'mTvVideoTime'", TextView.class);
    target.mLlVideoTime = Utils.findRequiredViewAsType(source, R.id.ll_video_time, "field 'mLlVideoTime'", LinearLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_immediately_to_receive, "method 'onViewClicked'");
    btImmediatelyToReceiveView = view;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // main thread, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GiftPackageDialog target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDiamondFee = null;
    target.mLlDiamondFee = null;
    target.mTvChatFee = null;
    target.mLlChatFee = null;
    target.mTvVideoTime = null;
    target.mLlVideoTime = null;
    target.mTvHint = null;

    // Listeners are detached before the references are dropped, so the button views no longer hold
    // the dialog.
    btImmediatelyToReceiveView.setOnClickListener(null);
    btImmediatelyToReceiveView = null;
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
