/*
 * Loads the member's base profile, shows avatar, nickname, soliloquy and tags, lets each be edited
 * on a child screen, and posts the whole profile back on save. onCreateThisFragment fetches the
 * profile into `base`, `avatar` and `tagList`. The nickname, soliloquy and tag screens hand their
 * results back through onFragmentResult. A new avatar comes back through onActivityResult and is
 * uploaded before it counts. save() merges the edited views with the unchanged fields of `base`,
 * so it only works after the fetch has succeeded.
 */
package com.melvitra.www.ui.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.response.ContactUploadBean;
import com.melvitra.www.entity.response.EditBaseBean;
import com.melvitra.www.entity.response.MemberInfoBean;
import com.melvitra.www.ui.activity.ChangePhotoActivity;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.PermissionUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * 编辑资料：头像、昵称、独白、标签，我的照片
 */
public class EditDataFragment extends CommonBaseFragment {
    /**
     * The request codes are distinct so the result callbacks can tell which child screen answered;
     * the avatar returns through an activity result, the other three through fragment results.
     */
    private static final int REQUEST_CHANGE_NICKNAME = 0;
    private static final int REQUEST_ENTER_SOLILOQUY = 1;
    private static final int REQUEST_CHOOSE_TAG = 3;
    private static final int REQUEST_CHANGE_AVATAR = 2;

    /**
     * Profile as fetched; it stays null until postBase succeeds, and save() does nothing while it
     * is null. Its age, place, height, weight, emotion and occupation are sent back as they came.
     */
    private MemberInfoBean.DataBean base;
    /**
     * Avatar value sent on save: the fetched profile's value at first, replaced by the md5 from
     * the upload answer once a new photo has been uploaded.
     */
    private String avatar;
    /**
     * Starts empty so the tag screen and TextUtils.join have a list to work with even before the
     * profile arrives.
     */
    private ArrayList<String> tagList = new ArrayList<>();
    private ImageView ivAvatar;
    private TextView tvNickname, tvSoliloquy, tvTag;

    public static EditDataFragment newInstance() {
        Bundle args = new Bundle();
        EditDataFragment fragment = new EditDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_edit_data;
    }

    @Override
    protected void onCreateThisFragment() {
        initTitleBarBack(findViewById(R.id.rl_goback));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.edit_data);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvSoliloquy = findViewById(R.id.tv_soliloquy);
        tvTag = findViewById(R.id.tv_tag);
        // Camera permission is requested first; only once it is granted does ChangePhotoActivity
        // open in "cropping" mode for REQUEST_CHANGE_AVATAR.
        findViewById(R.id.rl_change_avatar).setOnClickListener(v -> PermissionUtils.requestCameraPermission(() -> {
            Intent intent = new Intent(_mActivity, ChangePhotoActivity.class);
            intent.putExtra("type", "cropping");
            startActivityForResult(intent, REQUEST_CHANGE_AVATAR);
        }));
        findViewById(R.id.rl_nickname).setOnClickListener(v ->
                startForResult(ChangeNicknameFragment.newInstance(tvNickname.getText().toString()), REQUEST_CHANGE_NICKNAME));
        findViewById(R.id.rl_soliloquy).setOnClickListener(v ->
                startForResult(EnterSoliloquyFragment.newInstance(tvSoliloquy.getText().toString()), REQUEST_ENTER_SOLILOQUY));
        findViewById(R.id.rl_tag).setOnClickListener(v ->
                startForResult(PersonalityLabelFragment.newInstance(base == null ? 1 : base.getSex(), tagList), REQUEST_CHOOSE_TAG));
        findViewById(R.id.rl_upload_pictures).setOnClickListener(v -> start(UploadPicturesFragment.newInstance()));
        findViewById(R.id.bt_save).setOnClickListener(v -> save());
        // On error nothing is shown and `base` stays null, which makes the save button a no-op.
        HttpPostUtils.Member.postBase(_mActivity, this, this, new HttpPostUtils.HttpCallBack<MemberInfoBean.DataBean>() {
            @Override
            public void onSuccess(MemberInfoBean.DataBean data) {
                base = data;
                avatar = data.getAvatar();
                ToolsImage.loadRadiusImage(ivAvatar, avatar);
                tvNickname.setText(data.getNickname());
                tvSoliloquy.setText(data.getSoliloquy());
                // A null tag field keeps the earlier list, so the join below shows an empty line
                // instead of failing.
                if (data.getTag() != null) {
                    tagList = data.getTag();
                }
                tvTag.setText(TextUtils.join(" ", tagList));
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a photo result from ChangePhotoActivity is handled; other codes fall through to the
        // base class only.
        if (requestCode == REQUEST_CHANGE_AVATAR && resultCode == ChangePhotoActivity.RESULT_PHOTO_CODE) {
            String photoPath = data.getStringExtra(UploadPicturesFragment.RESULT_PHOTO_PATH);
            HttpPostUtils.Upload.postUpload(activity, photoPath, new HttpPostUtils.HttpCallBack<ContactUploadBean.DataBean>() {
                @Override
                public void onSuccess(ContactUploadBean.DataBean result) {
                    // The local file is displayed and the upload's md5 becomes the avatar to save;
                    // if the upload fails, both the old image and the old avatar value stay.
                    ToolsImage.loadRadiusImage(ivAvatar, new File(photoPath));
                    avatar = result.getMd5();
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored and the views keep their text.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CHANGE_NICKNAME) {
            tvNickname.setText(data.getString("nickname"));
        } else if (requestCode == REQUEST_ENTER_SOLILOQUY) {
            tvSoliloquy.setText(data.getString("soliloquy"));
        } else if (requestCode == REQUEST_CHOOSE_TAG) {
            // The chosen tags replace the whole list, which save() then sends.
            tagList = data.getStringArrayList("tag");
            tvTag.setText(TextUtils.join(" ", tagList));
        }
    }

    private void save() {
        // Without the fetched profile there are no unchanged fields to merge, so nothing is sent.
        if (base == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("avatar", avatar);
            jsonObject.put("nickname", tvNickname.getText().toString());
            // Numbers go out as strings, e.g. an age of 25 is sent as "25".
            jsonObject.put("age", String.valueOf(base.getAge()));
            jsonObject.put("province", base.getProvince());
            jsonObject.put("city", base.getCity());
            jsonObject.put("area", base.getArea());
            jsonObject.put("height", String.valueOf(base.getHeight()));
            jsonObject.put("weight", String.valueOf(base.getWeight()));
            jsonObject.put("emotion", base.getEmotion());
            jsonObject.put("occupation", base.getOccupation());
            // Tags go out as a JSON array, e.g. two tags become ["a","b"].
            jsonObject.put("tag", new JSONArray(tagList));
            jsonObject.put("soliloquy", tvSoliloquy.getText().toString());
            // On success a toast shows and the screen closes; on error it stays open so the user
            // can try again.
            HttpPostUtils.Member.postSaveBase(_mActivity, this, this, jsonObject.toString(), new HttpPostUtils.HttpCallBack<EditBaseBean.DataBean>() {
                @Override
                public void onSuccess(EditBaseBean.DataBean data) {
                    ToastUtils.showShort(R.string.save_success);
                    pop();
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
    public Activity getThisActivity() {
        return _mActivity;
    }
}
