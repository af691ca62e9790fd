/*
 * A plain adapter not tied to RecyclerView. A consumer registers a Runnable, reads getCount and
 * calls getView for each position. Every getView call inflates a brand-new view, with no
 * recycling.
 */
package com.melvitra.www.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.access.common.tools.ToolsImage;
import com.melvitra.www.R;
import com.melvitra.www.entity.response.ChatBean;

import java.util.List;

/**
 * 闪聊星球适配器：每个成员生成一个标签(头像+昵称)
 */
public class TabChatAdapter {
    private List<ChatBean.DataBean.MembersBean> data;
    /**
     * 星球在 setAdapter 时登记，数据变化后由它重新生成标签
     */
    private Runnable onDataSetChanged;

    public TabChatAdapter(List<ChatBean.DataBean.MembersBean> data) {
        this.data = data;
    }

    /**
     * Replacing the list does not redraw anything; call notifyDataSetChanged afterwards.
     */
    public void setNewData(List<ChatBean.DataBean.MembersBean> data) {
        this.data = data;
    }

    public void notifyDataSetChanged() {
        if (onDataSetChanged != null) {
            onDataSetChanged.run();
        }
    }

    public void setOnDataSetChanged(Runnable onDataSetChanged) {
        this.onDataSetChanged = onDataSetChanged;
    }

    public int getCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public View getView(Context context, int position, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab_chat, parent, false);
        ChatBean.DataBean.MembersBean bean = data.get(position);
        ((TextView) view.findViewById(R.id.tv_nickname)).setText(bean.getNickname());
        // No image is requested for an empty avatar, so the layout's default image stays.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            ToolsImage.loadRadiusImage(view.findViewById(R.id.iv_avatar), bean.getAvatar());
        }
        return view;
    }
}
