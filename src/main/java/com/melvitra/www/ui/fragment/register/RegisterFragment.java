/*
 * Collects a new account's nickname, sex and avatar, then registers it with the server using
 * whichever login credentials were passed in through bindLoginBean. For third-party data to
 * prefill the form, bindLoginBean must be called before onCreateThisFragment. The chosen sex is
 * not held in a field: each change is saved straight to ChuYuOlUserData, and switchGender,
 * postNickname and postRegister read it back from there. Confirming the hint dialog runs
 * switchRegisterType, which builds a request for ChuYuOlGlobal.loginType and hands it to
 * postRegister. That method adds the profile fields and posts; on success the returned user is
 * stored and loginTimSdk signs in to the messaging SDK before choosing the next screen.
 */
package com.melvitra.www.ui.fragment.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fm.openinstall.OpenInstall;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.login.PhoneLoginBean;
import com.melvitra.www.entity.login.PublicLoginBean;
import com.melvitra.www.entity.login.UmOnkeyKeyLoginBean;
import com.melvitra.www.entity.response.ContactPublicNicknameBean;
import com.melvitra.www.entity.response.ContactUploadBean;
import com.melvitra.www.ui.activity.ChangePhotoActivity;
import com.melvitra.www.ui.activity.LoginActivity;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.ui.activity.TeenMainActivity;
import com.melvitra.www.ui.dialog.HintDialog;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.ConfigUtils;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.PermissionUtils;
import com.melvitra.www.utils.TimeUtils;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.tencent.imsdk.v2.V2TIMCallback;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends CommonBaseFragment {
    /**
     * Passed to startActivityForResult for the crop screen and checked again in onActivityResult.
     */
    public static final int REQUEST_CHANGE_PORTRAITS_CODE = 1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input_nickname)
    EditText etInputNickname;
    @BindView(R.id.iv_change_man_sex)
    ImageView ivChangeManSex;
    @BindView(R.id.fl_change_man_sex)
    FrameLayout flChangeManSex;
    @BindView(R.id.iv_change_madam_sex)
    ImageView ivChangeMadamSex;
    @BindView(R.id.fl_change_madam_sex)
    FrameLayout flChangeMadamSex;
    @BindView(R.id.iv_change_nickname)
    ImageView ivChangeNickname;
    @BindView(R.id.tv_register_hint)
    TextView tvRegisterHint;
    Unbinder unbinder;
    /**
     * Local file path returned by the crop screen; postUpload reads it.
     */
    private String resultPhotoPath;
    /**
     * Empty means no avatar has been chosen, and only then does switchGender show the default
     * head. Holds either the third-party iconurl or the uploaded file's md5, and is URL-encoded
     * into "avatar" on registration.
     */
    private String portraitUrl = "";
    private ImageView ivChangePhoto;
    /**
     * Only one of these three credential sources is expected to be set; switchRegisterType reads
     * the one matching ChuYuOlGlobal.loginType.
     */
    private Map<String, String> thirdPlatformData;
    private PhoneLoginBean phoneLoginBean;
    /**
     * Created lazily in switchRegisterType, dismissed by the postRegister callbacks, and cancelled
     * and cleared in onDestroyView.
     */
    private ProgressDialog progressDialog;
    private UmOnkeyKeyLoginBean umOnkeyKeyLoginBean;

    /**
     * The three overloads only store their argument; nothing reads it until the view is created or
     * registration is confirmed.
     */
    public void bindLoginBean(Map<String, String> thirdPlatformData) {
        this.thirdPlatformData = thirdPlatformData;
    }

    public void bindLoginBean(PhoneLoginBean phoneLoginBean) {
        this.phoneLoginBean = phoneLoginBean;
    }

    public void bindLoginBean(UmOnkeyKeyLoginBean umOnkeyKeyLoginBean) {
        this.umOnkeyKeyLoginBean = umOnkeyKeyLoginBean;
    }

    @Override
    protected void onCreateThisFragment() {
        // Binding must come before bindViews, because bindViews uses the injected fields.
        unbinder = ButterKnife.bind(this, viewInflater);
        // Resets the stored sex to 1 every time the view is created, so the form starts on the boy
        // option unless third-party gender overrides it.
        ChuYuOlUserData save = ChuYuOlUserData.newInstance();
        save.setSex(1);//设置性别
        save.saveData();
        bindViews();
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        ivChangePhoto = findViewById(R.id.iv_change_photo);
        // The cast assumes the layout gives this image an animation drawable; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable anim = (AnimationDrawable) ivChangeNickname.getDrawable();
        anim.start();
        KeyboardUtils.hideSoftInput(_mActivity);

        // With no third-party data, a random nickname is fetched for the stored sex, which is 1 at
        // this point.
        if (null != thirdPlatformData) {
            initLoginTypeData();
        } else {
            postNickname();
        }
    }

    /**
     * 第三方登陆信息
     */
    private void initLoginTypeData() {
        ChuYuOlUserData save = ChuYuOlUserData.newInstance();
        // Maps gender to a stored sex: "女" gives 2, and any other non-empty value or a missing one
        // gives 1. For example, a gender of "男" gives 1.
        if (!TextUtils.isEmpty(thirdPlatformData.get("gender"))) {
            if (StringUtils.equals("女", thirdPlatformData.get("gender"))) {
                save.setSex(2);
            } else {
                save.setSex(1);
            }
        } else {
            save.setSex(1);
        }
        save.saveData();
        // switchGender runs before portraitUrl is set, so it may show the default head first; the
        // icon load below then replaces it.
        switchGender();
        if (!TextUtils.isEmpty(thirdPlatformData.get("iconurl"))) {
            ToolsImage.loadRadiusImage(ivChangePhoto,
                    thirdPlatformData.get("iconurl"));
            portraitUrl = thirdPlatformData.get("iconurl");
        }
        // Uses the platform name when present; otherwise falls back to a server-generated
        // nickname.
        if (!TextUtils.isEmpty(thirdPlatformData.get("name"))) {
            etInputNickname.setText(thirdPlatformData.get("name"));
        } else {
            postNickname();
        }

    }

    @OnClick({R.id.rl_goback, R.id.ll_change_photo, R.id.iv_change_nickname,
            R.id.ll_change_boy_sex, R.id.ll_change_girl_sex, R.id.btn_login})
    public void onViewClicked(View view) {
        // Fetched on every click, but only the two sex cases use it.
        ChuYuOlUserData localSave = ChuYuOlUserData.newInstance();
        switch (view.getId()) {
            case R.id.rl_goback:
                ActivityUtils.startActivity(LoginActivity.class);
                break;
            case R.id.ll_change_photo:
                // The crop screen opens only from the permission callback, so nothing happens
                // until camera permission is granted.
                PermissionUtils.requestCameraPermission(() -> {
                    //点击事件
                    Intent dataIntent = new Intent(_mActivity,
                            ChangePhotoActivity.class);
                    dataIntent.putExtra("type", "cropping");
                    startActivityForResult(dataIntent, REQUEST_CHANGE_PORTRAITS_CODE);
                });

                break;
            // Fetches a fresh random nickname for the currently stored sex, which is how a name
            // matching a newly picked sex is obtained.
            case R.id.iv_change_nickname:
                postNickname();
                break;
            // Each sex change is saved immediately, so postRegister later sends the last option
            // tapped.
            case R.id.ll_change_boy_sex:   //点击切换为男生
                localSave.setSex(1);
                localSave.saveData();
                switchGender();
                break;
            case R.id.ll_change_girl_sex:  //点击切换为女生
                localSave.setSex(2);
                localSave.saveData();
                switchGender();
                break;
            case R.id.btn_login:  //点击进入APP
                // Registration never starts directly from the button; it waits until the user
                // confirms in the dialog.
                showRegisterUserHintDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 提示注册后性别不可修改
     */
    private void showRegisterUserHintDialog() {
        HintDialog hintDialog = new HintDialog(_mActivity, getResources().getString(R.string.sex_unalterable));
        //确认后注册
        hintDialog.setDetermineClick(this::switchRegisterType);
        hintDialog.show();
    }

    /**
     * 注册
     */
    private void postRegister(JSONObject requestObj) {
        String nickname = null;
        // Encoding and all puts share one try, so an exception skips the remaining fields, but the
        // request is still posted. For example, "a b/c" is encoded as "a+b%2Fc".
        try {
            String icon = URLEncoder.encode(portraitUrl, "UTF-8");
            nickname = etInputNickname.getText().toString().trim();
            // Channel data from ConfigUtils takes priority; the stored "channel" preference is the
            // fallback when it is empty.
            if (!ObjectUtils.isEmpty(ConfigUtils.getChannelData(_mActivity))) {
                requestObj.put("recommend_key", ConfigUtils.getChannelData(_mActivity));
            } else {
                requestObj.put("recommend_key", SPStaticUtils.getString("channel"));
            }
            // Sex is sent as a string, "1" or "2", read from the stored user data rather than from
            // the views.
            requestObj.put("sex", String.valueOf(ChuYuOlUserData.newInstance().getSex()));
            requestObj.put("province", ChuYuOlGlobal.province);
            requestObj.put("city", ChuYuOlGlobal.city);
            requestObj.put("area", ChuYuOlGlobal.area);
            requestObj.put("nickname", nickname);
            requestObj.put("avatar", icon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpPostUtils.Public.postRegister(activity, this, this, requestObj, new HttpPostUtils.HttpCallBack<PublicLoginBean.DataBean>() {
            @Override
            public void onSuccess(PublicLoginBean.DataBean data) {
                // Stores the server's user record, including its sex, over the local choices.
                // loginTimSdk then reads the user id and signature from here.
                ChuYuOlUserData userData = ChuYuOlUserData.newInstance();
                userData.setUserId(data.getId());
                userData.setNickname(data.getNickname());
                userData.setAvatarUrl(data.getAvatar());
                userData.setSex(data.getSex());
                userData.setForceBindTel(data.getForce_bind_tel());
                userData.setUserSig(data.getUserSig());
                userData.setToken(data.getToken());
                // These three values are written only when the server returns sex 2; for any other
                // sex, whatever was stored before stays.
                if (2 == data.getSex()) {
                    userData.setCallContent(data.getCall_content());
                    userData.setIs_goddess(data.getIs_goddess());
                    userData.setIs_cert(data.getIs_cert());
                }
                userData.setInviteCode(data.getInvite_code());
                userData.setDiamondFee(data.getDiamond_fee());
                userData.setVipLevel(data.getVip_identity());
                userData.setChatFee(data.getChat_fee());
                userData.saveData();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                //统计数据
                OpenInstall.reportRegister();
                // Must run after saveData above, because loginTimSdk reads the id and signature
                // from the store.
                loginTimSdk();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the dialog closes and the form stays as it was, so the user can
                // confirm again.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });


    }

    /**
     * 登录Tim
     */
    private void loginTimSdk() {
        // Signs in with the id and signature saved by postRegister; the id is passed to the SDK as
        // a string.
        ChuYuOlUserData userData = ChuYuOlUserData.newInstance();
        TimManager.login(String.valueOf(userData.getUserId()), userData.getUserSig(), new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // The retry button calls loginTimSdk again with the same stored credentials, and
                // each failure shows a new dialog.
                builder.setPositiveButton("重新登录", (dialog, which) -> {
                    dialog.dismiss();
                    loginTimSdk();
                });
                builder.setMessage(code + "\n" + desc);
                builder.setTitle("登录失败");
                builder.show();
            }

            @Override
            public void onSuccess() {

                // In teen mode the registration path below is replaced by the time-window check.
                if (SPStaticUtils.getBoolean("is_teen_mode")) { //青少年模式
                    int startHour = 22;//要判断的时间段开始时间
                    int startMinute = 0; //要判断的时间段开始分钟
                    int endHour = 6;//要判断的时间段结束时间
                    int endMinute = 0;//要判断的时间段结束分钟
                    // The window runs from 22:00 to 06:00 and so crosses midnight. For example,
                    // 23:30 falls inside it, and the activity closes without opening any screen.
                    boolean isCurrentInTimeScope = TimeUtils.isCurrentInTimeScope(startHour, startMinute, endHour, endMinute);
                    if (isCurrentInTimeScope) {  //22点到早上6点不可进入平台
                        ActivityUtils.finishActivity(activity);
                    } else {
                        ActivityUtils.startActivity(TeenMainActivity.class);
                        ActivityUtils.finishActivity(activity);
                    }
                } else if (ChuYuOlUserData.newInstance().getSex() == 1) {
                    start(SayHelloFragment.newInstance());
                } else {
                    Intent intent = new Intent(_mActivity, MainActivity.class);
                    intent.putExtra("type", "register");
                    startActivity(intent);
                    ActivityUtils.finishActivity(_mActivity);
                }

                //添加消息监听器以保证能够接收消息
                TimManager.addAdvancedMsgListener();
            }
        });
    }

    /**
     * 随机昵称
     */
    private void postNickname() {

        JSONObject requestObj = new JSONObject();
        try {
            // The nickname is requested for the stored sex, so it follows the last sex the user
            // picked.
            requestObj.put("sex", String.valueOf(ChuYuOlUserData.newInstance().getSex()));
            HttpPostUtils.Public.postNickname(_mActivity, this, this, requestObj, new HttpPostUtils.HttpCallBack<ContactPublicNicknameBean.DataBean>() {
                @Override
                public void onSuccess(ContactPublicNicknameBean.DataBean data) {
                    etInputNickname.setText(data.getNickname());
                    // Puts the cursor at the end of the new name.
                    etInputNickname.setSelection(data.getNickname().length());
                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传头像
     */
    private void postUpload() {
        // resultPhotoPath is set in onActivityResult just before this call.
        String path = FileUtils.getFileByPath(resultPhotoPath).getAbsolutePath();
        HttpPostUtils.Upload.postUpload(_mActivity, path, new HttpPostUtils.HttpCallBack<ContactUploadBean.DataBean>() {
            @Override
            public void onSuccess(ContactUploadBean.DataBean dataBean) {
                // Registration sends the md5, not the path; the returned path is used only to
                // display the avatar.
                portraitUrl = dataBean.getMd5();
                ToolsImage.loadRadiusImage(ivChangePhoto, dataBean.getPath());
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * 注册
     */
    private void switchRegisterType() {
        // The dialog is reused across attempts until onDestroyView clears it.
        if (ObjectUtils.isEmpty(progressDialog)) {
            progressDialog = new ProgressDialog(_mActivity);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("加载中...");
        progressDialog.show();
        JSONObject requestObj = new JSONObject();
        // Each case needs the data from the matching bindLoginBean. If that data is missing or a
        // JSON put fails, the case shows a toast and closes the dialog; only a call to
        // postRegister leaves it open until the server responds.
        switch (ChuYuOlGlobal.loginType) {
            case QQ:
                if (ObjectUtils.isNotEmpty(thirdPlatformData)) {
                    try {
                        // QQ, WX and WEI_BO send the same two fields and differ only in "type".
                        requestObj.put("access_token", thirdPlatformData.get("access_token"));
                        requestObj.put("openid", thirdPlatformData.get("openid"));
                        requestObj.put("type", "qq");
                        postRegister(requestObj);
                    } catch (JSONException e) {
                        ToastUtils.showShort("QQ登录失败");
                        progressDialog.dismiss();
                    }
                } else {
                    ToastUtils.showLong("未获取到QQ数据");
                    progressDialog.dismiss();
                }

                break;
            case WX:

                if (ObjectUtils.isNotEmpty(thirdPlatformData)) {
                    try {
                        requestObj.put("access_token", thirdPlatformData.get("access_token"));
                        requestObj.put("openid", thirdPlatformData.get("openid"));
                        requestObj.put("type", "wx");
                        postRegister(requestObj);
                    } catch (JSONException e) {
                        ToastUtils.showShort("微信登录失败");
                        progressDialog.dismiss();
                    }
                } else {
                    ToastUtils.showLong("未获取到微信登录数据");
                    progressDialog.dismiss();
                }
                break;
            case WEI_BO:  //微博登录数据
                if (ObjectUtils.isNotEmpty(thirdPlatformData)) {
                    try {
                        requestObj.put("access_token", thirdPlatformData.get("access_token"));
                        requestObj.put("openid", thirdPlatformData.get("openid"));
                        requestObj.put("type", "weibo");
                        postRegister(requestObj);
                    } catch (JSONException e) {
                        ToastUtils.showShort("微博登录失败");
                        progressDialog.dismiss();
                    }
                } else {
                    ToastUtils.showLong("未获取到微博登录数据");
                    progressDialog.dismiss();
                }
                break;
            case PHONE: //手机号登录数据
                if (ObjectUtils.isNotEmpty(phoneLoginBean)) {
                    try {
                        requestObj.put("captcha", phoneLoginBean.getCaptcha());
                        requestObj.put("mobile", phoneLoginBean.getMobile());
                        requestObj.put("type", "captcha");
                        postRegister(requestObj);
                    } catch (JSONException e) {
                        ToastUtils.showShort("手机登录失败");
                        progressDialog.dismiss();
                    }
                } else {
                    ToastUtils.showLong("未获取到手机号登录数据");
                    progressDialog.dismiss();
                }
                break;
            // MOB sends only the token as access_token, with no openid.
            case MOB:
                if (ObjectUtils.isNotEmpty(umOnkeyKeyLoginBean)) {
                    try {
                        requestObj.put("access_token", umOnkeyKeyLoginBean.getToken());
                        requestObj.put("type", "youmeng");
                        postRegister(requestObj);
                    } catch (JSONException e) {
                        ToastUtils.showShort("秒验登陆失败");
                        progressDialog.dismiss();
                    }
                } else {
                    ToastUtils.showLong("未获取到一键登录的数据");
                    progressDialog.dismiss();
                }
                break;
            // Any other login type closes the dialog without sending a request.
            default:
                progressDialog.dismiss();
                break;
        }
    }

    /**
     * 切换性别
     */
    private void switchGender() {
        // Sex 1 highlights the man option and 2 the madam option; any other value leaves the views
        // unchanged.
        int sex = ChuYuOlUserData.newInstance().getSex();
        switch (sex) {
            case 1:
                flChangeMadamSex.setBackgroundResource(R.drawable.shape_cdcdcd_line_radius_bg);
                flChangeManSex.setBackgroundResource(R.drawable.shape_3699ff_radius_bg);
                ivChangeMadamSex.setImageResource(R.mipmap.madam_sex_un);
                ivChangeManSex.setImageResource(R.mipmap.man_sex_on);
                // The default head is shown only while no avatar has been chosen, so a photo that
                // was uploaded or loaded from the platform is kept.
                if (TextUtils.isEmpty(portraitUrl)) {
                    ivChangePhoto.setImageResource(R.mipmap.icon_man_head);
                }
                break;
            case 2:
                flChangeManSex.setBackgroundResource(R.drawable.shape_cdcdcd_line_radius_bg);
                ivChangeManSex.setImageResource(R.mipmap.man_sex_un);
                flChangeMadamSex.setBackgroundResource(R.drawable.shape_f19ec2_radius_bg);
                ivChangeMadamSex.setImageResource(R.mipmap.madam_sex_on);
                if (TextUtils.isEmpty(portraitUrl)) {
                    ivChangePhoto.setImageResource(R.mipmap.icon_madam_head);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; a null Intent is ignored, and no upload starts.
        if (requestCode == REQUEST_CHANGE_PORTRAITS_CODE && resultCode == ChangePhotoActivity.RESULT_PHOTO_CODE) {  //需要切割的结果
            if (ObjectUtils.isNotEmpty(data)) {
                resultPhotoPath = data.getStringExtra(ChangePhotoActivity.RESULT_PHOTO_PATH);
                postUpload();
            }
        }
    }

    /**
     * Takes no arguments, so the login data must be supplied afterwards through bindLoginBean.
     */
    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_register_user;
    }

    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateThisFragment; the injected view fields are null
        // after this.
        unbinder.unbind();
        // Cancelling and clearing the dialog means the next switchRegisterType creates a new one
        // for the current activity.
        if (ObjectUtils.isNotEmpty(progressDialog)) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
