/*
 * Butter Knife binding for the picture-upload screen. It fills five view fields on the fragment.
 * The VIP switch and the upload button also get click listeners that both forward to the
 * fragment's single onViewClicked(View). The two listener-bearing views are kept in fields so that
 * unbind can detach their listeners and drop the fragment references.
 */
package com.melvitra.www.ui.fragment.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class UploadPicturesFragment_ViewBinding implements Unbinder {
  private UploadPicturesFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View ivVipSwitchView;

  private View btUploadView;

  public UploadPicturesFragment_ViewBinding(final UploadPicturesFragment target, View source) {
    this.target = target;

    View view;
    target.rlGoback = Utils.findRequiredViewAsType(source, R.id.rl_goback, "field 'rlGoback'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvUpload = Utils.findRequiredViewAsType(source, R.id.rv_upload, "field 'rvUpload'", RecyclerView.class);
    // The lookup and the cast are separate steps here because the raw view is also needed for the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_vip_switch, "field 'ivVipSwitch' and method 'onViewClicked'");
    target.ivVipSwitch = Utils.castView(view, R.id.iv_vip_switch, "field 'ivVipSwitch'", ImageView.class);
    ivVipSwitchView = view;
    // DebouncingOnClickListener drops clicks that arrive before an earlier click has been handled.
    // Both views call the same onViewClicked, so that method must tell them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_upload, "field 'btUpload' and method 'onViewClicked'");
    target.btUpload = Utils.castView(view, R.id.bt_upload, "field 'btUpload'", Button.class);
    btUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UploadPicturesFragment target = this.target;
    // Throws if unbind is called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGoback = null;
    target.tvTitle = null;
    target.rvUpload = null;
    target.ivVipSwitch = null;
    target.btUpload = null;

    // The listeners are anonymous classes that capture target, so they are removed here so the
    // views no longer reach the fragment.
    ivVipSwitchView.setOnClickListener(null);
    ivVipSwitchView = null;
    btUploadView.setOnClickListener(null);
    btUploadView = null;
  }
}
