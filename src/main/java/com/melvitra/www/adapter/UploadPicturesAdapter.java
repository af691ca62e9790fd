/*
 * Binds a grid of picked pictures in which one marker item acts as the add button.
 */
package com.melvitra.www.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.access.common.tools.ToolsImage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.response.ContactUploadBean;

import java.util.ArrayList;

/**
 * 上传图片：path 为 "add" 的一项是添加按钮
 */
public class UploadPicturesAdapter extends BaseQuickAdapter<ContactUploadBean.DataBean, BaseViewHolder> {

    public UploadPicturesAdapter(Context context, int layoutResId, ArrayList<ContactUploadBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ContactUploadBean.DataBean item) {
        boolean add = "add".equals(item.getPath());
        // Exactly one of the two views shows: the add label for the marker item, the picture
        // otherwise. Both are set on every bind because rows are recycled.
        holder.setGone(R.id.tv_add, !add);
        holder.setGone(R.id.iv_picture, add);
        if (!add) {
            ToolsImage.loadImage(holder.getView(R.id.iv_picture), item.getPath());
        }
    }
}
