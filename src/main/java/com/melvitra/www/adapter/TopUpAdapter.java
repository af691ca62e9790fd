/*
 * Binds top-up products: the name serves as the amount, the price gets a yuan sign in front, and
 * any bonus text is shown.
 */
package com.melvitra.www.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.response.ProductBean;

import java.util.List;

/**
 * 钻石 / 聊币 充值商品
 */
public class TopUpAdapter extends BaseQuickAdapter<ProductBean.DataBean.ProductConfigBean, BaseViewHolder> {
    private final String type;

    public TopUpAdapter(Context context, int layoutResId, String type, List<ProductBean.DataBean.ProductConfigBean> data) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProductBean.DataBean.ProductConfigBean item) {
        holder.setText(R.id.tv_amount, item.getProduct_name());
        holder.setText(R.id.tv_price, "¥" + item.getProduct_price());
        // A null bonus shows as empty text.
        holder.setText(R.id.tv_give, item.getGive() == null ? "" : item.getGive());
    }
}
