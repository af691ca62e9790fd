/*
 * Binds UpgradeDialog's views and click handlers into the dialog's fields, and unbind undoes this.
 * Each required lookup throws an exception naming the field or method when its id is missing from
 * the layout. The four clickable views all route to target.onViewClicked, which tells them apart
 * by the view it receives. They are also kept in fields here so that unbind can detach their
 * listeners. unbind may run only once, because a second call finds target null and throws.
 */
package com.melvitra.www.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melvitra.www.R;
import com.melvitra.www.ui.view.IndicatorView;

public class UpgradeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes it double as the already-unbound flag.
   */
  private UpgradeDialog target;

  private View rlOrdinaryVipView;

  private View rlSuperVipView;

  private View btToBecomeView;

  /**
   * tv_later has no field on the dialog, so this is the only reference unbind can use to clear its
   * listener.
   */
  private View tvLaterView;

  public UpgradeDialog_ViewBinding(UpgradeDialog target) {
    // The window's decor view is used as the root, so every id is searched across the whole dialog
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public UpgradeDialog_ViewBinding(final UpgradeDialog target, View source) {
    this.target = target;

    View view;
    target.mTvOrdinaryVip = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_vip, "field 'mTvOrdinaryVip'", TextView.class);
    // rl_ordinary_vip is both a field and a click source. It is found once as a plain View, cast
    // for the field, and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.rl_ordinary_vip, "field 'mRlOrdinaryVip' and method 'onViewClicked'");
    target.mRlOrdinaryVip = Utils.castView(view, R.id.rl_ordinary_vip, "field 'mRlOrdinaryVip'", RelativeLayout.class);
    rlOrdinaryVipView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_super_vip, "field 'mRlSuperVip' and method 'onViewClicked'");
    target.mRlSuperVip = Utils.castView(view, R.id.rl_super_vip, "field 'mRlSuperVip'", RelativeLayout.class);
    rlSuperVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_to_become, "field 'mBtToBecome' and method 'onViewClicked'");
    target.mBtToBecome = Utils.castView(view, R.id.bt_to_become, "field 'mBtToBecome'", Button.class);
    btToBecomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSuperVip = Utils.findRequiredViewAsType(source, R.id.tv_super_vip, "field 'mTvSuperVip'", TextView.class);
    target.mRvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'mRvProduct'", RecyclerView.class);
    target.mCbBanner = Utils.findRequiredViewAsType(source, R.id.cb_banner, "field 'mCbBanner'", ConvenientBanner.class);
    target.mIdvIndicator = Utils.findRequiredViewAsType(source, R.id.idv_indicator, "field 'mIdvIndicator'", IndicatorView.class);
    target.tvVipPrivilege = Utils.findRequiredViewAsType(source, R.id.tv_vip_privilege, "field 'tvVipPrivilege'", TextView.class);
    target.tvSvipPrivilege = Utils.findRequiredViewAsType(source, R.id.tv_svip_privilege, "field 'tvSvipPrivilege'", TextView.class);
    // Only a click source; the dialog has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_later, "method 'onViewClicked'");
    tvLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpgradeDialog target = this.target;
    // A second unbind fails here instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrdinaryVip = null;
    target.mRlOrdinaryVip = null;
    target.mBtToBecome = null;
    target.mTvSuperVip = null;
    target.mRvProduct = null;
    target.mCbBanner = null;
    target.mIdvIndicator = null;
    target.tvVipPrivilege = null;
    target.tvSvipPrivilege = null;

    // Each stored view is non-null whenever the constructor completed, because every lookup in it
    // was required.
    rlOrdinaryVipView.setOnClickListener(null);
    rlOrdinaryVipView = null;
    rlSuperVipView.setOnClickListener(null);
    rlSuperVipView = null;
    btToBecomeView.setOnClickListener(null);
    btToBecomeView = null;
    tvLaterView.setOnClickListener(null);
    tvLaterView = null;
  }
}
