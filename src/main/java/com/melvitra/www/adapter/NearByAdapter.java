/*
 * Binds nearby-user cards showing avatar, name, age, signature and an online badge. Two action
 * buttons take their icon and text from whether a greeting was already sent and from the person's
 * call type. A video tag shows only for users who have a background video.
 */
package com.melvitra.www.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.access.common.tools.ToolsImage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.response.GoddessBean;

import java.util.List;

/**
 * 附近的人
 */
public class NearByAdapter extends BaseQuickAdapter<GoddessBean, BaseViewHolder> implements LoadMoreModule {
    private final Context context;

    public NearByAdapter(Context context, int layoutResId, List<GoddessBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GoddessBean item) {
        ToolsImage.loadRadiusImage(holder.getView(R.id.iv_avatar), item.getAvatar());
        holder.setText(R.id.tv_nickname, item.getNickname());
        // age_format is a format string that receives the age as its argument.
        holder.setText(R.id.tv_age, context.getString(R.string.age_format, item.getAge()));
        holder.setText(R.id.tv_soliloquy, item.getSoliloquy());
        // The text and the background use the same is_online test, so label and colour always
        // match; 1 means online.
        holder.setText(R.id.tv_online, item.getIs_online() == 1 ? R.string.online : R.string.offline);
        holder.setBackgroundResource(R.id.tv_online, item.getIs_online() == 1 ? R.drawable.online_bg : R.drawable.offline_bg);
        // 已打过招呼显示私信，否则显示打招呼
        holder.setImageResource(R.id.iv_chat1_state, item.getIs_hi() == 1 ? R.mipmap.icon_private_chat : R.mipmap.icon_say_hi);
        holder.setText(R.id.tv_chat1_state, item.getIs_hi() == 1 ? R.string.dating_chat : R.string.dating_say_hi);
        // The second button offers a video call when video_status is 1 and an audio call
        // otherwise.
        holder.setImageResource(R.id.iv_chat2_state, item.getVideo_status() == 1 ? R.mipmap.icon_video_call : R.mipmap.icon_audio_call);
        holder.setText(R.id.tv_chat2_state, item.getVideo_status() == 1 ? R.string.dating_video : R.string.dating_audio);
        // Hidden for a null or empty background video path, visible otherwise.
        holder.getView(R.id.iv_video_tag).setVisibility(item.getBg_video() == null || item.getBg_video().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
