/*
 * Butter Knife binding for the top-up screen. The constructor looks up six views by id in the
 * inflated layout, checks each one's type, and stores it in the fragment's fields. unbind() sets
 * those fields back to null. The constructor must run after the layout exists, and unbind must run
 * only once per binding.
 */
package com.melvitra.www.ui.fragment.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitra.www.R;
import com.youth.banner.Banner;

public class TopUpFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. A null value means the bindings are already cleared.
   */
  private TopUpFragment target;

  public TopUpFragment_ViewBinding(TopUpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or the view is
    // a different type.
    target.rlGoback = Utils.findRequiredViewAsType(source, R.id.rl_goback, "field 'rlGoback'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBalanceType = Utils.findRequiredViewAsType(source, R.id.tv_balance_type, "field 'tvBalanceType'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.rvTopUp = Utils.findRequiredViewAsType(source, R.id.rv_top_up, "field 'rvTopUp'", RecyclerView.class);
    target.bnBanner = Utils.findRequiredViewAsType(source, R.id.bn_banner, "field 'bnBanner'", Banner.class);
  }

  @Override
  public void unbind() {
    TopUpFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGoback = null;
    target.tvTitle = null;
    target.tvBalanceType = null;
    target.tvFee = null;
    target.rvTopUp = null;
    target.bnBanner = null;
  }
}
