/*
 * Connects NearFragment to its layout. It assigns the refresh layout, permission panel, list, hi
 * icon and banner, and sends taps on the hi icon and the open button to onClick. unbind clears the
 * fields and removes both listeners, and may run only once.
 */
package com.melvitra.www.ui.fragment.main.dating;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;
import com.youth.banner.Banner;

public class NearFragment_ViewBinding implements Unbinder {
  private NearFragment target;

  private View btImmediatelyOpenView;

  private View ivHiView;

  public NearFragment_ViewBinding(final NearFragment target, View source) {
    this.target = target;

    View view;
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.llNoPermission = Utils.findRequiredViewAsType(source, R.id.ll_no_permission, "field 'llNoPermission'", LinearLayout.class);
    target.rvNearList = Utils.findRequiredViewAsType(source, R.id.rv_near_list, "field 'rvNearList'", RecyclerView.class);
    // One lookup fills the ivHi field and also receives the click listener.
    view = Utils.findRequiredView(source, R.id.iv_hi, "field 'ivHi' and method 'onClick'");
    target.ivHi = Utils.castView(view, R.id.iv_hi, "field 'ivHi'", ImageView.class);
    ivHiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bnBanner = Utils.findRequiredViewAsType(source, R.id.bn_banner, "field 'bnBanner'", Banner.class);
    // This button has no field. Its view is kept only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.bt_immediately_open, "method 'onClick'");
    btImmediatelyOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NearFragment target = this.target;
    // After the first unbind, target is null and later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.llNoPermission = null;
    target.rvNearList = null;
    target.ivHi = null;
    target.bnBanner = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // anonymous classes.
    ivHiView.setOnClickListener(null);
    ivHiView = null;
    btImmediatelyOpenView.setOnClickListener(null);
    btImmediatelyOpenView = null;
  }
}
