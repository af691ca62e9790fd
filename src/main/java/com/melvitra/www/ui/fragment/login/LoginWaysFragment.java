/*
 * Lets the user pick a login method: phone, QQ, WeChat or Weibo. The agreement checkbox must be
 * ticked before any method starts, though both agreement links open without it. A third-party
 * choice asks the platform for authorization, packs the returned token and openid into JSON, and
 * passes it to loginHelper. loginHelper's success or error callback then closes the loading
 * dialog. On error code 30003 it opens RegisterFragment with the saved platform data; any other
 * error goes to the shared error handler.
 */
package com.melvitra.www.ui.fragment.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.login.AgreementHintDialog;
import com.melvitra.www.ui.fragment.LinkWebFragment;
import com.melvitra.www.ui.fragment.register.RegisterFragment;
import com.melvitra.www.user.ChuYuOlSystemData;
import com.melvitra.www.utils.HttpPostUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录方式选择：手机号、QQ、微信、微博。未注册的账号转到 RegisterFragment。
 */
public class LoginWaysFragment extends CommonBaseFragment {

    /**
     * Agreement pages opened in LinkWebFragment. They can be viewed before the checkbox is ticked.
     */
    private static final String URL_USER_AGREEMENT = "https://app.example/agreement/user_agreement.html";
    private static final String URL_PRIVACY_POLICY = "https://app.example/agreement/privacy.html";

    @BindView(R.id.cb_agree_agreement)
    CheckBox cbAgreeAgreement;
    @BindView(R.id.bt_oauth)
    Button btOauth;
    Unbinder unbinder;
    private LoadingDialog loadingDialog;
    /**
     * The last platform user map. It is kept so loginHelper's error path can hand it to
     * RegisterFragment.
     */
    private Map<String, String> thirdPlatformData;

    public static LoginWaysFragment newInstance() {
        Bundle args = new Bundle();
        LoginWaysFragment fragment = new LoginWaysFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    @Override
    protected void onCreateThisFragment() {
        unbinder = ButterKnife.bind(this, viewInflater);
        //没有一键登录服务
        btOauth.setVisibility(View.GONE);
        ChuYuOlSystemData systemData = ChuYuOlSystemData.newInstance();
        // The box starts ticked only when the hint dialog will not be shown. Otherwise its state
        // follows the user's answer in the dialog.
        cbAgreeAgreement.setChecked(!systemData.isShowAgreementHintDialog());
        if (systemData.isShowAgreementHintDialog()) {
            AgreementHintDialog agreementHintDialog = new AgreementHintDialog(this);
            agreementHintDialog.bindAgreementHintDialogCallback(new AgreementHintDialog.AgreementHintDialogCallback() {
                @Override
                public void clickPositive() {
                    cbAgreeAgreement.setChecked(true);
                }

                @Override
                public void clickNegative() {
                    cbAgreeAgreement.setChecked(false);
                }
            });
            agreementHintDialog.show();
        }
    }

    @OnClick({R.id.bt_oauth, R.id.bt_mobile_phone_login, R.id.tv_user_agreement, R.id.tv_privacy_policy,
            R.id.ll_login_type_qq, R.id.ll_login_type_wx, R.id.ll_login_type_wb})
    public void onViewClicked(View view) {
        // Link taps return here, ahead of the agreement check, so the agreements can be read
        // before they are accepted.
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                start(LinkWebFragment.newInstance(URL_USER_AGREEMENT, "注册协议"));
                return;
            case R.id.tv_privacy_policy:
                start(LinkWebFragment.newInstance(URL_PRIVACY_POLICY, "隐私协议"));
                return;
            default:
                break;
        }
        // Every login method below is blocked until the box is ticked.
        if (!cbAgreeAgreement.isChecked()) {
            ToastUtils.showShort("请先阅读并同意《用户协议》和《隐私协议》");
            return;
        }
        switch (view.getId()) {
            case R.id.bt_mobile_phone_login:
                // Each branch records the chosen method in the shared static loginType before the
                // flow starts.
                ChuYuOlGlobal.loginType = ChuYuOlGlobal.LoginType.PHONE;
                start(PhoneLoginFragment.newInstance());
                break;
            case R.id.ll_login_type_qq:
                ChuYuOlGlobal.loginType = ChuYuOlGlobal.LoginType.QQ;
                getPlatformInfo(SHARE_MEDIA.QQ, "qq");
                break;
            case R.id.ll_login_type_wx:
                ChuYuOlGlobal.loginType = ChuYuOlGlobal.LoginType.WX;
                getPlatformInfo(SHARE_MEDIA.WEIXIN, "wx");
                break;
            case R.id.ll_login_type_wb:
                ChuYuOlGlobal.loginType = ChuYuOlGlobal.LoginType.WEI_BO;
                getPlatformInfo(SHARE_MEDIA.SINA, "weibo");
                break;
            // This button is hidden in onCreateThisFragment, but the case is kept and only shows a
            // toast.
            case R.id.bt_oauth:
                ChuYuOlGlobal.loginType = ChuYuOlGlobal.LoginType.MOB;
                ToastUtils.showShort("暂不支持一键登录");
                break;
            default:
                break;
        }
    }

    /**
     * 第三方授权，成功后用 access_token 和 openid 登录
     */
    private void getPlatformInfo(SHARE_MEDIA platform, String type) {
        // The listener runs the rest of the login. Only onComplete moves on; an error or cancel
        // just shows a toast, and the dialog has not been shown yet.
        UMShareAPI.get(_mActivity).getPlatformInfo(_mActivity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA shareMedia) {
            }

            @Override
            public void onComplete(SHARE_MEDIA shareMedia, int action, Map<String, String> map) {
                // Saved before the request so a later error callback can pass this same map to
                // registration.
                thirdPlatformData = map;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("access_token", map.get("access_token"));
                    jsonObject.put("openid", map.get("openid"));
                    jsonObject.put("type", type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (ObjectUtils.isEmpty(loadingDialog)) {
                    loadingDialog = new LoadingDialog(_mActivity);
                }
                loadingDialog.show();
                // loginHelper owns the request from here. It must dismiss the dialog on both
                // success and error.
                loginHelper.sendHandlerMessage(jsonObject);
            }

            @Override
            public void onError(SHARE_MEDIA shareMedia, int action, Throwable throwable) {
                ToastUtils.showShort("授权失败：" + throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA shareMedia, int action) {
                ToastUtils.showShort("取消授权");
            }
        });
    }

    /**
     * Set up when the fragment is constructed, so it exists before any authorization result
     * arrives.
     */
    private LoginHelper loginHelper = new LoginHelper() {
        @Override
        public SupportFragment getSupperFragment() {
            return LoginWaysFragment.this;
        }

        @Override
        public void success() {
            loadingDialog.dismiss();
        }

        @Override
        public void error(int responseCode, String responseMessage) {
            // 30003 is handled separately: instead of showing an error, it opens RegisterFragment
            // preloaded with the platform data.
            if (responseCode != 30003) {
                HttpPostUtils.responceError(_mActivity, LoginWaysFragment.this, responseCode, responseMessage);
            } else {
                RegisterFragment fragment = RegisterFragment.newInstance();
                fragment.bindLoginBean(thirdPlatformData);
                start(fragment);
            }
            // Runs on both error branches, so the dialog never stays open after a failed login.
            loadingDialog.dismiss();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dialogs are dismissed before unbinding, and the field is cleared so a new view builds a
        // fresh dialog.
        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_login_ways;
    }
}
