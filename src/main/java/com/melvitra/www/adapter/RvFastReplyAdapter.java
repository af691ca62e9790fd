/*
 * Fills each quick-reply row with its text, using the strings unchanged.
 */
package com.melvitra.www.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;

import java.util.List;

/**
 * 快捷回复列表
 */
public class RvFastReplyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public RvFastReplyAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String content) {
        // The item layout must contain tv_send_fast_reply_content.
        holder.setText(R.id.tv_send_fast_reply_content, content);
    }
}
