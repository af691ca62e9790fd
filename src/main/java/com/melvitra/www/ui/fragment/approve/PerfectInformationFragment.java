/*
 * Edits the member's basic profile before a photo upload step: the profile is loaded from the
 * server into the form, the user changes each field through pickers, child fragments or an avatar
 * crop and upload, and the whole set is posted back. The form state lives in private fields that
 * every picker and result callback writes and postSaveBase reads. The TextViews only mirror those
 * fields, and the two can differ, as when a zero age shows "0" while the age field stays unset.
 * onCreateThisFragment binds the views before anything else, and every later call that touches a
 * view depends on that. Submitting checks the fields in a fixed order, sends them as JSON and, on
 * success, opens UpLoadPhotoFragment.
 */
package com.melvitra.www.ui.fragment.approve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.response.ContactUploadBean;
import com.melvitra.www.entity.response.EditBaseBean;
import com.melvitra.www.entity.response.MemberInfoBean;
import com.melvitra.www.ui.activity.ChangeAvatarPhotoActivity;
import com.melvitra.www.ui.fragment.my.ChangeNicknameFragment;
import com.melvitra.www.ui.fragment.my.EnterSoliloquyFragment;
import com.melvitra.www.ui.fragment.my.PersonalityLabelFragment;
import com.melvitra.www.ui.popup.SelectAddressPopup;
import com.melvitra.www.ui.popup.SelectorPopup;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that is left by pop, from either the back row or the system back key; it hands no result
 * to the fragment that opened it.
 */
public class PerfectInformationFragment extends CommonBaseFragment {

    // 审核 状态（1=>"审核成功",2=>"审核中",3=>"审核失败"）
    private static final int reviewSuccess = 1;
    /**
     * These values are matched against avatar_apply_status from both the profile load and the save
     * response.
     */
    private static final int reviewIng = 2;
    private static final int reviewError = 3;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_avatar_apply_status)
    ImageView ivAvatarApplyStatus;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_emotion)
    TextView tvEmotion;
    @BindView(R.id.tv_occupation)
    TextView tvOccupation;
    @BindView(R.id.tv_soliloquy)
    TextView tvSoliloquy;
    @BindView(R.id.tv_tag1)
    TextView tvTag1;
    @BindView(R.id.tv_tag2)
    TextView tvTag2;
    @BindView(R.id.tv_tag3)
    TextView tvTag3;
    @BindView(R.id.tv_tag4)
    TextView tvTag4;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_goback)
    RelativeLayout rlGoback;

    /**
     * Set in onCreateThisFragment and released in onDestroyView; the bound views are only usable
     * between those two calls.
     */
    Unbinder unbinder;

    /**
     * Takes no arguments; all data comes from the profile request made once the view is created.
     */
    public static PerfectInformationFragment newInstance() {
        return new PerfectInformationFragment();
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_perfect_information_1;
    }

    /**
     * Shows a separate image for the in-review and failed states; success and any unknown status
     * hide the badge, so an unexpected code from the server never leaves a badge visible.
     */
    private void switchAvatarStatus(int reviewStatus, ImageView ivAvatarApplyStatus) {
        switch (reviewStatus) {
            case reviewIng:// 审核中
                ivAvatarApplyStatus.setImageResource(R.mipmap.in_review);
                ivAvatarApplyStatus.setVisibility(View.VISIBLE);
                break;
            case reviewError:// 未通过
                ivAvatarApplyStatus.setImageResource(R.mipmap.audit_failure);
                ivAvatarApplyStatus.setVisibility(View.VISIBLE);
                break;
            case reviewSuccess:// 通过
            default:
                ivAvatarApplyStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sent as "avatar" on submit. It starts as the avatar URL from the profile and is replaced by
     * the md5 from the upload response once a new photo is uploaded, so after an upload it holds
     * an md5, not a URL.
     */
    private String avatarMd5;
    /**
     * Compared with ConstantUtils.MEMBER_GIRL_AVATAR on submit; after an upload it holds the
     * server path from the upload response.
     */
    private String avatar;
    private String nickname;
    /**
     * age, height and weight stay null until the profile returns a non-zero value or the user
     * picks one, and become empty when the blank picker row is chosen; in either case submit stops
     * with a toast.
     */
    private String age;
    private String height;
    private String weight;
    /**
     * The tags as last loaded or chosen; passed to PersonalityLabelFragment together with the sex,
     * and required to be non-empty on submit.
     */
    private ArrayList<String> tagList;
    private String soliloquy;
    private String province;
    private String city;
    private String area;
    /**
     * Created on the first city tap and reused afterwards.
     */
    private SelectAddressPopup selectAddressPopup;
    private String emotion;
    private String occupation;

    @Override
    protected void onCreateThisFragment() {
        // Binding must come before any view access; tvTitle and every later callback rely on it.
        unbinder = ButterKnife.bind(this, viewInflater);
        tvTitle.setText(getString(R.string.perfect_information));

        // The result arrives asynchronously and overwrites both the fields and the views.
        postMemberBase();

    }

    /**
     * Loads the member's profile and fills the form from it. On error nothing changes, so the
     * fields keep their defaults and submit asks for each one.
     */
    private void postMemberBase() {
        HttpPostUtils.Member.postBase(activity, this, this, new HttpPostUtils.HttpCallBack<MemberInfoBean.DataBean>() {
            @Override
            public void onSuccess(MemberInfoBean.DataBean data) {
                avatar = data.getAvatar();
                ToolsImage.loadRadiusImage(ivAvatar, avatar);
                avatarMd5 = avatar;
                switchAvatarStatus(data.getAvatar_apply_status(), ivAvatarApplyStatus);
                // The nickname, avatar URL and sex are stored in the shared user data and saved
                // before the sex is read back from it, so the sex label reflects the value just
                // received.
                ChuYuOlUserData.newInstance().setNickname(data.getNickname());
                ChuYuOlUserData.newInstance().setAvatarUrl(data.getAvatar());
                ChuYuOlUserData.newInstance().setSex(data.getSex());
                ChuYuOlUserData.newInstance().saveData();
                // Only a sex of 2 shows the girl label; 1, 0 or any other value shows the boy
                // label.
                if (ChuYuOlUserData.newInstance().getSex() != 2) {
                    tvSex.setText(R.string.boy);
                } else {
                    tvSex.setText(R.string.girl);
                }
                nickname = data.getNickname();
                tvNickname.setText(data.getNickname());
                // A zero age counts as unset. For example, age 0 leaves the age field untouched
                // but the view still shows "0", so submit asks for the age. Height and weight
                // follow the same rule, with weight shown as "0kg".
                if (data.getAge() != 0) {
                    age = data.getAge() + "";
                }
                tvAge.setText(data.getAge() + "");
                if (data.getHeight() != 0) {
                    height = data.getHeight() + "";
                }
                tvHeight.setText(data.getHeight() + "");
                if (data.getWeight() != 0) {
                    weight = data.getWeight() + "";
                }
                tvWeight.setText((data.getWeight() + "") + "kg");
                // A null (not yet filled) becomes "", so the submit checks ask for it.
                province = StringUtils.null2Length0(data.getProvince());
                city = StringUtils.null2Length0(data.getCity());
                area = StringUtils.null2Length0(data.getArea());
                // The parts are joined with single spaces, and empty parts still contribute their
                // spaces.
                tvCity.setText((province + " " + city + " " + area));
                emotion = StringUtils.null2Length0(data.getEmotion());
                // The view gets the raw value and the field gets the null-safe one; only the field
                // is checked on submit.
                tvEmotion.setText(data.getEmotion());
                occupation = StringUtils.null2Length0(data.getOccupation());
                tvOccupation.setText(data.getOccupation());
                soliloquy = StringUtils.null2Length0(data.getSoliloquy());
                tvSoliloquy.setText(data.getSoliloquy());
                // Stored as returned, possibly null; submit treats null the same as empty.
                tagList = data.getTag();
                // Tags are only ever made visible here, never hidden. A null list, as an empty one,
                // shows none; null entries are skipped, and a fifth or later tag is not shown.
                if (!ObjectUtils.isEmpty(tagList)) {
                    if (tagList.get(0) != null) {
                        tvTag1.setVisibility(View.VISIBLE);
                        tvTag1.setText(tagList.get(0));
                    }

                    if (tagList.size() > 1 && tagList.get(1) != null) {
                        tvTag2.setVisibility(View.VISIBLE);
                        tvTag2.setText(tagList.get(1));
                    }
                    if (tagList.size() > 2 && tagList.get(2) != null) {
                        tvTag3.setVisibility(View.VISIBLE);
                        tvTag3.setText(tagList.get(2));
                    }
                    if (tagList.size() > 3 && tagList.get(3) != null) {
                        tvTag4.setVisibility(View.VISIBLE);
                        tvTag4.setText(tagList.get(3));
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * The result code ChangeAvatarPhotoActivity returns along with a photo path; an upload starts
     * only when this code comes back with REQUEST_CHANGE_AVATAR.
     */
    private static final int RESULT_CHANGE_PORTRAITS_CODE = ChangeAvatarPhotoActivity.RESULT_PHOTO_CODE;
    /**
     * Request code for the avatar activity; it differs from 0, 1 and 3, which are used for
     * fragment results.
     */
    private static final int REQUEST_CHANGE_AVATAR = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code is ignored.
        if (requestCode == REQUEST_CHANGE_AVATAR && resultCode == RESULT_CHANGE_PORTRAITS_CODE) {
            String photoPath = data.getStringExtra(ChangeAvatarPhotoActivity.RESULT_PHOTO_PATH);
            // The photo is uploaded before anything changes. Only on success is the local file
            // shown and are avatarMd5 and avatar replaced, so a failed upload keeps the previous
            // avatar for submit.
            HttpPostUtils.Upload.postUpload(activity, photoPath, new HttpPostUtils.HttpCallBack<ContactUploadBean.DataBean>() {
                @Override
                public void onSuccess(ContactUploadBean.DataBean data) {
                    ToolsImage.loadRadiusImage(ivAvatar, new File(photoPath));
                    avatarMd5 = data.getMd5();
                    avatar = data.getPath();
                }

                @Override
                public void onError(int code, String msg) {
                }
            });

        }
    }

    /**
     * Routes each row tap. Age, height, weight, city, emotion and occupation open popups;
     * nickname, tags and soliloquy open child fragments for a result; the avatar row opens the
     * crop activity; submit checks the fields and posts them.
     */
    @OnClick({R.id.rl_nickname, R.id.rl_city, R.id.rl_soliloquy, R.id.rl_age, R.id.rl_weight, R.id.rl_tag, R.id.rl_height, R.id.bt_submit, R.id.rl_goback, R.id.rl_occupation, R.id.rl_change_avatar, R.id.rl_emotion})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_goback:
                pop();
                break;
            case R.id.rl_tag:
                // The result comes back in onFragmentResult under REQUEST_CHOOSE_TAG.
                startForResult(PersonalityLabelFragment.newInstance(ChuYuOlUserData.newInstance().getSex(), tagList), REQUEST_CHOOSE_TAG);
                break;
            case R.id.rl_soliloquy:
                // The text currently shown is passed in as the starting value.
                startForResult(EnterSoliloquyFragment.newInstance(tvSoliloquy.getText().toString()), REQUEST_ENTER_SOLILOQUY);
                break;
            case R.id.bt_submit:
                // An avatar equal to ConstantUtils.MEMBER_GIRL_AVATAR blocks submit with a toast;
                // any other value, including null, goes on to postSaveBase.
                if (ConstantUtils.MEMBER_GIRL_AVATAR.equals(avatar)) {
                    ToastUtils.showShort(R.string.modify_avatar);
                } else {
                    postSaveBase();
                }
                break;
            case R.id.rl_nickname:
                startForResult(ChangeNicknameFragment.newInstance(tvNickname.getText().toString()), REQUEST_CHANGE_NICKNAME);
                break;
            case R.id.rl_change_avatar://上传头像
                // The activity is started only from the callback handed to
                // requestCameraPermission; the intent built above is used only here.
                PermissionUtils.requestCameraPermission(() -> {
                    intent.setClass(_mActivity, ChangeAvatarPhotoActivity.class);
                    intent.putExtra("type", "cropping");
                    startActivityForResult(intent, REQUEST_CHANGE_AVATAR);
                });

                break;
            case R.id.rl_age:
                selectAge();
                break;
            case R.id.rl_height:
                selectHeight();
                break;
            case R.id.rl_weight:
                selectWeight();
                break;
            case R.id.rl_city:
                selectCity();
                break;
            case R.id.rl_emotion:
                selectEmotion();
                break;
            case R.id.rl_occupation:
                selectOccupation();
                break;
        }
    }

    /**
     * One popup is shared by the age, height, weight, emotion and occupation pickers. Each picker
     * swaps in its own list with setSelectorData before showing it, so the popup always shows the
     * list of the last row tapped.
     */
    private SelectorPopup selectorPopup;
    private ArrayList<String> ageList = new ArrayList<>();

    /**
     * The list is built once: a blank entry, the ages 16 to 99, and another blank, 86 entries in
     * all. Picking a blank shows "0" but stores an empty age, which submit rejects.
     */
    private void selectAge() {
        if (ageList.isEmpty()) {
            ageList.add("");
            for (int i = 16; i <= 99; i++) {
                ageList.add(i + "");
            }
            ageList.add("");
        }
        if (selectorPopup == null)
            selectorPopup = new SelectorPopup(getContext(), 1, ageList);
        else
            selectorPopup.setSelectorData(ageList, 1);
        selectorPopup.showPopup(new SelectorPopup.OnSelectorListener() {
            @Override
            public void onSelectorListener(String data) {
                if (!StringUtils.isEmpty(data)) {
                    tvAge.setText(data);
                } else {
                    tvAge.setText("0");
                }
                age = data;
            }
        });
    }

    private ArrayList<String> heightList = new ArrayList<>();

    /**
     * Same scheme as selectAge for 150 to 200: 51 heights plus two blanks, 53 entries.
     */
    private void selectHeight() {
        if (heightList.isEmpty()) {
            heightList.add("");
            for (int i = 150; i <= 200; i++) {
                heightList.add(i + "");
            }
            heightList.add("");
        }
        if (selectorPopup == null)
            selectorPopup = new SelectorPopup(getContext(), 1, heightList);
        else
            selectorPopup.setSelectorData(heightList, 1);
        selectorPopup.showPopup(s -> {
            if (!StringUtils.isEmpty(s)) {
                tvHeight.setText(s);
            } else {
                tvHeight.setText("0");
            }
            height = s;
        });
    }

    private ArrayList<String> weightList = new ArrayList<>();

    /**
     * Same scheme for weights 35 to 100: 66 values plus two blanks, 68 entries. The view adds "kg"
     * and the field holds the bare number.
     */
    private void selectWeight() {
        if (weightList.isEmpty()) {
            weightList.add("");
            for (int i = 35; i <= 100; i++) {
                weightList.add(i + "");
            }
            weightList.add("");
        }
        if (selectorPopup == null)
            selectorPopup = new SelectorPopup(getContext(), 1, weightList);
        else
            selectorPopup.setSelectorData(weightList, 1);
        selectorPopup.showPopup(s -> {
            if (!StringUtils.isEmpty(s)) {
                tvWeight.setText(s + "kg");
            } else {
                tvWeight.setText("0kg");
            }
            weight = s;
        });
    }

    /**
     * The popup reports province, city and area together; all three overwrite the fields, and
     * submit checks each one for emptiness.
     */
    private void selectCity() {
        if (selectAddressPopup == null) {
            selectAddressPopup = new SelectAddressPopup(getContext());
        }
        selectAddressPopup.showPopup((mProvince, mCity, mArea) -> {
            province = mProvince;
            city = mCity;
            area = mArea;
            tvCity.setText(mProvince + " " + mCity + " " + mArea);
        });
    }

    private ArrayList<String> emotionList = new ArrayList<>();

    /**
     * The choices come from the global config data, padded with a blank at each end. The list is
     * filled only on the first call. A blank pick is stored and shown as empty, and submit then
     * asks for the emotion.
     */
    private void selectEmotion() {
        if (emotionList.isEmpty()) {
            emotionList.add("");
            emotionList.addAll(ChuYuOlGlobal.getConfigData().getEmotion());
            emotionList.add("");
        }
        if (selectorPopup == null)
            selectorPopup = new SelectorPopup(getContext(), 1, emotionList);
        else
            selectorPopup.setSelectorData(emotionList, 1);
        selectorPopup.showPopup(s -> {
            tvEmotion.setText(s);
            emotion = s;
        });
    }

    private ArrayList<String> occupationList = new ArrayList<>();

    /**
     * Same as selectEmotion, using the occupation list from the config data.
     */
    private void selectOccupation() {
        if (occupationList.isEmpty()) {
            occupationList.add("");
            occupationList.addAll(ChuYuOlGlobal.getConfigData().getOccupation());
            occupationList.add("");
        }
        if (selectorPopup == null)
            selectorPopup = new SelectorPopup(getContext(), 1, occupationList);
        else
            selectorPopup.setSelectorData(occupationList, 1);
        selectorPopup.showPopup(s -> {
            tvOccupation.setText(s);
            occupation = s;
        });
    }

    /**
     * Builds the JSON body from the form fields, checking them in this order: avatar, nickname,
     * age, province, city, area, height, weight, emotion, occupation, tags, soliloquy. The first
     * empty field stops the call with its own toast, so only one missing field is reported per
     * tap; for example, with age and city both empty the user sees only the age message. The
     * avatar key carries avatarMd5.
     */
    private void postSaveBase() {

        try {
            JSONObject jsonObject = new JSONObject();

            if (StringUtils.isEmpty(avatarMd5)) {
                ToastUtils.showLong("请上传头像");
                return;
            }
            jsonObject.put("avatar", avatarMd5);

            if (StringUtils.isEmpty(nickname)) {
                ToastUtils.showLong("请填写昵称");
                return;
            }
            jsonObject.put("nickname", nickname);

            if (StringUtils.isEmpty(age)) {
                ToastUtils.showLong("请填写年龄");
                return;
            }
            jsonObject.put("age", age);

            if (StringUtils.isEmpty(province)) {
                ToastUtils.showLong("请填写省份");
                return;
            }
            jsonObject.put("province", province);

            if (StringUtils.isEmpty(city)) {
                ToastUtils.showLong("请填写城市");
                return;
            }
            jsonObject.put("city", city);

            if (StringUtils.isEmpty(area)) {
                ToastUtils.showLong("请填写地区");
                return;
            }
            jsonObject.put("area", area);

            if (StringUtils.isEmpty(height)) {
                ToastUtils.showLong("请填写身高");
                return;
            }
            jsonObject.put("height", height);

            if (StringUtils.isEmpty(weight)) {
                ToastUtils.showLong("请填写体重");
                return;
            }
            jsonObject.put("weight", weight);

            if (StringUtils.isEmpty(emotion)) {
                ToastUtils.showLong("请填写情感");
                return;
            }
            jsonObject.put("emotion", emotion);
            if (StringUtils.isEmpty(occupation)) {
                ToastUtils.showLong("请填写职业");
                return;
            }
            jsonObject.put("occupation", occupation);
            if (ObjectUtils.isEmpty(tagList)) {
                ToastUtils.showLong("请填写标签");
                return;
            }
            JSONArray tagArray = new JSONArray();
            for (String tag : tagList) {
                tagArray.put(tag);
            }
            jsonObject.put("tag", tagArray);

            if (StringUtils.isEmpty(soliloquy)) {
                ToastUtils.showLong("请填写独白");
                return;
            }
            jsonObject.put("soliloquy", soliloquy);
            // On success the review badge is refreshed from the response and UpLoadPhotoFragment
            // is started on top; on error nothing happens and the user can submit again.
            HttpPostUtils.Member.postSaveBase(activity, this, this, jsonObject.toString(), new HttpPostUtils.HttpCallBack<EditBaseBean.DataBean>() {
                @Override
                public void onSuccess(EditBaseBean.DataBean data) {
                    switchAvatarStatus(data.getAvatar_apply_status(), ivAvatarApplyStatus);
                    start(UpLoadPhotoFragment.newInstance());
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        } catch (JSONException e) {
            // If put throws, the request is skipped and only the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Fragment request codes; each must differ from the others so onFragmentResult can tell the
     * results apart.
     */
    private int REQUEST_CHANGE_NICKNAME = 0;
    //上传标签
    private int REQUEST_CHOOSE_TAG = 3;
    //上传独白
    private int REQUEST_ENTER_SOLILOQUY = 1;

    /**
     * Results from the child fragments are applied only when they return RESULT_OK with a
     * non-empty bundle; a cancelled child leaves both field and view as they were.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CHANGE_NICKNAME && resultCode == RESULT_OK) {// 更改昵称
            if (!ObjectUtils.isEmpty(data)) {
                nickname = data.getString("nickname");
                tvNickname.setText(nickname);
            }
        } else if (requestCode == REQUEST_CHOOSE_TAG && resultCode == RESULT_OK) {// 选择 标签
            if (!ObjectUtils.isEmpty(data)) {
                // The new list replaces tagList even when it is empty; in that case the views keep
                // showing the old tags, while submit will ask for tags.
                tagList = data.getStringArrayList("tag");
                if (!tagList.isEmpty()) {
                    // Shows as many tag views as there are tags and hides the rest; for example,
                    // two tags show tvTag1 and tvTag2 and hide 3 and 4. Five or more tags hide all
                    // four views, while tagList still holds them all and submit sends them all.
                    if (tagList.size() < 2) {
                        tvTag1.setVisibility(View.VISIBLE);
                        tvTag1.setText(tagList.get(0));
                        tvTag2.setVisibility(View.GONE);
                        tvTag3.setVisibility(View.GONE);
                        tvTag4.setVisibility(View.GONE);
                    } else if (tagList.size() < 3) {
                        tvTag1.setVisibility(View.VISIBLE);
                        tvTag1.setText(tagList.get(0));
                        tvTag2.setVisibility(View.VISIBLE);
                        tvTag2.setText(tagList.get(1));
                        tvTag3.setVisibility(View.GONE);
                        tvTag4.setVisibility(View.GONE);
                    } else if (tagList.size() < 4) {
                        tvTag1.setVisibility(View.VISIBLE);
                        tvTag1.setText(tagList.get(0));
                        tvTag2.setVisibility(View.VISIBLE);
                        tvTag2.setText(tagList.get(1));
                        tvTag3.setVisibility(View.VISIBLE);
                        tvTag3.setText(tagList.get(2));
                        tvTag4.setVisibility(View.GONE);
                    } else if (tagList.size() < 5) {
                        tvTag1.setVisibility(View.VISIBLE);
                        tvTag1.setText(tagList.get(0));
                        tvTag2.setVisibility(View.VISIBLE);
                        tvTag2.setText(tagList.get(1));
                        tvTag3.setVisibility(View.VISIBLE);
                        tvTag3.setText(tagList.get(2));
                        tvTag4.setVisibility(View.VISIBLE);
                        tvTag4.setText(tagList.get(3));
                    } else {
                        tvTag1.setVisibility(View.GONE);
                        tvTag2.setVisibility(View.GONE);
                        tvTag3.setVisibility(View.GONE);
                        tvTag4.setVisibility(View.GONE);
                    }
                }
            }
        } else if (requestCode == REQUEST_ENTER_SOLILOQUY && resultCode == RESULT_OK) {// 输入 独白
            if (!ObjectUtils.isEmpty(data)) {
                // The value is both stored and shown; a missing key gives null, which submit
                // treats as empty.
                soliloquy = data.getString("soliloquy");
                tvSoliloquy.setText(soliloquy);
            }
        }
    }

    /**
     * 系统返回键
     */
    @Override
    public boolean onBackPressedSupport() {
        // The back press leaves through pop and is reported as handled.
        pop();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateThisFragment.
        unbinder.unbind();
    }
}
