/*
 * Settings screen with two panels that are never visible together: the settings scroll view and an
 * embedded message-notice view. An anonymous ViewSystemSetting receives every settings click. Its
 * handlers open dialogs, push fragments, or post requests, and some of them update ChuYuOlUserData
 * or preferences after a successful response. onCreateThisFragment binds that view before filling
 * its data, onSupportVisible refreshes the phone line, and onDestroyView releases the view. The
 * back key closes the notice panel first, before leaving the screen.
 */
package com.melvitra.www.ui.fragment.my.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.base.BaseDialog;
import com.melvitra.www.ui.activity.LoginActivity;
import com.melvitra.www.ui.activity.TeenMainActivity;
import com.melvitra.www.ui.dialog.BindMobilePhoneNumberDialog;
import com.melvitra.www.ui.dialog.HintDialog;
import com.melvitra.www.ui.dialog.UpgradeDialog;
import com.melvitra.www.ui.fragment.approve.MineApproveFragment;
import com.melvitra.www.ui.fragment.my.FriendsFragment;
import com.melvitra.www.ui.view.mine.ViewMessageNotice;
import com.melvitra.www.ui.view.mine.ViewSystemSetting;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统设置，内含消息通知页（ViewMessageNotice）
 */
public class SystemSettingFragment extends CommonBaseFragment {
    /**
     * svSetting and viewMessageNotice are the two panels that showMessageNotice switches between.
     */
    private View svSetting;
    private ViewMessageNotice viewMessageNotice;
    /**
     * Created on first use and reused afterwards.
     */
    private UpgradeDialog upgradeDialog;

    public static SystemSettingFragment newInstance() {
        Bundle args = new Bundle();
        SystemSettingFragment fragment = new SystemSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This field initializer runs at construction. The hooks only touch _mActivity and views once
     * clicked, which happens after onCreateThisFragment has bound them.
     */
    private final ViewSystemSetting viewSystemSetting = new ViewSystemSetting() {
        @Override
        public void clickLlBindPhone() {
            BindMobilePhoneNumberDialog dialog = new BindMobilePhoneNumberDialog(_mActivity, SystemSettingFragment.this, SystemSettingFragment.this);
            // Refreshes the phone display after any dismiss, not only after a successful bind.
            dialog.setOnDismissListener(d -> setBindPhoneData());
            dialog.show();
        }

        @Override
        public void clickLlChangePassword() {
            showChangePasswordDialog();
        }

        @Override
        public void clickLlMessageNotification() {
            showMessageNotice(true);
        }

        @Override
        public void clickLlBlacklist() {
            start(FriendsFragment.newInstance("blacklist"));
        }

        @Override
        public void clickLlAboutUs() {
            // Shows the app name and the installed version name, joined with " v".
            ToastUtils.showLong(getString(R.string.app_name) + " v" + AppUtils.getAppVersionName());
        }

        @Override
        public void clickLlTeenMode() {
            // The password set here is the one that turns teen mode off again (TeenMainActivity).
            EditText etPassword = new EditText(_mActivity);
            etPassword.setHint(R.string.enter_password);
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            new AlertDialog.Builder(_mActivity)
                    .setMessage(R.string.open_teen_mode_hint)
                    .setView(etPassword)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> {
                        String password = etPassword.getText().toString().trim();
                        // AlertDialog closes on any positive click. An empty password therefore
                        // shows a toast and closes the dialog with nothing saved.
                        if (password.isEmpty()) {
                            ToastUtils.showShort(R.string.enter_password);
                            return;
                        }
                        // All three values are written before TeenMainActivity starts and this
                        // activity finishes, so the new screen sees them set. The time is in epoch
                        // milliseconds.
                        SPStaticUtils.put(ConstantUtils.SPKey.teenModePassword, password);
                        SPStaticUtils.put(ConstantUtils.SPKey.operateTeenModeTime, System.currentTimeMillis());
                        SPStaticUtils.put(ConstantUtils.SPKey.isTeenMode, true);
                        ActivityUtils.startActivity(TeenMainActivity.class);
                        ActivityUtils.finishActivity(_mActivity);
                    })
                    .show();
        }

        @Override
        public void clickLlDeStoryAccount() {
            HintDialog dialog = new HintDialog(_mActivity, getString(R.string.destory_account_hint));
            // The request is only sent once the hint dialog's confirm is pressed; the body is
            // empty.
            dialog.setDetermineClick(() -> HttpPostUtils.postErrorHandling(true, _mActivity, SystemSettingFragment.this, SystemSettingFragment.this,
                    ConstantUtils.Member.destoryApply, new JSONObject(), new HttpPostUtils.HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            ToastUtils.showLong(R.string.destory_account_submitted);
                        }

                        @Override
                        public void onError(int code, String msg) {
                        }
                    }));
            dialog.show();
        }

        @Override
        public void clickLlBack() {
            pop();
        }

        @Override
        public void clickBtnLogout() {
            HttpPostUtils.Member.postLogout(_mActivity, SystemSettingFragment.this, SystemSettingFragment.this, new HttpPostUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // Stored user data is removed only after the server confirms logout. On error
                    // the user stays on this screen, still signed in.
                    SPStaticUtils.remove(ConstantUtils.SPKey.chuYuOlUserData);
                    ActivityUtils.startActivity(LoginActivity.class);
                    ActivityUtils.finishActivity(_mActivity);
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        }

        @Override
        public void checkShowRank() {
            // Posts the value held in ChuYuOlUserData at call time; this method never changes that
            // value.
            postShow(ConstantUtils.Member.showRank, "show_rank", ChuYuOlUserData.newInstance().getShowRank());
        }

        @Override
        public void checkShowGift() {
            postShow(ConstantUtils.Member.showGift, "show_gift", ChuYuOlUserData.newInstance().getShowGift());
        }

        @Override
        public void clickUpVipLevel() {
            // One dialog is kept and shown once, however often this is called.
            if (upgradeDialog == null) {
                upgradeDialog = new UpgradeDialog(_mActivity, SystemSettingFragment.this, SystemSettingFragment.this, "vip");
            }
            // The isShowing check stops a repeated click from calling show() again on an open
            // dialog.
            if (!upgradeDialog.isShowing()) {
                upgradeDialog.show();
            }
        }

        @Override
        public void clickApprove() {
            start(MineApproveFragment.newInstance());
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_system_setting;
    }

    @Override
    protected void onCreateThisFragment() {
        svSetting = findViewById(R.id.sv_setting);
        viewMessageNotice = findViewById(R.id.view_message_notice);
        // bindViews must come first, because both set*Data calls fill views that bindViews
        // provides.
        viewSystemSetting.bindViews(viewInflater);
        viewSystemSetting.setCacheSizeData();
        viewSystemSetting.setBindPhoneData();
        viewMessageNotice.bindViewMessageNoticeCallBack(new ViewMessageNotice.ViewMessageNoticeCallback() {
            @Override
            public void clickAutoCall(boolean check) {
                // Maps the checkbox to 1 or 0. It is sent as the string "1" or "0" and stored as
                // an int.
                int autoCall = check ? 1 : 0;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("auto_call", String.valueOf(autoCall));
                    HttpPostUtils.Member.postAutoCall(_mActivity, SystemSettingFragment.this, SystemSettingFragment.this, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // The local auto-call value is changed and saved only on success, so a
                            // failed request leaves the stored value as it was.
                            ChuYuOlUserData userData = ChuYuOlUserData.newInstance();
                            userData.setAutoCall(autoCall);
                            userData.saveData();
                        }

                        @Override
                        public void onError(int code, String msg) {
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void clickBack() {
                showMessageNotice(false);
            }

            @Override
            public void clickMessageSetting() {
            }
        });
    }

    /**
     * Always sets one panel to GONE and the other to VISIBLE. true shows notices, false shows
     * settings.
     */
    private void showMessageNotice(boolean show) {
        svSetting.setVisibility(show ? View.GONE : View.VISIBLE);
        viewMessageNotice.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The url is never sent. It only picks the helper: exactly showRank goes to postShowRank, and
     * anything else goes to postShowGift. For example, checkShowGift sends {"show_gift":"1"} when
     * the stored value is 1.
     */
    private void postShow(String url, String key, int value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, String.valueOf(value));
            HttpPostUtils.HttpCallBack<String> callBack = new HttpPostUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.showShort(R.string.setting_success);
                }

                @Override
                public void onError(int code, String msg) {
                }
            };
            if (ConstantUtils.Member.showRank.equals(url)) {
                HttpPostUtils.Member.postShowRank(_mActivity, this, this, jsonObject, callBack);
            } else {
                HttpPostUtils.Member.postShowGift(_mActivity, this, this, jsonObject, callBack);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showChangePasswordDialog() {
        BaseDialog dialog = new BaseDialog(_mActivity, R.style.BaseDialog, R.layout.dialog_change_password);
        // Read once when the dialog opens. The same number is displayed and sent with the SMS
        // request.
        String bindTel = ChuYuOlUserData.newInstance().getBindTel();
        ((TextView) dialog.findViewById(R.id.tv_mobile)).setText(bindTel);
        EditText etCaptcha = dialog.findViewById(R.id.et_captcha);
        EditText etPassword = dialog.findViewById(R.id.et_password);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_get_verification_code).setOnClickListener(v -> {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mobile", bindTel);
                jsonObject.put("event", "change_password");
                // Unlike the other calls here, this helper takes the JSON as a string.
                HttpPostUtils.Public.postSendSms(_mActivity, this, this, jsonObject.toString(), new HttpPostUtils.HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        ToastUtils.showShort("发送成功");
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String captcha = etCaptcha.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            // Captcha must be non-empty. The trimmed password must then be at least 6 characters,
            // so "  abc12 " (5 after trim) is rejected.
            if (captcha.isEmpty()) {
                ToastUtils.showShort(R.string.enter_verification_code);
                return;
            }
            if (password.length() < 6) {
                ToastUtils.showShort(R.string.enter_new_password);
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("captcha", captcha);
                jsonObject.put("password", password);
                // The dialog is dismissed only on success, so the user can retry after an error.
                HttpPostUtils.postErrorHandling(true, _mActivity, this, this, ConstantUtils.Url.SAVE_PASSWORD, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showShort(R.string.change_password_success);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        dialog.show();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs whenever this fragment becomes visible again, for example after returning from a
        // pushed fragment, so the phone line stays current.
        viewSystemSetting.setBindPhoneData();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first returns from the notice panel and consumes the event. Only the settings panel
        // lets back leave the fragment.
        if (viewMessageNotice.getVisibility() == View.VISIBLE) {
            showMessageNotice(false);
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the settings view after the parent has torn down its own views.
        viewSystemSetting.releaseViewSystemSetting();
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }
}
