/*
 * Offers the contact types the sender has filled in, read from the chat window data, as icons in a
 * bottom sheet. createThisDialog runs bindType once per type, and each icon reports its own view
 * id to the SendContactTypeClick listener.
 */
package com.melvitra.www.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.access.common.app.CommonBaseDialog2;
import com.blankj.utilcode.util.ObjectUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.chat.ChatWindowBean;

/**
 * 女神选择发送的联系方式: 只显示已填写的微信、手机号、QQ
 */
public class SendContactTypeDialog extends CommonBaseDialog2 {
    private final ChatWindowBean.DataBean chatWindowBean;
    private SendContactTypeClick sendContactTypeClick;

    public interface SendContactTypeClick {
        void onClick(int viewId);
    }

    public SendContactTypeDialog(Activity activity, ChatWindowBean.DataBean chatWindowBean) {
        super(activity);
        this.chatWindowBean = chatWindowBean;
    }

    public void sendContactTypeClick(SendContactTypeClick sendContactTypeClick) {
        this.sendContactTypeClick = sendContactTypeClick;
    }

    @Override
    protected void createThisDialog() {
        bindType(R.id.iv_send_contact_wechat, chatWindowBean.getSender_contact_wechat());
        bindType(R.id.iv_send_contact_phone_number, chatWindowBean.getSender_contact_tel());
        bindType(R.id.iv_send_contact_qq, chatWindowBean.getSender_contact_qq());
    }

    /**
     * An empty or null contact hides the icon with GONE, so it takes no space and, though a
     * listener is attached, receives no taps.
     */
    private void bindType(int viewId, String contact) {
        View view = findViewById(viewId);
        view.setVisibility(ObjectUtils.isNotEmpty(contact) ? View.VISIBLE : View.GONE);
        // Tapping an icon does not close this dialog, unlike the other menus; the caller must
        // dismiss it.
        view.setOnClickListener(v -> {
            if (sendContactTypeClick != null) {
                sendContactTypeClick.onClick(viewId);
            }
        });
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.dialog_send_contact_type;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
