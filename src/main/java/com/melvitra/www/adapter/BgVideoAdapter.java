/*
 * Binds a paged list of profiles, one person per page, to a video item. The background video and
 * its cover go into the player, followed by the avatar, name, signature, follow state and call
 * type. LoadMoreModule lets the list fetch further pages.
 */
package com.melvitra.www.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.access.common.tools.ToolsImage;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.response.GoddessBean;
import com.melvitra.www.ui.view.JzvdStdTikTok;

import java.util.ArrayList;

/**
 * 背景视频资料页，一页一个人
 */
public class BgVideoAdapter extends BaseQuickAdapter<GoddessBean, BaseViewHolder> implements LoadMoreModule {
    private final Context context;

    public BgVideoAdapter(Context context, int layoutResId, ArrayList<GoddessBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GoddessBean item) {
        JzvdStdTikTok jzvd = holder.getView(R.id.jstt_video);
        jzvd.setUp(item.getBg_video(), "");
        // The cover is loaded into the player's poster view, so it shows before playback starts.
        Glide.with(context).load(item.getBg_video_cover()).into(jzvd.posterImageView);
        ToolsImage.loadRadiusImage(holder.getView(R.id.iv_avatar), item.getAvatar());
        holder.setText(R.id.tv_nickname, item.getNickname());
        holder.setText(R.id.tv_soliloquy, item.getSoliloquy());
        // An is_follow of 1 shows the followed icon; any other value shows the unfollowed one.
        holder.setImageResource(R.id.iv_follow, item.getIs_follow() == 1 ? R.mipmap.icon_follow_on : R.mipmap.icon_follow_un);
        // A video_status of 1 labels the button as a video call; any other value labels it as an
        // audio call.
        holder.setText(R.id.tv_video, item.getVideo_status() == 1 ? R.string.video_with_ta : R.string.audio_with_ta);
    }
}
