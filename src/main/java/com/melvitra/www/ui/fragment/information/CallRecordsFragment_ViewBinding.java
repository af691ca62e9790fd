/*
 * Binds the two CallRecordsFragment views, the refresh layout and the call-log list, into that
 * fragment's fields. unbind clears them again and is allowed only once.
 */
package com.melvitra.www.ui.fragment.information;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class CallRecordsFragment_ViewBinding implements Unbinder {
  private CallRecordsFragment target;

  public CallRecordsFragment_ViewBinding(CallRecordsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another view type,
    // and the quoted field name appears in that error.
    target.srlLoadMore = Utils.findRequiredViewAsType(source, R.id.srl_load_more, "field 'srlLoadMore'", SwipeRefreshLayout.class);
    target.rvCallLog = Utils.findRequiredViewAsType(source, R.id.rv_call_log, "field 'rvCallLog'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CallRecordsFragment target = this.target;
    // A second unbind call fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlLoadMore = null;
    target.rvCallLog = null;
  }
}
