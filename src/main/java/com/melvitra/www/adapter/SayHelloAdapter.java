/*
 * Binds the people offered for a greeting after sign-up, each shown with a round avatar and a
 * nickname.
 */
package com.melvitra.www.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.access.common.tools.ToolsImage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.response.SayHelloBean;

import java.util.List;

/**
 * 注册后打招呼：头像、昵称
 */
public class SayHelloAdapter extends BaseQuickAdapter<SayHelloBean.DataBean.HangBean, BaseViewHolder> {

    public SayHelloAdapter(Context context, int layoutResId, @Nullable List<SayHelloBean.DataBean.HangBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SayHelloBean.DataBean.HangBean item) {
        // Round cropping comes from loadRadiusImage, so the layout's ImageView needs no shape of
        // its own.
        ToolsImage.loadRadiusImage(holder.getView(R.id.iv_avatar), item.getAvatar());
        holder.setText(R.id.tv_nickname, item.getNickname());
    }
}
