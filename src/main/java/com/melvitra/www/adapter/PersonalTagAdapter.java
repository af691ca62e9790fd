/*
 * Shows each personal tag string as one item in the given layout, which must contain tv_tag.
 */
package com.melvitra.www.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;

import java.util.List;

/**
 * 个人标签
 */
public class PersonalTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PersonalTagAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        // The tag is shown exactly as received, with no trimming or formatting.
        holder.setText(R.id.tv_tag, item);
    }
}
