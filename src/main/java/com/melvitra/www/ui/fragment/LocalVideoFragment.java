/*
 * Lets the user pick a local video by querying the device's external video store, showing the rows
 * newest first in a four-column grid, and returning the tapped video to the previous fragment as a
 * fragment result. A tapped video longer than 15 whole seconds is refused with a toast. Otherwise
 * its first frame is saved, and the frame path, video path, width and height go into the result
 * bundle before this fragment pops itself. The view binding made at creation is released in
 * onDestroyView.
 */
package com.melvitra.www.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.adapter.LocalVideoAdapter;
import com.melvitra.www.entity.LocalVideoBean;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//本地视频选择界面
public class LocalVideoFragment extends CommonBaseFragment {

    @BindView(R.id.rl_goback)
    RelativeLayout rlGoback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_local_video)
    RecyclerView rvLocalVideo;

    private LocalVideoAdapter videoAdapter;
    Unbinder unbinder;

    public static LocalVideoFragment newInstance() {
        Bundle args = new Bundle();
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateThisFragment() {
        // Binding must come first: every @BindView field used below is null until this call, and
        // the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, viewInflater);

        initTitleBarBack(rlGoback);

        tvTitle.setText(R.string.local_video);

        // Created without data and filled below once getLocalAllVideo returns.
        videoAdapter = new LocalVideoAdapter(null);
        rvLocalVideo.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        rvLocalVideo.setAdapter(videoAdapter);
        List<LocalVideoBean> localAllVideo = getLocalAllVideo();
        // An empty list, which is also what a null cursor yields, shows the empty layout with a
        // no-video tip instead of the grid.
        if (localAllVideo != null && localAllVideo.size() > 0) {
            videoAdapter.setNewData(localAllVideo);
        } else {
            videoAdapter.setNewData(null);
            videoAdapter.setEmptyView(R.layout.layout_empty_view);
            // The tip text is set on the empty layout that setEmptyView has just installed.
            TextView textView = videoAdapter.getEmptyLayout().findViewById(R.id.tv_tip);
            textView.setText(R.string.no_video_was_scanned);
        }

        initListener();
    }

    /**
     * The grid shows the video file itself; the image handed back with a picked video is its
     * first frame, saved as a JPEG. LocalVideoActivity hands back the same.
     */
    public static String saveFirstFrame(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String path = FileUtil.saveBitmap("JCamera", retriever.getFrameAtTime(0));
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    private void initListener() {
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            LocalVideoBean item = videoAdapter.getItem(position);
            // Duration is in milliseconds and integer division truncates: 15999 ms gives 15 and is
            // accepted, while 16000 ms gives 16 and is refused.
            long seconds = item.getDuration() / 1000;
            if (seconds > 15L) {
                ToastUtils.showShort(R.string.video_is_too_big_to_upload);
                return;
            }
            // The thumb path from the query is replaced by the saved first frame, so the image
            // sent back is a picture file rather than the video path.
            item.setThumbPath(saveFirstFrame(item.getPath()));
            Intent intent = new Intent();
            intent.putExtra("video_path", item.getPath());
            intent.putExtra("poster_path", item.getThumbPath());

            Bundle bundle = new Bundle();
            bundle.putString("camera_image_path", item.getThumbPath());
            bundle.putString("camera_video_path", item.getPath());
            bundle.putInt("image_width", item.getWidth());
            bundle.putInt("image_height", item.getHeight());

            // The caller receives this bundle with RESULT_OK. pop then closes the picker.
            setFragmentResult(RESULT_OK, bundle);
            pop();
        });
    }

    /*所有视频*/
    private List<LocalVideoBean> getLocalAllVideo() {
        // Returns an empty list rather than null when there is no cursor or no rows.
        List<LocalVideoBean> list = new ArrayList<>();
        //视频其他信息的查询条件
        String[] mediaColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
        // There is no selection or arguments, so every external video is read. Sorting by
        // DATE_ADDED descending puts the newest first in the grid.
        Cursor cursor = _mActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        if (cursor.moveToFirst()) {
            do {
                // Builds one bean per row. The thumb path is filled from the same DATA column as
                // the video path, and width and height come straight from the store.
                LocalVideoBean bean = new LocalVideoBean();
                //视频的绝对路径
                bean.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                //媒体文件的持续时间
                bean.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                //视频的文件大小
                bean.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                //视频的缩略图路径
                bean.setThumbPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                bean.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
                bean.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
                list.add(bean);
            } while (cursor.moveToNext());
        }
        // Closed after the loop. The list holds plain values, so nothing refers to the cursor
        // afterwards.
        cursor.close();
        return list;
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the bound view references. A new bind happens on the next
        // onCreateThisFragment.
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_local_video;
    }
}
