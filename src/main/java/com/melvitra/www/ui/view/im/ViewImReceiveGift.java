/*
 * Overlay that shows a gift picture and a quantity, unit and name line for three seconds.
 * showGiftAnimation parses a custom IM message, ignores anything not typed GIFT_MESSAGE, fills the
 * views and restarts the hide timer. It can be called directly, or run for every custom message
 * from another user once isReceiveGiftMessage(true) registers it on the default EventBus.
 * releaseViewImReceiveGift cancels the timer and unregisters, and should run on teardown.
 */
package com.melvitra.www.ui.view.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.GsonUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.message.MessageCommonBean;
import com.melvitra.www.entity.message.MessageGiftBean;
import com.melvitra.www.utils.ToolsStringBuffer;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 礼物展示: 显示礼物图片与"数量+单位+名称"三秒; 开启接收后也展示收到的礼物消息
 */
public class ViewImReceiveGift extends FrameLayout {
    private static final long SHOW_TIME = 3000;
    private final ImageView ivGift;
    private final TextView tvGift;
    private final Runnable hideGift = () -> findViewById(R.id.ll_gift).setVisibility(GONE);

    public ViewImReceiveGift(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_im_receive_gift, this);
        ivGift = findViewById(R.id.iv_gift);
        tvGift = findViewById(R.id.tv_gift);
    }

    //是否接收对方发来的礼物消息
    public void isReceiveGiftMessage(boolean isReceive) {
        // Registration is checked both ways, so repeated calls with the same flag do nothing and
        // never register twice.
        if (isReceive && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        } else if (!isReceive && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvNewMessage(V2TIMMessage msg) {
        if (!msg.isSelf() && msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            showGiftAnimation(msg);
        }
    }

    public void showGiftAnimation(V2TIMMessage msg) {
        // The payload is JSON bytes: an outer envelope with a type, plus a content string that
        // holds the inner gift JSON.
        MessageCommonBean commonBean = GsonUtils.fromJson(new String(msg.getCustomElem().getData()), MessageCommonBean.class);
        if (!"GIFT_MESSAGE".equals(commonBean.getMessageType())) {
            return;
        }
        MessageGiftBean giftBean = GsonUtils.fromJson(commonBean.getMessageContent(), MessageGiftBean.class);
        ToolsImage.loadImage(ivGift, giftBean.getGiftImg());
        tvGift.setText(ToolsStringBuffer.getString("x", giftBean.getGiftNum(), giftBean.getGiftUnit(), giftBean.getGiftName()));
        findViewById(R.id.ll_gift).setVisibility(VISIBLE);
        // Cancelling the pending hide first extends the display. For example, gifts at 0s and 2s
        // keep the overlay up until 5s.
        removeCallbacks(hideGift);
        postDelayed(hideGift, SHOW_TIME);
    }

    public void releaseViewImReceiveGift() {
        removeCallbacks(hideGift);
        isReceiveGiftMessage(false);
    }
}
