/*
 * Binds membership products. The selected item's background colour depends on the type the caller
 * sets, so setType should run before the list is drawn or be followed by a refresh.
 */
package com.melvitra.www.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.upgrade.UpgradeBean;

import java.util.List;

/**
 * 开通 VIP / SVIP 商品
 */
public class UpgradeAdapter extends BaseQuickAdapter<UpgradeBean.DataBean.VipProductBean, BaseViewHolder> {
    private String type;

    public UpgradeAdapter(int layoutResId, List<UpgradeBean.DataBean.VipProductBean> data) {
        super(layoutResId, data);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UpgradeBean.DataBean.VipProductBean item) {
        holder.setText(R.id.tv_name, item.getProduct_name());
        holder.setText(R.id.tv_price, "¥" + item.getAll_money());
        // The daily price is optional; null shows as empty text.
        holder.setText(R.id.tv_day_price, item.getDay_money() == null ? "" : item.getDay_money());
        // The popular badge is hidden unless isPopular is true.
        holder.setGone(R.id.tv_popular, !item.isPopular());
        // Unselected items always get the normal colour. A selected item is VIP-coloured only for
        // type "vip"; any other value, including null, gives the SVIP colour.
        if (!item.isChoose()) {
            holder.setBackgroundResource(R.id.ll_product, R.color.upgrade_item_normal);
        } else if ("vip".equals(type)) {
            holder.setBackgroundResource(R.id.ll_product, R.color.upgrade_item_vip);
        } else {
            holder.setBackgroundResource(R.id.ll_product, R.color.upgrade_item_svip);
        }
    }
}
