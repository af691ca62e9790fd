/*
 * Binds each profile video to one grid cell by its cover image alone. Convert loads video_cover
 * into iv_img with rounded corners and sets the lock label from is_vip_show, the same way the
 * photo preview does.
 */
package com.melvitra.www.adapter.dating.personal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.access.common.tools.ToolsImage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.invite.CenterAllBean;

import java.util.List;

/**
 * 个人资料页视频预览（封面）
 */
public class RvAdapterVideoPreview extends BaseQuickAdapter<CenterAllBean.DataBean.VideoBean.ListBean, BaseViewHolder> {

    public RvAdapterVideoPreview(int layoutResId, @Nullable List<CenterAllBean.DataBean.VideoBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CenterAllBean.DataBean.VideoBean.ListBean item) {
        // Only the cover is loaded here; video_path is never read, so this list only shows stills.
        ToolsImage.loadRadiusImage(holder.getView(R.id.iv_img), item.getVideo_cover());
        // An is_vip_show of 0 keeps tv_lock visible, and any other value hides it.
        holder.setGone(R.id.tv_lock, item.getIs_vip_show() != 0);
    }
}
