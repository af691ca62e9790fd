/*
 * Attaches RegisterFragment's annotated view fields and its onViewClicked handler to views in the
 * inflated layout, and removes that wiring on unbind. The constructor looks up each required view
 * by id and assigns the eight fields. It also gives the six clickable ids a
 * DebouncingOnClickListener that forwards to onViewClicked, and iv_change_nickname is both a field
 * and a click target. Each clickable view is kept in its own field so unbind can detach its
 * listener. unbind clears the target first, so a second call throws IllegalStateException.
 */
package com.melvitra.www.ui.fragment.register;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  private View ivChangeNicknameView;
  private View rlGobackView;
  private View llChangePhotoView;
  private View llChangeBoySexView;
  private View llChangeGirlSexView;
  private View btnLoginView;

  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the id is missing from the layout or the view is not of
    // the expected type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etInputNickname = Utils.findRequiredViewAsType(source, R.id.et_input_nickname, "field 'etInputNickname'", EditText.class);
    target.ivChangeManSex = Utils.findRequiredViewAsType(source, R.id.iv_change_man_sex, "field 'ivChangeManSex'", ImageView.class);
    target.flChangeManSex = Utils.findRequiredViewAsType(source, R.id.fl_change_man_sex, "field 'flChangeManSex'", FrameLayout.class);
    target.ivChangeMadamSex = Utils.findRequiredViewAsType(source, R.id.iv_change_madam_sex, "field 'ivChangeMadamSex'", ImageView.class);
    target.flChangeMadamSex = Utils.findRequiredViewAsType(source, R.id.fl_change_madam_sex, "field 'flChangeMadamSex'", FrameLayout.class);
    // Looked up once and then cast, so the same view serves both the field and its click listener.
    view = Utils.findRequiredView(source, R.id.iv_change_nickname, "field 'ivChangeNickname' and method 'onViewClicked'");
    target.ivChangeNickname = Utils.castView(view, R.id.iv_change_nickname, "field 'ivChangeNickname'", ImageView.class);
    ivChangeNicknameView = view;
    // Every listener forwards to the single onViewClicked method, which tells the views apart by
    // id. The debouncing base class drops a click that comes right after another before it resets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRegisterHint = Utils.findRequiredViewAsType(source, R.id.tv_register_hint, "field 'tvRegisterHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_goback, "method 'onViewClicked'");
    rlGobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_photo, "method 'onViewClicked'");
    llChangePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_boy_sex, "method 'onViewClicked'");
    llChangeBoySexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_girl_sex, "method 'onViewClicked'");
    llChangeGirlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // Clearing target before the view work is what makes a repeated unbind fail instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etInputNickname = null;
    target.ivChangeManSex = null;
    target.flChangeManSex = null;
    target.ivChangeMadamSex = null;
    target.flChangeMadamSex = null;
    target.ivChangeNickname = null;
    target.tvRegisterHint = null;

    // Listeners are removed before the references are dropped, so the views no longer call the
    // detached fragment.
    ivChangeNicknameView.setOnClickListener(null);
    ivChangeNicknameView = null;
    rlGobackView.setOnClickListener(null);
    rlGobackView = null;
    llChangePhotoView.setOnClickListener(null);
    llChangePhotoView = null;
    llChangeBoySexView.setOnClickListener(null);
    llChangeBoySexView = null;
    llChangeGirlSexView.setOnClickListener(null);
    llChangeGirlSexView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
