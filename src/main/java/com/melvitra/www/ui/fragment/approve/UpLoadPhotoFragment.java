/*
 * Collects up to nine goddess photos and submits them. pictureList backs the three-column grid.
 * Its first item is a placeholder whose path is "add", and tapping it opens ChangePhotoActivity
 * for a new photo. Photos cached on the server are appended on load, and each photo returned from
 * the activity is uploaded and appended. Submitting sends the md5 of every real photo; on success,
 * the result page replaces everything above MineApproveFragment.
 */
package com.melvitra.www.ui.fragment.approve;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.adapter.UploadPicturesAdapter;
import com.melvitra.www.entity.member.GoddessPhotosBean;
import com.melvitra.www.entity.response.ContactUploadBean;
import com.melvitra.www.ui.activity.ChangePhotoActivity;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.PermissionUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成为女神-上传照片
 */
public class UpLoadPhotoFragment extends CommonBaseFragment {
    /**
     * Ties onActivityResult to the launch made from the placeholder.
     */
    private static final int REQUEST_CHANGE_PORTRAITS_CODE = 1;
    /**
     * Compared with the list size including the placeholder. Eight photos plus the placeholder
     * give 9, which still allows one more, while nine photos give 10, which blocks.
     */
    private static final int MAX_PHOTOS = 9;

    private final ArrayList<ContactUploadBean.DataBean> pictureList = new ArrayList<>();
    private UploadPicturesAdapter adapter;

    public static UpLoadPhotoFragment newInstance() {
        return new UpLoadPhotoFragment();
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    protected void onCreateThisFragment() {
        ((TextView) findViewById(R.id.tv_title)).setText("上传照片");
        ContactUploadBean.DataBean add = new ContactUploadBean.DataBean();
        add.setPath("add");
        // Cleared first, so rebuilding the view does not add a second placeholder or stack old
        // photos.
        pictureList.clear();
        pictureList.add(add);
        adapter = new UploadPicturesAdapter(_mActivity, R.layout.item_upload_pictures, pictureList);
        RecyclerView rvUpload = findViewById(R.id.rv_upload);
        rvUpload.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        rvUpload.setAdapter(adapter);
        // Only the placeholder reacts to taps; photo items are ignored here.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if ("add".equals(pictureList.get(position).getPath())) {
                if (pictureList.size() <= MAX_PHOTOS) {
                    PermissionUtils.requestCameraPermission(() -> {
                        Intent intent = new Intent(_mActivity, ChangePhotoActivity.class);
                        // Asks ChangePhotoActivity for a compressed photo, whose path comes back
                        // in onActivityResult.
                        intent.putExtra("type", "compress");
                        startActivityForResult(intent, REQUEST_CHANGE_PORTRAITS_CODE);
                    });
                } else {
                    ToastUtils.showShort("最多上传" + MAX_PHOTOS + "张照片");
                }
            }
        });
        ClickUtils.applySingleDebouncing(findViewById(R.id.rl_goback), v -> pop());
        ClickUtils.applySingleDebouncing(findViewById(R.id.bt_upload), v -> postSaveGoddessPhotos());
        // Requested only after the adapter exists, because onSuccess notifies it.
        postGoddessPhotos();
    }

    //获取缓存图片
    private void postGoddessPhotos() {
        HttpPostUtils.Member.postGoddessPhotos(activity, this, this, new HttpPostUtils.HttpCallBack<GoddessPhotosBean.DataBean>() {
            @Override
            public void onSuccess(GoddessPhotosBean.DataBean data) {
                // Appended after the placeholder, which stays at index 0.
                pictureList.addAll(data.getPhotos());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as a cancel, upload nothing.
        if (requestCode == REQUEST_CHANGE_PORTRAITS_CODE && resultCode == ChangePhotoActivity.RESULT_PHOTO_CODE) {
            HttpPostUtils.Upload.postUpload(activity, data.getStringExtra(ChangePhotoActivity.RESULT_PHOTO_PATH), new HttpPostUtils.HttpCallBack<ContactUploadBean.DataBean>() {
                @Override
                public void onSuccess(ContactUploadBean.DataBean bean) {
                    // The uploaded bean carries the md5 that postSaveGoddessPhotos later sends.
                    pictureList.add(bean);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        }
    }

    //保存女神图片
    private void postSaveGoddessPhotos() {
        JSONArray md5List = new JSONArray();
        // Example: the placeholder plus two uploads gives a two-item md5 array, while the
        // placeholder alone gives an empty one and triggers the toast below.
        for (ContactUploadBean.DataBean bean : pictureList) {
            if (!"add".equals(bean.getPath())) {
                md5List.put(bean.getMd5());
            }
        }
        if (md5List.length() == 0) {
            ToastUtils.showShort("请上传照片");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("photos", md5List);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Member.postSaveGoddessPhotos(activity, this, this, jsonObject.toString(), new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String msg) {
                ApproveMadamResultFragment fragment = ApproveMadamResultFragment.newInstance();
                fragment.setNewStatus(1);
                // Passing false keeps MineApproveFragment itself. Everything above it, this page
                // included, is popped before the result page with newStatus 1 is shown.
                startWithPopTo(fragment, MineApproveFragment.class, false);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_upload_goddess_photo;
    }
}
