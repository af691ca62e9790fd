/*
 * Binds PerfectInformationFragment's views from the given root into its fields, and routes clicks
 * from twelve rows and buttons to target.onViewClicked. The clickable views are found in a loop
 * over an id array and stored in clickViews in the same order, which is all unbind needs to detach
 * them. unbind nulls the fields first, then clears the listeners, and throws if called a second
 * time.
 */
package com.melvitra.www.ui.fragment.approve;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class PerfectInformationFragment_ViewBinding implements Unbinder {
  private PerfectInformationFragment target;

  /**
   * Same length and order as the id array in the constructor; null after unbind.
   */
  private View[] clickViews;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public PerfectInformationFragment_ViewBinding(final PerfectInformationFragment target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivAvatarApplyStatus = Utils.findRequiredViewAsType(source, R.id.iv_avatar_apply_status, "field 'ivAvatarApplyStatus'", ImageView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvEmotion = Utils.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    target.tvOccupation = Utils.findRequiredViewAsType(source, R.id.tv_occupation, "field 'tvOccupation'", TextView.class);
    target.tvSoliloquy = Utils.findRequiredViewAsType(source, R.id.tv_soliloquy, "field 'tvSoliloquy'", TextView.class);
    target.tvTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tvTag1'", TextView.class);
    target.tvTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tvTag2'", TextView.class);
    target.tvTag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tvTag3'", TextView.class);
    target.tvTag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tvTag4'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // rl_goback is bound here as a field and again in the click loop, so it has both a field and a
    // listener.
    target.rlGoback = Utils.findRequiredViewAsType(source, R.id.rl_goback, "field 'rlGoback'", RelativeLayout.class);
    // The order only decides each view's slot in clickViews. onViewClicked receives the clicked
    // view and tells the views apart itself.
    int[] ids = {R.id.rl_nickname, R.id.rl_city, R.id.rl_soliloquy, R.id.rl_age, R.id.rl_weight, R.id.rl_tag, R.id.rl_height, R.id.bt_submit, R.id.rl_goback, R.id.rl_occupation, R.id.rl_change_avatar, R.id.rl_emotion};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // A missing id throws, naming onViewClicked. Apart from rl_goback, these views have no field
      // on the fragment and are reachable only through clickViews.
      View view = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    PerfectInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.ivAvatarApplyStatus = null;
    target.tvSex = null;
    target.tvNickname = null;
    target.tvAge = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvCity = null;
    target.tvEmotion = null;
    target.tvOccupation = null;
    target.tvSoliloquy = null;
    target.tvTag1 = null;
    target.tvTag2 = null;
    target.tvTag3 = null;
    target.tvTag4 = null;
    target.tvTitle = null;
    target.rlGoback = null;

    // Every entry is non-null, because each lookup in the constructor was required.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
