/*
 * Binds PasswordLoginFragment's phone and password fields, login button, back row and title into
 * the fragment. Clicks on the login button and the forgot-password link are routed to
 * onViewClicked through debouncing listeners. Both clickable views are kept so unbind can detach
 * them; unbind then clears each bound field and throws on a second call.
 */
package com.melvitra.www.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvitra.www.R;

public class PasswordLoginFragment_ViewBinding implements Unbinder {
  private PasswordLoginFragment target;

  /**
   * Kept only for unbind; forgetPasswordView has no matching fragment field, so this is its sole
   * reference.
   */
  private View btLoginView;
  private View forgetPasswordView;

  public PasswordLoginFragment_ViewBinding(final PasswordLoginFragment target, View source) {
    this.target = target;

    View view;
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    // A single lookup fills btLogin and attaches the click hook, so the field and the listener
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.rlGoback = Utils.findRequiredViewAsType(source, R.id.rl_goback, "field 'rlGoback'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The forgot-password text is a click target only; the fragment never holds it as a field.
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordLoginFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.btLogin = null;
    target.etPassword = null;
    target.rlGoback = null;
    target.tvTitle = null;

    // Removing the listeners drops the anonymous classes that capture target, so the detached
    // views no longer keep the fragment reachable.
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
  }
}
