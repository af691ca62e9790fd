/*
 * Binds a profile's posts as preview tiles that show only each post's first attachment. For a
 * video it loads a frame as the thumbnail and shows a play icon.
 */
package com.melvitra.www.adapter.dating.personal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.invite.CenterAllBean;

import java.util.List;

/**
 * 个人资料页动态预览：显示第一个附件，视频显示播放图标
 */
public class RvAdapterDynamicPreview extends BaseQuickAdapter<CenterAllBean.DataBean.SpaceBean.ListBean, BaseViewHolder> {

    public RvAdapterDynamicPreview(int layoutResId, @Nullable List<CenterAllBean.DataBean.SpaceBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CenterAllBean.DataBean.SpaceBean.ListBean item) {
        // An attachment_type of 3 marks a video; every other type is loaded as an image.
        boolean isVideo = item.getAttachment_type() == 3;
        // Set before the empty check, so the play icon always matches the current item's type.
        holder.setGone(R.id.iv_play, !isVideo);
        // With a null or empty attachment list nothing is loaded.
        if (ObjectUtils.isEmpty(item.getAttachment())) {
            return;
        }
        String path = item.getAttachment().get(0);
        if (isVideo) {
            ToolsImage.loadVideoThumbnail(holder.getView(R.id.iv_img), path);
        } else {
            ToolsImage.loadRadiusImage(holder.getView(R.id.iv_img), path);
        }
    }
}
