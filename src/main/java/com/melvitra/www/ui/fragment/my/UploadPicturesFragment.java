/*
 * Lets the user pick photos one at a time, upload each file right away, and then submit the
 * collected photos with a VIP-visibility flag. The grid list always begins with a placeholder
 * entry whose path is "add"; tapping it opens ChangePhotoActivity in compress mode, while tapping
 * any other entry opens the photo viewer. Each compressed photo comes back through
 * onActivityResult, is uploaded as a file, and its returned md5 is added to md5List while the
 * returned entry is added to the grid. The upload button sends md5List together with isVipShow,
 * and on success the screen is closed.
 */
package com.melvitra.www.ui.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.melvitra.www.R;
import com.melvitra.www.adapter.UploadPicturesAdapter;
import com.melvitra.www.entity.response.ContactUploadBean;
import com.melvitra.www.http.HttpPost;
import com.melvitra.www.ui.activity.ChangePhotoActivity;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.PermissionUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 图片上传
 */
public class UploadPicturesFragment extends CommonBaseFragment {
    /**
     * Intent extra key under which ChangePhotoActivity returns the compressed photo's file path.
     */
    public static final String RESULT_PHOTO_PATH = "RESULT_PHOTO_PATH";
    @BindView(R.id.rl_goback)
    RelativeLayout rlGoback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_upload)
    RecyclerView rvUpload;
    @BindView(R.id.iv_vip_switch)
    ImageView ivVipSwitch;
    @BindView(R.id.bt_upload)
    Button btUpload;

    Unbinder unbinder;

    public static UploadPicturesFragment newInstance() {

        Bundle args = new Bundle();
        UploadPicturesFragment fragment = new UploadPicturesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * "1" means shown to VIP, "0" means not; it starts at "1" and is flipped by the switch icon.
     */
    private String isVipShow = "1";
    /**
     * Holds one md5 for each file uploaded successfully, in upload order; this is what is finally
     * submitted, not the file paths.
     */
    private JSONArray md5List;

    @Override
    protected void onCreateThisFragment() {
        unbinder = ButterKnife.bind(this, viewInflater);
        initTitleBarBack(rlGoback);
        tvTitle.setText(R.string.upload_pictures);
        md5List = new JSONArray();
        pictureList = new ArrayList<>();
        // Placeholder entry for the add tile. It is added first and never removed, so uploaded
        // photos always come after it.
        final ContactUploadBean.DataBean dataBean = new ContactUploadBean.DataBean();
        dataBean.setPath("add");
        pictureList.add(dataBean);
        adapter = new UploadPicturesAdapter(_mActivity, R.layout.item_upload_pictures, pictureList);
        rvUpload.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        rvUpload.setAdapter(adapter);
        initListener();
    }

    private UploadPicturesAdapter adapter;
    private ArrayList<ContactUploadBean.DataBean> pictureList;

    private void initListener() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ContactUploadBean.DataBean bean = (ContactUploadBean.DataBean) adapter.getData().get(position);
            if ("add".equals(bean.getPath())) {
                // The size includes the placeholder, so at most 8 photos can be added; for
                // example, with the placeholder and 8 photos the size is 9 and only the hint toast
                // is shown.
                if (pictureList.size() < 9) {
                    PermissionUtils.requestCameraPermission(() -> {
                        Intent intent = new Intent(_mActivity, ChangePhotoActivity.class);
                        intent.putExtra("type", "compress");
                        startActivityForResult(intent, REQUEST_CHANGE_PORTRAITS_CODE);
                    });
                } else {
                    ToastUtils.showShort(R.string.upload_hint);
                }
            } else {
                start(ViewPhotoVideoFragment.newInstance("photo", bean.getPath()));
            }
        });
    }

    @OnClick({R.id.iv_vip_switch, R.id.bt_upload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_vip_switch:
                // From "0" the switch turns on and the value becomes "1"; from any other value it
                // turns off and becomes "0".
                if ("0".equals(isVipShow)) {
                    isVipShow = "1";
                    ivVipSwitch.setImageResource(R.drawable.icon_switch_on);
                } else {
                    isVipShow = "0";
                    ivVipSwitch.setImageResource(R.drawable.icon_switch_un);
                }
                break;
            case R.id.bt_upload:
                uploadPhotos();
                break;
        }
    }

    public static final int REQUEST_CHANGE_PORTRAITS_CODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code 2: a compressed photo was returned
        if (requestCode == REQUEST_CHANGE_PORTRAITS_CODE
                && resultCode == ChangePhotoActivity.RESULT_PHOTO_CODE) {
            // The returned path is uploaded at once, so each photo reaches the server before the
            // final submit.
            postContactUpload(data.getStringExtra(RESULT_PHOTO_PATH));
        }
    }

    private void postContactUpload(String path) {
        File file = FileUtils.getFileByPath(path);
        final HttpParams params = new HttpParams();
        // The file is sent as a multipart field named "file". A failed upload only shows the
        // server's message and leaves md5List and the grid unchanged.
        params.put("file", file);
        HttpPost.postFile(activity, ConstantUtils.Url.UPLOAD_PHOTO, params, new HttpPost.JsonCallBack() {
            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onSuccess(String t) {
                ContactUploadBean bean = GsonUtils.fromJson(t, ContactUploadBean.class);
                ContactUploadBean.DataBean dataBean = bean.getData();
                // The md5 and the grid entry are added together, so md5List and the photos after
                // the placeholder stay in the same order.
                md5List.put(dataBean.getMd5());
                pictureList.add(dataBean);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void uploadPhotos() {
        try {
            final JSONObject jsonObject = new JSONObject();
            // If nothing has been uploaded, an empty photos array is sent. Only a success shows
            // the toast and closes the screen; errors are ignored here.
            jsonObject.put("photos", md5List);
            jsonObject.put("is_vip_show", isVipShow);
            HttpPostUtils.postErrorHandling(_mActivity, this, this, ConstantUtils.Url.UPLOAD_PHOTOS, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    ToastUtils.showShort(R.string.upload_success);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_upload_pictures;
    }

}
