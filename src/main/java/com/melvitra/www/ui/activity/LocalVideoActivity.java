/*
 * Lists the device's videos in a four-column grid and returns the one the user taps to the calling
 * activity. On create, bindings are attached and the media store is queried newest first into
 * LocalVideoBean objects. The screen then shows either that list or an empty-state layout. A tap
 * rejects clips longer than 15 seconds; otherwise it extracts a first-frame thumbnail, puts the
 * thumbnail path, video path and size into the result Intent with RESULT_OK, and finishes. The
 * back button finishes without setting a result.
 */
package com.melvitra.www.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.access.common.app.CommonBaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.melvitra.www.R;
import com.melvitra.www.adapter.LocalVideoAdapter;
import com.melvitra.www.entity.LocalVideoBean;
import com.melvitra.www.ui.fragment.LocalVideoFragment;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

public class LocalVideoActivity extends CommonBaseActivity {

    @BindView(R.id.rv_local_video)
    RecyclerView rvLocalVideo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private LocalVideoAdapter videoAdapter;

    @Override
    protected int bindLayoutId() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        return R.layout.fragment_local_video;
    }

    @Override
    protected void onCreateThisActivity() {
        // Binding must run first, because rvLocalVideo and tvTitle stay null until it does.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.local_video);
        // The adapter starts with no data, and items are supplied after the query below.
        videoAdapter = new LocalVideoAdapter(null);
        rvLocalVideo.setLayoutManager(new GridLayoutManager(this, 4));
        rvLocalVideo.setAdapter(videoAdapter);
        List<LocalVideoBean> localAllVideo = getLocalAllVideo();
        if (localAllVideo != null && localAllVideo.size() > 0) {
            videoAdapter.setNewData(localAllVideo);
        } else {
            // With no videos, the data is cleared and the empty layout is installed. Its tv_tip
            // can only be looked up through getEmptyLayout after setEmptyView has run.
            videoAdapter.setNewData(null);
            videoAdapter.setEmptyView(R.layout.layout_empty_view);
            TextView tvTip = videoAdapter.getEmptyLayout().findViewById(R.id.tv_tip);
            tvTip.setText(R.string.no_video_was_scanned);
        }
        initListener();
    }

    private void initListener() {
        videoAdapter.setOnItemClickListener((quickAdapter, view, position) -> {
            LocalVideoBean item = videoAdapter.getItem(position);
            // Duration is stored in milliseconds and the integer division truncates. So 15999 ms
            // gives 15 and is accepted, while 16000 ms gives 16 and is refused.
            long duration = item.getDuration() / 1000L;
            if (duration > 15L) {
                ToastUtils.showShort(R.string.video_is_too_big_to_upload);
            } else {
                // This replaces the thumb path taken from the query, which was the video file
                // path, with the path of the extracted first frame.
                item.setThumbPath(LocalVideoFragment.saveFirstFrame(item.getPath()));
                Intent intent = new Intent();
                // These extra keys are what the calling activity reads back from the result
                // Intent.
                intent.putExtra("camera_image_path", item.getThumbPath());
                intent.putExtra("camera_video_path", item.getPath());
                intent.putExtra("image_width", item.getWidth());
                intent.putExtra("image_height", item.getHeight());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }


    @OnClick(R.id.rl_goback)
    public void onViewClicked() {
        finish();
    }

    /**
     * Queries external video media, sorted by DATE_ADDED descending. It returns an empty list,
     * never null, when the query gives no cursor or no rows.
     */
    private List<LocalVideoBean> getLocalAllVideo() {
        List<LocalVideoBean> list = new ArrayList<>();
        String[] mediaColumns = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT
        };
        Cursor cursor = this.getContentResolver()
                .query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        mediaColumns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        // moveToFirst returns false on an empty cursor, so the do-while body runs only when there
        // is at least one row.
        if (cursor.moveToFirst()) {
            do {
                LocalVideoBean localVideoBean = new LocalVideoBean();
                localVideoBean.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                // DURATION is read as an int in milliseconds, which the item click later divides
                // into seconds.
                localVideoBean.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                localVideoBean.setSize(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)));
                // The thumb path starts out as the video's own path and is overwritten only when
                // the item is chosen.
                localVideoBean.setThumbPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                localVideoBean.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
                localVideoBean.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
                list.add(localVideoBean);
            } while (cursor.moveToNext());
        }
        // The cursor is closed once every row has been copied into the list.
        cursor.close();
        return list;
    }

    @Override
    protected SupportActivity getActivity() {
        return this;
    }
}
