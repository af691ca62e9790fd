/*
 * Binds a MatchingFragment to its view tree: the constructor fills the fragment's countdown and
 * heart fields and sends clicks on the close and heart views to onViewClicked. unbind undoes all
 * of this once, and the view references are kept so their listeners can be removed then.
 */
package com.melvitra.www.ui.fragment.main.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;
import com.melvitra.www.ui.view.FlowLikeView;

public class MatchingFragment_ViewBinding implements Unbinder {
  private MatchingFragment target;

  private View ivCloseView;

  private View givHeartView;

  public MatchingFragment_ViewBinding(final MatchingFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the quoted text names the field in the thrown error.
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.flvHeart = Utils.findRequiredViewAsType(source, R.id.flv_heart, "field 'flvHeart'", FlowLikeView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    ivCloseView = view;
    // Debouncing drops repeated taps arriving before the first is handled. Both views share
    // onViewClicked and pass the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.giv_heart, "method 'onViewClicked'");
    givHeartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    MatchingFragment target = this.target;
    // A second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountDown = null;
    target.flvHeart = null;

    // Removing the listeners drops their references to the fragment.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    givHeartView.setOnClickListener(null);
    givHeartView = null;
  }
}
