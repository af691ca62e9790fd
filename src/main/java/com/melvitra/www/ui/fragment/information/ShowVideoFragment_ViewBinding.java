/*
 * Binds the video player view of ShowVideoFragment into its plVideoView field when the view is
 * created. unbind nulls that field and is allowed only once.
 */
package com.melvitra.www.ui.fragment.information;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitra.www.R;
import com.pili.pldroid.player.widget.PLVideoView;

public class ShowVideoFragment_ViewBinding implements Unbinder {
  private ShowVideoFragment target;

  public ShowVideoFragment_ViewBinding(ShowVideoFragment target, View source) {
    this.target = target;

    // Throws if the layout has no vv_video_bg or it is not a PLVideoView.
    target.plVideoView = Utils.findRequiredViewAsType(source, R.id.vv_video_bg, "field 'plVideoView'", PLVideoView.class);
  }

  @Override
  public void unbind() {
    ShowVideoFragment target = this.target;
    // target doubles as the "still bound" flag, so repeated unbinding is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plVideoView = null;
  }
}
