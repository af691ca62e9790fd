/*
 * Drives the launch screen: once the device reports a usable network, it fetches the server
 * config, then either opens the login screen or logs into the IM SDK and opens the main or teen
 * home screen. The network listener is registered at creation and is also invoked by hand each
 * time the fragment becomes visible, so the config request runs on every visible pass that has a
 * connection. One loading dialog is shared across requests and is released in onDestroyView
 * together with the listener. Separately, the IM connection callback refreshes the member's online
 * status whenever a token is stored.
 */
package com.melvitra.www.ui.fragment.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.ui.activity.LoginActivity;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.ui.activity.TeenMainActivity;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.TimeUtils;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMSDKListener;

/**
 * 启动界面
 */
public class SplashFragment extends CommonBaseFragment {

    /**
     * Created lazily by postConfig and reused across requests; onDestroyView dismisses, cancels
     * and nulls it, so a later postConfig builds a fresh one.
     */
    private LoadingDialog loadingDialog;

    public SplashFragment() {
        // Required empty public constructor
    }

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    /**
     * Runs once per fragment creation; the listener registered here stays active until
     * onDestroyView unregisters it. The IM SDK listener fires on connection events, reconnects
     * included, apart from the splash flow.
     */
    @Override
    protected void onCreateThisFragment() {
        //注册网络状态变化监听
        NetworkUtils.registerNetworkStatusChangedListener(networkStatusChangedListener);

        //初始化腾讯云IM
        TimManager.initTimSdk(_mActivity, new V2TIMSDKListener() {
            @Override
            public void onConnectSuccess() {
                // A non-empty stored token counts as logged in; without one the online-status
                // refresh is skipped and only the log line is written.
                super.onConnectSuccess();
                //如果已经登录
                if (ObjectUtils.isNotEmpty(ChuYuOlUserData.newInstance().getToken())) {
                    //刷新在线状态
                    postUpDateMemberOnline();
                }
                LogUtils.file(Log.ERROR, "IM重连成功onConnectSuccess");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                super.onConnectFailed(code, error);
                LogUtils.e("初始化腾讯云IM：", "失败");
                LogUtils.file(Log.ERROR, "IM重连失败onConnectFailed");
            }
        });
    }

    /**
     * 刷新在线状态
     */
    private void postUpDateMemberOnline() {
        // Both outcomes only write a line to the log file, so a failed refresh is neither retried
        // nor shown to the user.
        HttpPostUtils.Member.postUpDateMemberOnline(_mActivity, this, this, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtils.file(Log.ERROR, "IM重连成功，请求后台postUpDateMemberOnline接口成功");
            }

            @Override
            public void onError(int code, String msg) {
                LogUtils.file(Log.ERROR, "IM重连成功，请求后台postUpDateMemberOnline接口失败");
            }
        });
    }

    /**
     * Calling onConnected directly with the current type means the config request does not wait
     * for a change event; for example, opening the screen on Wi-Fi reads NETWORK_WIFI and goes
     * straight to postConfig.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //读取当前网络状态
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        //开始连接网络后，加载
        networkStatusChangedListener.onConnected(networkType);
    }

    /**
     * 网络变化
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        // Empty: losing the connection neither cancels an in-flight request nor changes the
        // screen.
        @Override
        public void onDisconnected() {
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            // Every connected type leads to the same config request; NETWORK_UNKNOWN and
            // NETWORK_NO do nothing, so the screen stays as it is until a later change event
            // reports a connected type.
            switch (networkType) {
                case NETWORK_WIFI:
                case NETWORK_5G:
                case NETWORK_4G:
                case NETWORK_3G:
                case NETWORK_2G:
                case NETWORK_ETHERNET:
                    postConfig();
                    break;
                case NETWORK_UNKNOWN:
                case NETWORK_NO:
                default:
                    break;
            }
        }
    };

    /**
     * 请求接口，获取所配置信息
     */
    private void postConfig() {
        // The dialog is created only when absent, so repeated calls from visible passes or network
        // changes reuse one instance.
        if (ObjectUtils.isEmpty(loadingDialog))
            loadingDialog = new LoadingDialog(_mActivity);
        loadingDialog.show();
        // On success the dialog closes before the login check; on error the server message is
        // toasted and nothing retries, so the user stays here until a network change or a new
        // visible pass sends another request.
        HttpPostUtils.Public.postConfig(activity, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                loadingDialog.dismiss();
                //判断是否需要登录
                isNeedToLogin();
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showLong(msg);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 启动界面，判断是否需要登录
     */
    private void isNeedToLogin() {
        // A missing token or a user id of 0 both count as logged out; the IM login starts only
        // when both are present. The login screen is started without finishing this activity.
        if (ObjectUtils.isEmpty(ChuYuOlUserData.newInstance().getToken())
                || ChuYuOlUserData.newInstance().getUserId() == 0) {
            //启动登录界面
            ActivityUtils.startActivity(LoginActivity.class);
        } else {
            loginTimSdk();
        }
    }


    /**
     * 登录腾讯云IM
     */
    private void loginTimSdk() {
        // Logs into IM with the stored user id as a string and the stored user signature;
        // navigation happens only in the callback.
        TimManager.login(String.valueOf(ChuYuOlUserData.newInstance().getUserId()),
                ChuYuOlUserData.newInstance().getUserSig(), new V2TIMCallback() {
                    // The teen-mode flag is read from shared preferences, default false. In teen
                    // mode, when TimeUtils judges the current time to be within the 22:00 to 6:00
                    // scope, the activity finishes without opening any home screen; otherwise the
                    // matching home screen starts before the activity finishes. The message
                    // listener is added in all three cases, after navigation.
                    @Override
                    public void onSuccess() {
                        //如果为青少年模式
                        if (SPStaticUtils.getBoolean("is_teen_mode", false)) {
                            //如果在睡眠时间
                            if (TimeUtils.isCurrentInTimeScope(22, 0, 6, 0))
                                ActivityUtils.finishActivity(activity);
                            else {
                                ActivityUtils.startActivity(TeenMainActivity.class);
                                ActivityUtils.finishActivity(activity);
                            }
                        } else {
                            ActivityUtils.startActivity(MainActivity.class);
                            ActivityUtils.finishActivity(activity);
                        }
                        //添加消息监听
                        TimManager.addAdvancedMsgListener();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        //弹出对话框，重试登录
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setPositiveButton("重新登录", (dialog, id) -> {
                            ActivityUtils.startActivity(LoginActivity.class);
                            dialog.dismiss();
                        });
                        // The message shows the error code on the first line and the description
                        // on the second; the only button leads back to the login screen.
                        builder.setMessage(code + "\n" + desc);
                        builder.setTitle("登录失败");
                        builder.show();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销网络状态变化监听
        if (ObjectUtils.isNotEmpty(networkStatusChangedListener))
            NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
        // Both releases are guarded, so a view destroyed before postConfig ever ran does not touch
        // a null dialog.
        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_splash;
    }
}
