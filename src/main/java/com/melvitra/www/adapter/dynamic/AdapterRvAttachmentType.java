/*
 * Shows the attachment URLs of one feed post, one row per URL. The post is bound once through
 * bindIndexDataListBean. For each row, convert uses that post to decide which of three cards is
 * visible, then loads the row's URL with Glide.
 */
package com.melvitra.www.adapter.dynamic;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.dynamic.IndexBean;

import java.util.List;

/**
 * 动态附件：图片、视频或广告
 */
public class AdapterRvAttachmentType extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * One post serves every row, so set it before the list is bound; if it is still null, every
     * row falls back to the image card.
     */
    private IndexBean.DataBean.ListBean listBean;

    public AdapterRvAttachmentType(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public void bindIndexDataListBean(IndexBean.DataBean.ListBean listBean) {
        this.listBean = listBean;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        // A null post counts as type 2, which is never 3, so it can only reach the image card.
        int type = listBean == null ? 2 : listBean.getAttachment_type();
        // Type 3 is checked first, so a post with attachment_type 3 and is_official 1 still shows
        // the video card rather than the advertising card.
        int shown = type == 3 ? R.id.cv_attachment_video : listBean != null && listBean.getIs_official() == 1 ? R.id.cv_attachment_advertising : R.id.cv_attachment_image;
        for (int id : new int[]{R.id.cv_attachment_advertising, R.id.cv_attachment_video, R.id.cv_attachment_image}) {
            // All three cards are set on every bind, so a recycled view never keeps the card of
            // the row it showed before.
            holder.getView(id).setVisibility(id == shown ? View.VISIBLE : View.GONE);
        }
        ImageView imageView = holder.getView(R.id.iv_attachment);
        // The URL is loaded into iv_attachment whichever card is visible.
        Glide.with(imageView).load(item).into(imageView);
    }
}
