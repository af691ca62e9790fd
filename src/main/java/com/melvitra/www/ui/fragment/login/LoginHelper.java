/*
 * Runs a login from a prepared JSON request through to the main screen, with a face-verification
 * detour when the server asks for a device check. A caller passes the request to
 * sendHandlerMessage, and the Handler then calls postLogin. postLogin adds location fields from
 * ChuYuOlGlobal and posts the login. On success the returned bean is kept in dataBean and storage
 * permission is requested. The flow then either saves the profile and logs into Tencent IM, or
 * first runs the face check: fetch face data, validate it, init and start the Webank SDK, and save
 * the device mark. Subclasses supply the host fragment and the success and error hooks.
 */
package com.melvitra.www.ui.fragment.login;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.login.PublicLoginBean;
import com.melvitra.www.entity.member.DeviceGetFaceid;
import com.melvitra.www.entity.member.SaveDeviceMark;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.ui.activity.TeenMainActivity;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.PermissionUtils;
import com.melvitra.www.utils.TimeUtils;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.webank.facelight.api.WbCloudFaceVerifySdk;
import com.webank.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.webank.facelight.api.result.WbFaceError;
import com.webank.facelight.process.FaceVerifyStatus;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录助手
 */
public abstract class LoginHelper {

    /**
     * Created in the constructor with the no-argument-Looper form, so it is bound to the
     * constructing thread's Looper; a LoginHelper must be built on a thread that has one, and
     * postLogin always runs on that thread.
     */
    private Handler handler;
    /**
     * The last login response, assigned in postLogin's onSuccess and read by saveDataToLocal;
     * every path that saves data runs only after this assignment.
     */
    private PublicLoginBean.DataBean dataBean;

    /**
     * 构造函数
     */
    public LoginHelper() {
        // A message whose obj is not a JSONObject is ignored. Returning false also passes the
        // message to the Handler's own handleMessage, which is not overridden here.
        handler = new Handler(msg -> {
            if (msg.obj instanceof JSONObject) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                postLogin(jsonObject);
            }
            return false;
        });
    }


    /**
     * 添加其它属性、获取 Fragment 对象
     */
    private void postLogin(JSONObject jsonObject) {
        // The location fields are written into the caller's object in place. If a put throws, the
        // stack trace is printed and the request is still sent with the fields added before it.
        try {
            //添加其它属性
            jsonObject.put("province", ChuYuOlGlobal.province);
            jsonObject.put("city", ChuYuOlGlobal.city);
            jsonObject.put("area", ChuYuOlGlobal.area);
            jsonObject.put("lng", ChuYuOlGlobal.lng);
            jsonObject.put("lat", ChuYuOlGlobal.lat);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // postLogin's HTTP errors go straight to the subclass's error hook with the server's code
        // and message.
        HttpPostUtils.Public.postLogin(getSupperFragment(), jsonObject, new HttpPostUtils.HttpCallBack<PublicLoginBean.DataBean>() {
            @Override
            public void onSuccess(PublicLoginBean.DataBean bean) {
                //登录成功
                dataBean = bean;
                // A null bean is treated as neither success nor failure: only a toast is shown,
                // and neither success() nor error() is called.
                if (dataBean == null) {
                    ToastUtils.showLong("登录数据返回空");
                    return;
                }
                verificationGender(dataBean);
            }

            @Override
            public void onError(int code, String msg) {
                error(code, msg);
            }
        });
    }


    /**
     * Called as soon as Tencent IM login succeeds, before any activity switch. This includes the
     * teen-mode case where the login activity is only finished.
     */
    public abstract void success();

    /**
     * Receives only failures of the first login request. Later failures in the face check or the
     * IM login show dialogs and do not reach this hook.
     */
    public abstract void error(int code, String msg);

    /**
     * Entry point for callers. Posting through the Handler makes postLogin run on the Handler's
     * thread even when this is called from another thread; obj may be changed in place.
     */
    public void sendHandlerMessage(JSONObject obj) {
        Message message = new Message();
        message.obj = obj;
        handler.sendMessage(message);
    }


    /**
     * Copies the profile from dataBean into the user store and persists it with saveData.
     * loginToTenCentService reads the user id and signature back from this store, so this must run
     * before it on every path.
     */
    private void saveDataToLocal() {
        //将登录返回的数据保存到本地
        ChuYuOlUserData userData = ChuYuOlUserData.newInstance();
        userData.setNickname(dataBean.getNickname());
        userData.setAvatarUrl(dataBean.getAvatar());
        userData.setUserId(dataBean.getId());
        userData.setSex(dataBean.getSex());
        userData.setForceBindTel(dataBean.getForce_bind_tel());
        userData.setUserSig(dataBean.getUserSig());
        userData.setToken(dataBean.getToken());
        // The call content, goddess and certification fields are written only for sex 2; for any
        // other value these three setters are not called.
        if (2 == dataBean.getSex()) {
            userData.setCallContent(dataBean.getCall_content());
            userData.setIs_goddess(dataBean.getIs_goddess());
            userData.setIs_cert(dataBean.getIs_cert());
        }
        userData.setInviteCode(dataBean.getInvite_code());
        userData.setDiamondFee(dataBean.getDiamond_fee());
        userData.setVipLevel(dataBean.getVip_identity());
        userData.setChatFee(dataBean.getChat_fee());
        userData.saveData();
    }

    /**
     * 验证性别
     *
     * @param dataBean
     */
    private void verificationGender(PublicLoginBean.DataBean dataBean) {
        // Branching happens inside the callback given to requestStoragePermission, so login
        // continues only when that callback is invoked.
        PermissionUtils.requestStoragePermission(() -> {
            // The sex is read from the bean just returned; saveDataToLocal has not yet run here.
            if (dataBean.getSex() == 1) {
                //如果性别为男,那么不需要进行设备一致性验证
                saveDataToLocal();
                loginToTenCentService();
            } else {
                // Any sex other than 1 takes the device check. For example, sex 2 with
                // device_status 1 goes to the face check before anything else is saved.
                switchDeviceStatus(dataBean);
            }
        });
    }


    /**
     * 登录到腾讯IM
     */
    private void loginToTenCentService() {
        // Login proceeds only when both the activity and the fragment are non-empty. Otherwise the
        // method returns without logging in, and neither success() nor error() runs.
        FragmentActivity activity = getSupperFragment().getActivity();
        SupportFragment fragment = getSupperFragment();
        if (ObjectUtils.isNotEmpty(activity) && ObjectUtils.isNotEmpty(fragment)) {
            // The id and signature come from the user store written by saveDataToLocal, not from
            // dataBean directly.
            String userId = String.valueOf(ChuYuOlUserData.newInstance().getUserId());
            String userSig = String.valueOf(ChuYuOlUserData.newInstance().getUserSig());
            //登陆到腾讯IM服务
            TimManager.login(userId, userSig, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    //登录成功
                    success();
                    // In teen mode, when TimeUtils.isCurrentInTimeScope(22, 0, 6, 0) is true, the
                    // login activity is only finished and the method returns. No main screen opens
                    // and the global message listener is not added.
                    if (SPStaticUtils.getBoolean("is_teen_mode")) {
                        if (TimeUtils.isCurrentInTimeScope(22, 0, 6, 0)) {
                            ActivityUtils.finishActivity(activity);
                            return;
                        } else {
                            ActivityUtils.startActivity(TeenMainActivity.class);
                        }
                    } else {
                        ActivityUtils.startActivity(MainActivity.class);
                    }
                    // The login activity is finished after the next activity starts. The global
                    // listener is added only on these two paths.
                    ActivityUtils.finishActivity(activity);
                    //全局的接受消息监听
                    TimManager.addAdvancedMsgListener();
                }

                @Override
                public void onError(int code, String error) {
                    // The retry button calls loginToTenCentService again, which rereads the id and
                    // signature from the store. Each new failure shows a fresh dialog, so retries
                    // can repeat without limit.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setPositiveButton("重新登录", (dialog, which) -> {
                        loginToTenCentService();
                        dialog.dismiss();
                    });
                    builder.setMessage(code + "\n" + error);
                    builder.setTitle("登录失败");
                    builder.show();
                }
            });
        }
    }

    /**
     * 切换设备状态
     *
     * @param bean
     */
    private void switchDeviceStatus(PublicLoginBean.DataBean bean) {
        // Only statuses 0 and 1 are handled. Any other value leaves the user on the login screen
        // with no message and no callback.
        switch (bean.getDevice_status()) {
            case 0:
                //验证通过 直接登录
                saveDataToLocal();
                loginToTenCentService();
                break;
            // Before the face check, only the token is saved and the user id is set to 0. The full
            // profile, including the real id, is stored only when postSaveDeviceMark reports
            // status 1.
            case 1:
                //设备号不一致，刷脸验证
                //保存必要的数据到本地
                ChuYuOlUserData newData = ChuYuOlUserData.newInstance();
                newData.setUserId(0);
                newData.setToken(bean.getToken());
                newData.saveData();
                //请求设备号验证数据
                postDeviceGetFaceId();
                break;
        }
    }

    /**
     * 请求设备号验证数据
     */
    private void postDeviceGetFaceId() {
        // If the fragment or its activity is empty, a toast names which one and the flow stops
        // here.
        SupportFragment fragment = getSupperFragment();
        if (ObjectUtils.isNotEmpty(fragment)) {
            FragmentActivity activity = fragment.getActivity();
            if (ObjectUtils.isNotEmpty(activity)) {
                HttpPostUtils.Member.postDeviceGetFaceid(activity, new HttpPostUtils.HttpCallBack<DeviceGetFaceid.DataBean>() {
                    @Override
                    public void onSuccess(DeviceGetFaceid.DataBean bean) {
                        verifyDeviceGetFaceIdData(bean);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setPositiveButton("确定", (dialog, which) -> {
                            // Confirming the error dialog also pops the fragment.
                            fragment.pop();
                            dialog.dismiss();
                        });
                        builder.setMessage("错误码：" + code + "\n" + msg);
                        builder.show();

                    }
                });
            } else {
                ToastUtils.showLong("更换设备号失败：activity为Null");
            }
        } else {
            ToastUtils.showLong("更换设备号失败：getSupperFragment为Null");
        }
    }

    /**
     * 验证设备号获取细节数据
     *
     * @param bean
     */
    private void verifyDeviceGetFaceIdData(DeviceGetFaceid.DataBean bean) {
        // Passing true requests an IPv4 address. The seven values are checked in order, and the
        // first empty one shows a toast naming it and stops. For example, if both nonceStr and
        // sign are empty, only the nonceStr toast appears and the SDK is not started.
        String clientIp = NetworkUtils.getIPAddress(true);
        String nonceStr = bean.getNonce_str();
        String orderNo = bean.getOrderNo();
        String license = bean.getLicense();
        String userId = bean.getUser_id();
        String faceId = bean.getFaceid();
        String sign = bean.getSign();
        if (ObjectUtils.isEmpty(clientIp)) {
            ToastUtils.showLong("更换设备号失败：clientIp为Null");
            return;
        }
        if (ObjectUtils.isEmpty(nonceStr)) {
            ToastUtils.showLong("更换设备号失败：nonceStr为Null");
            return;
        }
        if (ObjectUtils.isEmpty(orderNo)) {
            ToastUtils.showLong("更换设备号失败：orderNo为Null");
            return;
        }
        if (ObjectUtils.isEmpty(license)) {
            ToastUtils.showLong("更换设备号失败：license为Null");
            return;
        }
        if (ObjectUtils.isEmpty(userId)) {
            ToastUtils.showLong("更换设备号失败：userId为Null");
            return;
        }
        if (ObjectUtils.isEmpty(faceId)) {
            ToastUtils.showLong("更换设备号失败：faceId为Null");
            return;
        }
        if (ObjectUtils.isEmpty(sign)) {
            ToastUtils.showLong("更换设备号失败：sign为Null");
            return;
        }
        loginWbCloudFaceVerifySdk(bean);
    }

    /**
     * 登录腾讯刷脸SDK
     *
     * @param bean
     */
    private void loginWbCloudFaceVerifySdk(DeviceGetFaceid.DataBean bean) {
        // These values are read again from the same bean that verifyDeviceGetFaceIdData has just
        // checked.
        String clientIp = NetworkUtils.getIPAddress(true);
        String nonceStr = bean.getNonce_str();
        String orderNo = bean.getOrderNo();
        String license = bean.getLicense();
        String userId = bean.getUser_id();
        String faceId = bean.getFaceid();
        String sign = bean.getSign();
        StringBuffer userAgreement = new StringBuffer();
        userAgreement.append("lgt=;").append("lat=");
        // The positional order is: face id, order number, app id, version string, nonce, user id,
        // signature, GRADE mode, license.
        WbCloudFaceVerifySdk.InputData inputData =
                new WbCloudFaceVerifySdk.InputData(faceId, orderNo, "YOUR_FACE_APP_ID", "1.0.0",
                        nonceStr, userId, sign, FaceVerifyStatus.Mode.GRADE, license);

        // The bundle keys configure the SDK: logging off, success page hidden, fail page shown,
        // video upload on, closed-eye detection on, and id-card comparison.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEnableLog", false);
        bundle.putSerializable("inputData", inputData);
        bundle.putBoolean("showSuccessPage", false); //成功页
        bundle.putBoolean("showFailPage", true); //失败页
        bundle.putString("colorMode", "#FFFFFFFF");//颜色模式
        bundle.putBoolean("videoUpload", true);
        bundle.putBoolean("enableCloseEyes", true);// 闭眼
        //比对类型
        bundle.putString("compareType", "idCard");
        LogUtils.d(bundle.toString());


        SupportFragment fragment = getSupperFragment();
        FragmentActivity activity = fragment.getActivity();
        // initSdk is asynchronous. Verification is started only from onLoginSuccess, so
        // initialisation must finish before the face screen is opened.
        WbCloudFaceVerifySdk.getInstance().initSdk(fragment.getActivity(), bundle, new WbCloudFaceVerifyLoginListener() {
            //initSdk交互完成后回调
            @Override
            public void onLoginSuccess() {
                startWbFaceVerifySdk();
            }

            //initSdk交互失败回调
            @Override
            public void onLoginFailed(WbFaceError error) {
                // A null error shows nothing and leaves the user on the current screen. A non-null
                // error shows its description, domain, code and reason, and confirming pops the
                // fragment.
                if (ObjectUtils.isNotEmpty(error)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        fragment.pop();
                        dialog.dismiss();
                    });
                    builder.setMessage("挂载人脸识别：" + error.getDesc() + "-" + error.getDomain() +
                            "-" + error.getCode() + "-" + error.getReason());
                    builder.show();
                }
            }
        });
    }

    /**
     * 启动腾讯刷脸SDK
     */
    private void startWbFaceVerifySdk() {
        SupportFragment fragment = getSupperFragment();
        FragmentActivity activity = fragment.getActivity();
        // A null result does nothing. On success, the order number from the SDK result, not the
        // one from the server bean, is sent to postSaveDeviceMark.
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(activity, result -> {
            if (ObjectUtils.isNotEmpty(result)) {
                if (result.isSuccess()) {
                    String sdkOrderNo = result.getOrderNo();
                    //保存设备号
                    postSaveDeviceMark(sdkOrderNo);
                } else {
                    if (ObjectUtils.isNotEmpty(result)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setPositiveButton("确定", (dialog, which) -> {
                            fragment.pop();
                            dialog.dismiss();
                        });
                        builder.setMessage("识别失败");
                        builder.show();
                    }
                }
            }
        });
    }

    /**
     * 提交保存设备号数据
     *
     * @param sdkOrderNo
     */
    private void postSaveDeviceMark(String sdkOrderNo) {
        // The request body holds only the SDK's order number under the key orderNo.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", sdkOrderNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SupportFragment fragment = getSupperFragment();
        FragmentActivity activity = fragment.getActivity();
        HttpPostUtils.Member.postSaveDeviceMark(activity, jsonObject, new HttpPostUtils.HttpCallBack<SaveDeviceMark.DataBean>() {
            @Override
            public void onSuccess(SaveDeviceMark.DataBean bean) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                });
                // Only status 1 completes the login, by saving the full profile from dataBean and
                // logging into IM. Statuses 0, 2 and 3 show a message whose button only dismisses
                // it, and any other status does nothing.
                switch (bean.getStatus()) {
                    case 0:
                        builder.setMessage("设备号更换-保存当前设备号:未提交");
                        builder.show();
                        break;
                    case 1:
                        //验证成功，直接登录
                        saveDataToLocal();
                        loginToTenCentService();
                        break;
                    case 2:
                        builder.setMessage("设备号更换-保存当前设备号:等待验证");
                        builder.show();
                        break;
                    case 3:
                        builder.setMessage("设备号更换-保存当前设备号:验证失败");
                        builder.show();
                        break;
                }
            }

            @Override
            public void onError(int code, String msg) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // Unlike the status dialogs, a request error also pops the fragment after the
                    // dialog is dismissed.
                    fragment.pop();
                });
                builder.setMessage("设备号更换-保存当前设备号:" + msg);
                builder.show();
            }
        });
    }

    /**
     * Returns the fragment hosting the login. Nearly every step uses it to reach the activity and
     * to pop on failure, so it should stay attached for the whole flow.
     */
    public abstract SupportFragment getSupperFragment();
}
