/*
 * Binds call-history entries with the other party's avatar and name, how long the call lasted,
 * when it happened and whether it was audio or video. LoadMoreModule allows paging.
 */
package com.melvitra.www.adapter;

import androidx.annotation.NonNull;

import com.access.common.tools.ToolsImage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.member.BeanCallLog;

import java.util.List;

/**
 * 通话记录列表
 */
public class RvAdapterCallLog extends BaseQuickAdapter<BeanCallLog.DataBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    public RvAdapterCallLog(int layoutResId, List<BeanCallLog.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BeanCallLog.DataBean.ListBean item) {
        ToolsImage.loadRadiusImage(holder.getView(R.id.iv_avatar), item.getAvatar());
        holder.setText(R.id.tv_nickname, item.getNickname());
        // The duration is appended as the server sends it, with no unit formatting here.
        holder.setText(R.id.tv_call_duration, "通话时长：" + item.getDuration());
        holder.setText(R.id.tv_time, item.getCreate_time());
        // Only the type "audio" gets the audio icon. Any other type, including null, shows the
        // video icon.
        holder.setImageResource(R.id.iv_call_type, "audio".equals(item.getType()) ? R.mipmap.icon_audio_gray : R.mipmap.icon_video_gray);
    }
}
