/*
 * Binds each profile photo to one grid cell. BaseQuickAdapter calls convert for every visible row.
 * Convert loads photo_path into iv_img with rounded corners and sets the lock label from
 * is_vip_show.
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
 * 个人资料页相册预览
 */
public class RvAdapterPhotoPreview extends BaseQuickAdapter<CenterAllBean.DataBean.PhotoBean.ListBean, BaseViewHolder> {

    public RvAdapterPhotoPreview(int layoutResId, @Nullable List<CenterAllBean.DataBean.PhotoBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CenterAllBean.DataBean.PhotoBean.ListBean item) {
        ToolsImage.loadRadiusImage(holder.getView(R.id.iv_img), item.getPhoto_path());
        // setGone hides tv_lock when is_vip_show is non-zero, so only a value of 0 leaves the lock
        // on screen; for example, 1 hides it.
        holder.setGone(R.id.tv_lock, item.getIs_vip_show() != 0);
    }
}
