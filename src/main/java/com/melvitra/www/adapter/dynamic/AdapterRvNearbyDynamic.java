/*
 * Binds each nearby-feed post to a row. convert runs three binders in order: an advertising binder
 * that styles official posts, an attachment binder that builds a nested grid adapter, and a user
 * binder that styles ordinary posts and fills the text block. Clicks reach the owner through one
 * callback field, which both the row-level child-click listener and each nested attachment
 * adapter's listener read at click time. bindAdapterRvNearbyDynamicCallback registers the
 * clickable row view IDs and installs the row listener, so row child clicks are delivered only
 * after it has been called.
 */
package com.melvitra.www.adapter.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.dynamic.IndexBean;

import java.util.List;

public class AdapterRvNearbyDynamic extends BaseQuickAdapter<IndexBean.DataBean.ListBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Null until bindAdapterRvNearbyDynamicCallback sets it. Both listeners check it before
     * forwarding, so while it is null, attachment clicks go nowhere.
     */
    public AdapterRvNearbyDynamicCallback adapterRvNearbyDynamicCallback;

    /**
     * Created once and installed by bindAdapterRvNearbyDynamicCallback. It passes the clicked view
     * and the row's adapter position to clickChildView.
     */
    private OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            if (ObjectUtils.isNotEmpty(adapterRvNearbyDynamicCallback)) {
                adapterRvNearbyDynamicCallback.clickChildView(view, position);
            }
        }
    };

    public AdapterRvNearbyDynamic(int layoutResId, @Nullable List<IndexBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * bindAdvertisingData and bindUserData both set the avatar, name and time views. The badge and
     * report visibility is set by bindAdvertisingData when is_official is 1 and by bindUserData
     * when it is 0; for any other value neither binder changes it.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, IndexBean.DataBean.ListBean item) {
        //广告样式数据绑定
        bindAdvertisingData(holder, item);

        //图片视频样式数据绑定
        bindAttachmentData(holder, item);

        //用户样式数据绑定
        bindUserData(holder, item);
    }

    /**
     * For any post this sets the avatar, name and time. It changes visibility only for official
     * posts, leaving ordinary posts to bindUserData.
     */
    private void bindAdvertisingData(@NonNull BaseViewHolder holder, IndexBean.DataBean.ListBean item) {
        //用户头像
        ImageView userAvatar = holder.getView(R.id.iv_avatar);
        ToolsImage.loadRadiusImage(userAvatar, item.getAvatar());

        //用户昵称
        TextView nicknameTextView = holder.getView(R.id.tv_nickname);
        nicknameTextView.setText(item.getNickname());

        //创建时间
        TextView createTimeTextView = holder.getView(R.id.tv_create_time);
        createTimeTextView.setText(item.getCreate_time());

        //等级、性别图标 id
        ImageView levelImage = holder.getView(R.id.iv_level);
        ImageView sexImage = holder.getView(R.id.iv_sex);

        //官方广告（左下显示）
        View advertisingView = holder.getView(R.id.tv_advertising);
        //官方广告（右下显示）
        View lookDetailsView = holder.getView(R.id.ll_look_details);
        //广告（左上显示）
        View officialView = holder.getView(R.id.ll_is_official);

        //右上举报按钮
        ImageView reportImageView = holder.getView(R.id.iv_report);

        //年龄
        TextView ageView = holder.getView(R.id.tv_age);

        // An official post shows the look-details and advertising views and hides the report,
        // level, sex and age views, which is the reverse of what bindUserData sets when
        // is_official is 0.
        if (item.getIs_official() == 1) {
            //官方背景色
            officialView.setBackgroundResource(R.drawable.gray_radius_bg2);
            //官方广告（右下显示）
            lookDetailsView.setVisibility(View.VISIBLE);
            //广告（左下显示）
            advertisingView.setVisibility(View.VISIBLE);
            reportImageView.setVisibility(View.GONE);
            //等级头像
            levelImage.setVisibility(View.GONE);
            //等级性别
            sexImage.setVisibility(View.GONE);

            ageView.setVisibility(View.GONE);
        }
    }

    private void bindUserData(@NonNull BaseViewHolder holder, IndexBean.DataBean.ListBean item) {
        //用户头像
        ImageView userAvatar = holder.getView(R.id.iv_avatar);
        ToolsImage.loadRadiusImage(userAvatar, item.getAvatar());

        //用户昵称
        TextView nicknameTextView = holder.getView(R.id.tv_nickname);
        nicknameTextView.setText(item.getNickname());

        //创建时间
        TextView createTimeTextView = holder.getView(R.id.tv_create_time);
        createTimeTextView.setText(item.getCreate_time());

        //等级、性别图标 id
        ImageView levelImage = holder.getView(R.id.iv_level);
        ImageView sexImage = holder.getView(R.id.iv_sex);

        //官方广告（左下显示）
        View advertisingView = holder.getView(R.id.tv_advertising);
        //官方广告（右下显示）
        View lookDetailsView = holder.getView(R.id.ll_look_details);
        //广告（左上显示）
        View officialView = holder.getView(R.id.ll_is_official);

        //右上举报按钮
        ImageView reportImageView = holder.getView(R.id.iv_report);

        //年龄
        TextView ageView = holder.getView(R.id.tv_age);
        // A like state of 0 shows the un-liked icon and 1 shows the liked icon; any other value
        // leaves whatever icon the row already had.
        ImageView iv_like = holder.getView(R.id.iv_like);
        //赞
        switch (item.getLike()) {
            case 0:
                iv_like.setImageResource(R.mipmap.icon_like_un);
                break;
            case 1:
                iv_like.setImageResource(R.mipmap.icon_like_on);
                break;
        }

        if (item.getIs_official() == 0) {
            //普通用户背景色
            officialView.setBackgroundResource(R.drawable.pink_radius_bg1);
            // sex and is_real arrive as strings and are parsed with Integer.parseInt, which throws
            // NumberFormatException for null or non-numeric values. When sex is 2, the level slot
            // shows the verified icon if is_real is 1; for any other sex, the level slot follows
            // vip_level.
            if (Integer.parseInt(item.getSex()) == 2) {
                //标记已认证用户
                if (Integer.parseInt(item.getIs_real()) == 1) {
                    // 1:已认证
                    levelImage.setImageResource(R.mipmap.icon_reality_appearance2);
                } else {
                    // Resource 0 clears the image, so a recycled row does not keep another user's
                    // icon.
                    levelImage.setImageResource(0);
                }
                sexImage.setImageResource(R.mipmap.girl);
            } else {
                // A vip_level of 1 or 2 shows the vip icon and 3 or 4 shows the svip icon;
                // anything else, e.g. 0 or 5, clears the image.
                switch (item.getVip_level()) {
                    case 1:
                    case 2:
                        //vip
                        levelImage.setImageResource(R.mipmap.vip);
                        break;
                    case 3:
                    case 4:
                        //svip
                        levelImage.setImageResource(R.mipmap.svip);
                        break;
                    default:
                        //赋值无效图片
                        levelImage.setImageResource(0);
                        break;
                }
                sexImage.setImageResource(R.mipmap.boy);
            }
            ageView.setText(String.valueOf(item.getAge()));

            //官方广告（右下显示）
            lookDetailsView.setVisibility(View.GONE);
            //广告（左下显示）
            advertisingView.setVisibility(View.GONE);
            reportImageView.setVisibility(View.VISIBLE);
            //等级头像
            levelImage.setVisibility(View.VISIBLE);
            //等级性别
            sexImage.setVisibility(View.VISIBLE);

            ageView.setVisibility(View.VISIBLE);

        }

        TextView detailedTextView = holder.getView(R.id.tv_text_detailed);
        TextView simpleTextView = holder.getView(R.id.tv_text_simple);
        TextView fullTextView = holder.getView(R.id.tv_full_text);

        //文本
        String text = item.getText();
        // For null or empty text, all three text views are hidden in the else branch.
        if (ObjectUtils.isNotEmpty(text)) {
            detailedTextView.setVisibility(View.GONE);
            simpleTextView.setVisibility(View.VISIBLE);

            //详细
            detailedTextView.setText(text);
            //简单
            simpleTextView.setText(text);
            // The toggle appears only for text longer than 60 characters: 61 characters shows it,
            // and 60 hides it. Both text views hold the same string, and is_full_text picks which
            // one is visible.
            if (text.length() > 60) {
                fullTextView.setVisibility(View.VISIBLE);
            } else {
                fullTextView.setVisibility(View.GONE);
            }
            // An is_full_text of 0 shows the short view with the expand label, and 1 shows the
            // detailed view with the collapse label. Any other value keeps the short view set
            // above and leaves the toggle text unchanged.
            switch (item.getIs_full_text()) {
                case 0:
                    fullTextView.setText(StringUtils.getString(R.string.full_text));
                    detailedTextView.setVisibility(View.GONE);
                    simpleTextView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    fullTextView.setText(StringUtils.getString(R.string.pack_up));
                    detailedTextView.setVisibility(View.VISIBLE);
                    simpleTextView.setVisibility(View.GONE);
                    break;
            }
        } else {
            //文本
            detailedTextView.setVisibility(View.GONE);
            simpleTextView.setVisibility(View.GONE);
            fullTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new nested adapter for the post's attachment list on every bind and wires its
     * advertising, video and image cards to clickAttachmentList. That call receives the nested
     * adapter's data and the position within it, not the row position.
     */
    private void bindAttachmentData(@NonNull BaseViewHolder holder, IndexBean.DataBean.ListBean item) {
        AdapterRvAttachmentType adapterRvAttachmentType = new AdapterRvAttachmentType(R.layout.item_rv_attachment_type, item.getAttachment());
        adapterRvAttachmentType.addChildClickViewIds(R.id.cv_attachment_advertising, R.id.cv_attachment_video, R.id.cv_attachment_image);
        adapterRvAttachmentType.setOnItemChildClickListener((adapter, view, position) -> {
            if (ObjectUtils.isNotEmpty(adapterRvNearbyDynamicCallback)) {
                adapterRvNearbyDynamicCallback.clickAttachmentList(view, adapterRvAttachmentType.getData(), position);
            }
        });
        adapterRvAttachmentType.bindIndexDataListBean(item);

        RecyclerView rvAttachment = holder.getView(R.id.rv_attachment_type);
        // An attachment_type of 1 hides the grid, 2 lays attachments out three per row, and 3 lays
        // them out one per row. Any other value changes neither the grid's visibility nor its
        // adapter.
        switch (item.getAttachment_type()) {
            case 1:
                rvAttachment.setVisibility(View.GONE);
                break;
            case 2:
                GridLayoutManager gridLayoutManager = new GridLayoutManager(rvAttachment.getContext(), 3);
                rvAttachment.setLayoutManager(gridLayoutManager);
                rvAttachment.setAdapter(adapterRvAttachmentType);
                rvAttachment.setVisibility(View.VISIBLE);
                break;
            case 3:
                GridLayoutManager gridLayoutManagerSimple = new GridLayoutManager(rvAttachment.getContext(), 1);
                rvAttachment.setLayoutManager(gridLayoutManagerSimple);
                rvAttachment.setAdapter(adapterRvAttachmentType);
                rvAttachment.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Registers the row views whose clicks go to the child-click listener, stores the callback and
     * installs the listener. Until this is called, clicks on those row views are not forwarded.
     */
    public void bindAdapterRvNearbyDynamicCallback(AdapterRvNearbyDynamicCallback adapterRvNearbyDynamicCallback) {
        addChildClickViewIds(R.id.ll_user_details, R.id.ll_look_details, R.id.iv_like, R.id.tv_full_text, R.id.cv_attachment_advertising, R.id.cv_attachment_video, R.id.iv_like, R.id.iv_report);
        this.adapterRvNearbyDynamicCallback = adapterRvNearbyDynamicCallback;
        setOnItemChildClickListener(itemChildClickListener);
    }

    /**
     * Implemented by the owner: clickChildView receives row-level clicks with the row position,
     * and clickAttachmentList receives clicks inside a post's attachment grid along with that
     * grid's string list.
     */
    public interface AdapterRvNearbyDynamicCallback {
        void clickChildView(View view, int position);

        void clickAttachmentList(View view, List<String> data, int position);
    }

}
