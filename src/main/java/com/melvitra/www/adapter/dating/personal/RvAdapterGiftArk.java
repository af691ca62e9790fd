/*
 * Binds the received-gifts cabinet: each gift's image, its name and how many were received.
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
 * 礼物柜：礼物图片、名称、收到的数量
 */
public class RvAdapterGiftArk extends BaseQuickAdapter<CenterAllBean.DataBean.GiftListBean, BaseViewHolder> {

    public RvAdapterGiftArk(int layoutResId, @Nullable List<CenterAllBean.DataBean.GiftListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CenterAllBean.DataBean.GiftListBean item) {
        ToolsImage.loadImage(holder.getView(R.id.iv_gift_img), item.getImg());
        holder.setText(R.id.tv_gift_name, item.getName());
        // The count gets an x prefix, so 3 becomes x3.
        holder.setText(R.id.tv_gift_num, "x" + item.getNum());
    }
}
