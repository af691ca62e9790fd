/*
 * Home-screen banner for incoming IM messages. The constructor registers on the default EventBus,
 * and each message from another user is sorted: call launches go to the callback, other call
 * events are dropped, and everything else refreshes the unread count. A banner with avatar,
 * nickname and text then shows for three seconds if hints are on, no call screen exists and no
 * chat page is visible. Tapping the banner opens a chat with that sender through the bound
 * MainFragment, and messages are ignored until that fragment is bound. The public helpers answer
 * call-screen questions for incoming calls, and releaseViewShowNewMessage must run on teardown.
 */
package com.melvitra.www.ui.view.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.message.MessageCommonBean;
import com.melvitra.www.entity.message.MessageTextBean;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.information.UserToUserChatFragment;
import com.melvitra.www.ui.fragment.my.MemberCenterFragment;
import com.melvitra.www.ui.fragment.my.TopUpFragment;
import com.melvitra.www.ui.fragment.my.WebConsumerFragment;
import com.melvitra.www.ui.fragment.rtc.RtcAudioFragment;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentReceiver;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentSender;
import com.melvitra.www.ui.fragment.rtc.RtcVideoFragment;
import com.melvitra.www.user.ChuYuOlSystemData;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 首页新消息: 对方发起的通话交给回调, 其他消息在顶部提示三秒并刷新未读数, 点击进入聊天
 */
public class ViewImShowNewMessage extends FrameLayout {
    private static final long SHOW_TIME = 3000;
    private MainFragment mainFragment;
    private ViewImShowNewMessageCallback viewImShowNewMessageCallback;
    /**
     * Sender of the last banner actually shown; the click handler opens a chat with this id.
     */
    private String showUserId;
    private final Runnable hideMessage = () -> findViewById(R.id.ll_new_message).setVisibility(GONE);

    public interface ViewImShowNewMessageCallback {
        void receiveIntelligentRtcLaunch(V2TIMMessage message);

        void receiveUserRtcLaunch(V2TIMMessage message);
    }

    public ViewImShowNewMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_im_show_new_message, this);
        EventBus.getDefault().register(this);
        findViewById(R.id.ll_new_message).setOnClickListener(v -> {
            // Hides the banner at once; the hide that is still posted runs later and only sets
            // GONE again.
            hideMessage.run();
            UserToUserChatFragment chatFragment = UserToUserChatFragment.newInstance();
            chatFragment.bindReceiverUserId(showUserId);
            chatFragment.isFromPersonalInfoFragment(false);
            mainFragment.startBrotherFragment(chatFragment);
        });
    }

    public void bindMainFragment(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    public void setViewImShowNewMessageCallback(ViewImShowNewMessageCallback callback) {
        this.viewImShowNewMessageCallback = callback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvNewMessage(V2TIMMessage msg) {
        if (msg.isSelf() || mainFragment == null) {
            return;
        }
        // Fallback text for element types other than plain text and custom, and for custom types
        // other than TEXT_MESSAGE.
        String text = "[新消息]";
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            text = msg.getTextElem().getText();
        } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            MessageCommonBean commonBean = GsonUtils.fromJson(new String(msg.getCustomElem().getData()), MessageCommonBean.class);
            // String.valueOf turns a missing type into the text "null", so the prefix checks below
            // do not throw.
            String type = String.valueOf(commonBean.getMessageType());
            // Order matters: both launch prefixes are tested before the general RTC_ prefix, which
            // drops every other call event with no banner and no unread refresh.
            if (type.startsWith("RTC_EVENT_LAUNCH_")) {
                viewImShowNewMessageCallback.receiveUserRtcLaunch(msg);
                return;
            }
            if (type.startsWith("RTC_INTELLIGENT_EVENT_LAUNCH_")) {
                viewImShowNewMessageCallback.receiveIntelligentRtcLaunch(msg);
                return;
            }
            if (type.startsWith("RTC_")) {
                return;
            }
            if ("TEXT_MESSAGE".equals(type)) {
                text = GsonUtils.fromJson(commonBean.getMessageContent(), MessageTextBean.class).getTextContent();
            }
        }
        // The unread count refreshes for every non-call message, even when the banner is
        // suppressed below.
        mainFragment.refreshMessageUnread();
        SupportFragment chatting = mainFragment.findFragment(UserToUserChatFragment.class);
        // No banner is shown when the hint setting is off, any call fragment exists, or a chat
        // page exists and is visible.
        if (!ChuYuOlSystemData.newInstance().isOpenNewMessageHint() || isInCall()
                || (ObjectUtils.isNotEmpty(chatting) && chatting.isSupportVisible())) {
            return;
        }
        showUserId = msg.getUserID();
        ToolsImage.loadRadiusImage(findViewById(R.id.iv_avatar), msg.getFaceUrl());
        ((TextView) findViewById(R.id.tv_nickname)).setText(msg.getNickName());
        ((TextView) findViewById(R.id.tv_message)).setText(text);
        findViewById(R.id.ll_new_message).setVisibility(VISIBLE);
        removeCallbacks(hideMessage);
        postDelayed(hideMessage, SHOW_TIME);
    }

    /**
     * True when any of the four RTC fragment classes is found from mainFragment, visible or not.
     */
    private boolean isInCall() {
        return ObjectUtils.isNotEmpty(mainFragment.findFragment(RtcAudioFragment.class))
                || ObjectUtils.isNotEmpty(mainFragment.findFragment(RtcVideoFragment.class))
                || ObjectUtils.isNotEmpty(mainFragment.findFragment(RtcFragmentSender.class))
                || ObjectUtils.isNotEmpty(mainFragment.findFragment(RtcFragmentReceiver.class));
    }

    //通话中不接智能通话
    public boolean isOpenIntelligentRtcLaunch(MainFragment mainFragment) {
        return !isInCall();
    }

    //新来电前关闭还在响铃的旧来电
    public void clearHistoryCall(MainFragment mainFragment) {
        // Only RTC fragment of the receiver class is looked up; if none exists nothing happens.
        RtcFragmentReceiver receiver = mainFragment.findFragment(RtcFragmentReceiver.class);
        if (ObjectUtils.isNotEmpty(receiver)) {
            receiver.pop();
        }
    }

    //会员中心、充值页显示时暂不接听
    public boolean isCloseThisCall(MainFragment mainFragment) {
        return isVisible(mainFragment.findFragment(MemberCenterFragment.class))
                || isVisible(mainFragment.findFragment(WebConsumerFragment.class))
                || isVisible(mainFragment.findFragment(TopUpFragment.class));
    }

    private static boolean isVisible(SupportFragment fragment) {
        // isAdded is also required, so a fragment that was created but is not attached does not
        // block a call.
        return ObjectUtils.isNotEmpty(fragment) && fragment.isAdded() && fragment.isSupportVisible();
    }

    /**
     * The constructor registered with EventBus and a hide may still be posted, so both are undone
     * here when the view goes away.
     */
    public void releaseViewShowNewMessage() {
        removeCallbacks(hideMessage);
        EventBus.getDefault().unregister(this);
    }
}
