/*
 * Lists videos found on the device, each shown as a thumbnail with its length.
 */
package com.melvitra.www.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.LocalVideoBean;

import java.util.List;
import java.util.Locale;

/**
 * 本地视频列表
 */
public class LocalVideoAdapter extends BaseQuickAdapter<LocalVideoBean, BaseViewHolder> {

    public LocalVideoAdapter(List<LocalVideoBean> data) {
        super(R.layout.item_local_video, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LocalVideoBean item) {
        Glide.with(getContext()).load(item.getThumbPath()).into((ImageView) holder.getView(R.id.iv_video_thumb));
        // Duration is in milliseconds and integer division drops the remainder. Example: 125900 ms
        // gives 125 s, shown as 02:05. Minutes are not capped, so 3725000 ms shows 62:05.
        long seconds = item.getDuration() / 1000;
        // A fixed locale keeps the digits the same whatever the device language.
        holder.setText(R.id.tv_video_duration, String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
