/*
 * Binds a person's videos, one per page, into a player item with cover, owner details, follow
 * state and like state. Playback and the shade both depend on is_vip_show. setIsFollow changes
 * every item's follow flag at once and redraws. LoadMoreModule allows paging.
 */
package com.melvitra.www.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.access.common.tools.ToolsImage;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.invite.VideoBean;
import com.melvitra.www.ui.view.JzvdStdTikTok;

import java.util.ArrayList;

/**
 * 个人视频，一页一个视频；非VIP可见的视频盖上遮罩
 */
public class VideoAdapter extends BaseQuickAdapter<VideoBean.DataBean.video, BaseViewHolder> implements LoadMoreModule {
    private final Context context;

    public VideoAdapter(Context context, int layoutResId, ArrayList<VideoBean.DataBean.video> data) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * 视频都属于同一个人，关注状态对每一条都一样
     */
    public void setIsFollow(int isFollow) {
        for (VideoBean.DataBean.video video : getData()) {
            video.setIs_follow(isFollow);
        }
        // The whole list is redrawn because every page shows the follow icon.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoBean.DataBean.video item) {
        JzvdStdTikTok jzvd = holder.getView(R.id.jstt_video);
        // An is_vip_show of 1 means the viewer may play the video. Only then is the real path
        // handed to the player; otherwise rl_shade covers the item.
        boolean canSee = item.getIs_vip_show() == 1;
        jzvd.setUp(canSee ? item.getVideo_path() : "", "");
        // The cover loads for every item, so a locked video still shows its poster under the
        // shade.
        Glide.with(context).load(item.getVideo_cover()).into(jzvd.posterImageView);
        holder.getView(R.id.rl_shade).setVisibility(canSee ? View.GONE : View.VISIBLE);
        ToolsImage.loadRadiusImage(holder.getView(R.id.iv_avatar), item.getAvatar());
        holder.setText(R.id.tv_nickname, item.getNickname());
        holder.setImageResource(R.id.iv_follow, item.getIs_follow() == 1 ? R.mipmap.icon_follow_on : R.mipmap.icon_follow_un);
        holder.setImageResource(R.id.iv_like, item.getLike_status() == 1 ? R.mipmap.icon_like_on : R.mipmap.icon_like_un);
        holder.setText(R.id.tv_like, String.valueOf(item.getLike_num()));
    }
}
