/*
 * Grid of the user's photos or videos, chosen by whether the "type" argument is "photos". A first
 * entry with path "add" is always placed in the list and acts as the upload cell: for photos it
 * opens UploadPicturesFragment, for videos it starts AccessVideoActivity, uploads the returned
 * file and registers it through UPLOAD_VIDEO. The list is fetched in onSupportVisible and again
 * after a video is registered. The adapter holds the same `list` instance, so each refresh clears
 * and refills it in place.
 */
package com.melvitra.www.ui.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.melvitra.www.R;
import com.melvitra.www.adapter.UploadPicturesAdapter;
import com.melvitra.www.entity.response.ContactUploadBean;
import com.melvitra.www.ui.activity.AccessVideoActivity;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册 "photos"（首格上传图片）/ 我的视频 "videos"（首格拍摄或选择视频上传）
 */
public class MyAlbumFragment extends CommonBaseFragment {
    /**
     * True only for "photos"; any other type, null included, gives video mode.
     */
    private boolean photos;
    /**
     * Final and shared with the adapter; it is never replaced, only cleared and refilled, and the
     * adapter shows the new contents after notifyDataSetChanged.
     */
    private final ArrayList<ContactUploadBean.DataBean> list = new ArrayList<>();
    private UploadPicturesAdapter adapter;

    public static MyAlbumFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MyAlbumFragment fragment = new MyAlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_record_list;
    }

    @Override
    protected void onCreateThisFragment() {
        photos = "photos".equals(getArguments().getString("type"));
        initTitleBarBack(findViewById(R.id.rl_goback));
        ((TextView) findViewById(R.id.tv_title)).setText(photos ? R.string.my_album : R.string.my_video);
        RecyclerView rvRecord = findViewById(R.id.rv_record);
        // Three cells per row.
        rvRecord.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        adapter = new UploadPicturesAdapter(_mActivity, R.layout.item_upload_pictures, list);
        adapter.setOnItemClickListener((a, view, position) -> {
            String path = list.get(position).getPath();
            // The add cell in video mode goes to AccessVideoActivity, with that activity's
            // RESULT_SELECT_VIDEO constant as the request code.
            if ("add".equals(path) && !photos) {
                startActivityForResult(new Intent(_mActivity, AccessVideoActivity.class), AccessVideoActivity.RESULT_SELECT_VIDEO);
                return;
            }
            // The add cell in photo mode opens the picture upload screen; any other cell opens the
            // viewer with "photo" or "video" and its path.
            start("add".equals(path) ? UploadPicturesFragment.newInstance()
                    : ViewPhotoVideoFragment.newInstance(photos ? "photo" : "video", path));
        });
        rvRecord.setAdapter(adapter);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        HttpPostUtils.postErrorHandling(_mActivity, this, this, photos ? ConstantUtils.Url.PHOTOS : ConstantUtils.Url.VIDEOS,
                new JSONObject(), new HttpPostUtils.HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The add cell is rebuilt first so it always sits at index 0; two items
                        // from the server give three cells.
                        list.clear();
                        ContactUploadBean.DataBean add = new ContactUploadBean.DataBean();
                        add.setPath("add");
                        list.add(add);
                        try {
                            // If parsing fails only the add cell remains, and the adapter is still
                            // notified below.
                            String array = new JSONObject(result).getJSONObject("data").getJSONArray("list").toString();
                            List<ContactUploadBean.DataBean> items = GsonUtils.fromJson(array, new TypeToken<List<ContactUploadBean.DataBean>>() {
                            }.getType());
                            list.addAll(items);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    /** The shot or picked video: uploaded, then added to my videos. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any OK result carrying data is treated as a video to
        // upload.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        // The file at "camera_video_path" is uploaded first; its md5 is then posted under "video"
        // to register it.
        HttpPostUtils.Upload.postUpload(activity, data.getStringExtra("camera_video_path"), new HttpPostUtils.HttpCallBack<ContactUploadBean.DataBean>() {
            @Override
            public void onSuccess(ContactUploadBean.DataBean video) {
                try {
                    HttpPostUtils.postErrorHandling(_mActivity, MyAlbumFragment.this, MyAlbumFragment.this, ConstantUtils.Url.UPLOAD_VIDEO,
                            new JSONObject().put("video", video.getMd5()), new HttpPostUtils.HttpCallBack<String>() {
                                @Override
                                public void onSuccess(String t) {
                                    // Calling onSupportVisible again reloads the list so the new
                                    // video appears.
                                    onSupportVisible();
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
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }
}
