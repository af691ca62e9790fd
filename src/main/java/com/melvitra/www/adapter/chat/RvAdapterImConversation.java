/*
 * Binds each instant-messaging conversation to a list row. convert calls three private binders in
 * turn: one fills the last-message preview, unread badge and time, one sets the highlight
 * background, and one sets the name and avatar. The preview path reads the conversation's last
 * message and branches first on its send status, then on its element type. For custom elements it
 * parses a JSON payload into a common bean, maps the bean's type string to a number, and maps that
 * number to a bracketed label. The highlight compares each row's conversation ID with one stored
 * in shared preferences, while addTopConversation reorders items so a chosen conversation sits
 * first.
 */
package com.melvitra.www.adapter.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.message.MessageCommonBean;
import com.melvitra.www.entity.message.MessageTextBean;
import com.melvitra.www.entity.message.ServiceImageTextBean;
import com.melvitra.www.user.ChuYuOlUserData;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

/**
 * Implementing LoadMoreModule lets the base adapter attach its load-more support, so further
 * conversations can be paged into the same list.
 */
public class RvAdapterImConversation extends BaseQuickAdapter<V2TIMConversation, BaseViewHolder> implements LoadMoreModule {

    public RvAdapterImConversation(int layoutResId, @Nullable List<V2TIMConversation> data) {
        super(layoutResId, data);
    }

    /**
     * The binders write their views on every call because rows are recycled, and a reused row
     * would otherwise keep the previous conversation's badge, preview or highlight.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, V2TIMConversation data) {
        //消息内容
        setConversationMessageData(holder, data);
        //背景
        setConversationBackground(holder, data);
        //用户信息
        setConversationUserData(holder, data);
    }

    /**
     * Fills the unread badge, the relative time and the preview text from getLastMessage(). It
     * reads that message without a null check, so it expects every bound conversation to have a
     * last message.
     */
    private void setConversationMessageData(@NonNull BaseViewHolder holder, V2TIMConversation data) {
        // Set in every branch of the string switch below, including -1 for unlisted types, before
        // the second switch reads it.
        int messageTypeInt;
        TextView unReadTextView = holder.getView(R.id.tv_un_read_num);

        // Counts from 1 to 99 are shown as the number, e.g. 7 shows "7". Anything above 99, e.g.
        // 150, shows "99+". Zero or less hides the badge with INVISIBLE, which keeps its layout
        // space so the row does not shift.
        long unreadCount = data.getUnreadCount();
        //消息未读助手
        if (unreadCount <= 99 && unreadCount > 0) {
            // Only the visible branches set the text; the hidden branch leaves the old text in
            // place but not shown.
            unReadTextView.setText((unreadCount + ""));
            unReadTextView.setVisibility(View.VISIBLE);
        } else if (unreadCount > 99) {
            unReadTextView.setVisibility(View.VISIBLE);
            unReadTextView.setText("99+");
        } else {
            unReadTextView.setVisibility(View.INVISIBLE);
        }

        //发信时间
        String sendTime = TimeUtils.getFriendlyTimeSpanByNow(data.getLastMessage().getTimestamp() * 1000 - 2000);
        // The time above is built from the last message's timestamp multiplied by 1000 to get
        // milliseconds, then moved 2000 ms earlier before getFriendlyTimeSpanByNow turns it into a
        // label relative to now. For example, a timestamp of 1700 gives 1,700,000 - 2000 =
        // 1,698,000 ms.
        TextView timeTextView = holder.getView(R.id.tv_time);
        timeTextView.setText(sendTime);

        //发信内容
        TextView messageTextView = holder.getView(R.id.tv_message);
        // This is the same message the time was read from; the status switch and the element-type
        // switch below both read it.
        V2TIMMessage lastMessage = data.getLastMessage();

        // Only successfully sent and locally revoked messages set a preview. For any other status
        // the preview is empty, not the text a recycled row showed before.
        messageTextView.setText("");
        switch (lastMessage.getStatus()) {
            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
                // Within a successfully sent message, text elements show their own text, image
                // elements show a bracketed label, and custom elements go through the JSON path
                // below. Group tips and any other element type leave the cleared preview.
                switch (lastMessage.getElemType()) {
                    case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                        messageTextView.setText(data.getLastMessage().getTextElem().getText());
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                        messageTextView.setText("[" + "图片消息" + "]");
                        break;
                    case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                        V2TIMCustomElem customElem = data.getLastMessage().getCustomElem();
                        // The custom payload bytes become a String using the platform default
                        // charset and are parsed as JSON into the common bean. The bean's type
                        // field selects the label, and its content field holds a second JSON
                        // document that text and service messages parse again.
                        MessageCommonBean messageCommonBean = GsonUtils.fromJson(new String(customElem.getData()), MessageCommonBean.class);
                        String messageType = messageCommonBean.getMessageType();
                        // Maps the type string to a number that the next switch turns into a
                        // label. A null type makes this string switch throw NullPointerException,
                        // and any unlisted string maps to -1.
                        switch (messageType) {
                            case "TEXT_MESSAGE":
                                messageTypeInt = 0;
                                break;
                            case "SERVICE_IMAGE_TEXT_MESSAGE":
                                messageTypeInt = 1;
                                break;
                            case "AUDIO_MESSAGE":
                                messageTypeInt = 3;
                                break;
                            case "IMAGE_MESSAGE":
                                messageTypeInt = 2;
                                break;
                            case "VIDEO_MESSAGE":
                                messageTypeInt = 5;
                                break;
                            case "LOCATION_MESSAGE":
                                messageTypeInt = 4;
                                break;
                            case "GIFT_MESSAGE":
                                messageTypeInt = 6;
                                break;
                            case "REQUEST_GIFT_MESSAGE":
                                messageTypeInt = 16;
                                break;
                            case "ADD_FRIEND_MESSAGE":
                                messageTypeInt = 7;
                                break;
                            case "SEND_WE_CHAT_MESSAGE":
                                messageTypeInt = 8;
                                break;
                            case "SEND_PHONE_MESSAGE":
                                messageTypeInt = 9;
                                break;
                            case "SEND_QQ_MESSAGE":
                                messageTypeInt = 10;
                                break;
                            case "SEE_WE_CHAT_MESSAGE":
                                messageTypeInt = 11;
                                break;
                            case "SEE_PHONE_MESSAGE":
                                messageTypeInt = 12;
                                break;
                            case "SEE_QQ_MESSAGE":
                                messageTypeInt = 13;
                                break;
                            case "REFUSE_FRIEND_APPLY_MESSAGE":
                                messageTypeInt = 14;
                                break;
                            case "AGREE_FRIEND_APPLY_MESSAGE":
                                messageTypeInt = 15;
                                break;
                            case "RTC_EVENT_LAUNCH_AUDIO":
                                messageTypeInt = 17;
                                break;
                            case "RTC_EVENT_OFFER_AUDIO":
                                messageTypeInt = 18;
                                break;
                            case "RTC_EVENT_LAUNCH_VIDEO":
                                messageTypeInt = 19;
                                break;
                            case "RTC_EVENT_OFFER_VIDEO":
                                messageTypeInt = 20;
                                break;
                            case "RTC_EVENT_ANSWER":
                                messageTypeInt = 21;
                                break;
                            case "RTC_INTELLIGENT_EVENT_LAUNCH_AUDIO":
                                messageTypeInt = 22;
                                break;
                            case "RTC_INTELLIGENT_EVENT_LAUNCH_VIDEO":
                                messageTypeInt = 23;
                                break;
                            case "RTC_EVENT_CANCEL_AUDIO":
                                messageTypeInt = 24;
                                break;
                            case "RTC_EVENT_CANCEL_VIDEO":
                                messageTypeInt = 25;
                                break;
                            case "RTC_EVENT_HANGUP_AUDIO":
                                messageTypeInt = 26;
                                break;
                            case "RTC_EVENT_HANGUP_VIDEO":
                                messageTypeInt = 27;
                                break;
                            case "RTC_EVENT_DECLINE_AUDIO":
                                messageTypeInt = 28;
                                break;
                            case "RTC_EVENT_DECLINE_VIDEO":
                                messageTypeInt = 29;
                                break;
                            default:
                                messageTypeInt = -1;
                                break;
                        }

                        // Several numbers share one label. For example, RTC_EVENT_CANCEL_AUDIO
                        // maps to 24 and, like 22, 23 and 25, shows the cancelled label. The
                        // numbers are used only inside this method.
                        switch (messageTypeInt) {
                            case 0:
                                // Text and service messages are the only types whose content is
                                // parsed a second time, into MessageTextBean or
                                // ServiceImageTextBean, to show the real text or title; every
                                // other type needs only a fixed label.
                                MessageTextBean textBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageTextBean.class);
                                messageTextView.setText(textBean.getTextContent());
                                break;
                            case 1:
                                ServiceImageTextBean serviceImageTextBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), ServiceImageTextBean.class);
                                messageTextView.setText(serviceImageTextBean.getTitle());
                                break;
                            case 2:
                                messageTextView.setText("[" + "图片消息" + "]");
                                break;
                            case 3:
                                messageTextView.setText("[" + "语音消息" + "]");
                                break;
                            case 4:
                                messageTextView.setText("[" + "定位消息" + "]");
                                break;
                            case 5:
                                messageTextView.setText("[" + "短视频" + "]");
                                break;
                            case 6:
                                messageTextView.setText("[" + "礼物消息" + "]");
                                break;
                            case 7:
                                messageTextView.setText("[" + "申请成为您的好友" + "]");
                                break;
                            case 8:
                                messageTextView.setText("[" + "微信号" + "]");
                                break;
                            case 9:
                                messageTextView.setText("[" + "手机号" + "]");
                                break;
                            case 10:
                                messageTextView.setText("[" + "ＱＱ号" + "]");
                                break;
                            case 11:
                                // The wording depends on the signed-in user's sex from
                                // ChuYuOlUserData: 1 gives the "you viewed theirs" label and 2
                                // gives the "they viewed yours" label. Any other value leaves the
                                // preview empty because it was cleared before the switch.
                                switch (ChuYuOlUserData.newInstance().getSex()) {
                                    case 1:
                                        messageTextView.setText("[" + "您查看了对方的微信号" + "]");
                                        break;
                                    case 2:
                                        messageTextView.setText("[" + "对方查看了您的微信号" + "]");
                                        break;
                                }
                                break;
                            case 12:
                                switch (ChuYuOlUserData.newInstance().getSex()) {
                                    case 1:
                                        messageTextView.setText("[" + "您查看了对方的手机号" + "]");
                                        break;
                                    case 2:
                                        messageTextView.setText("[" + "对方查看了您的手机号" + "]");
                                        break;
                                }
                                break;
                            case 13:
                                switch (ChuYuOlUserData.newInstance().getSex()) {
                                    case 1:
                                        messageTextView.setText("[" + "您查看了对方的ＱＱ号" + "]");
                                        break;
                                    case 2:
                                        messageTextView.setText("[" + "对方查看了您的ＱＱ号" + "]");
                                        break;
                                }
                                break;
                            case 14:
                                messageTextView.setText("[" + "拒绝了您的好友申请" + "]");
                                break;
                            case 15:
                                messageTextView.setText("[" + "通过了您的好友申请" + "]");
                                break;
                            // REQUEST_GIFT_MESSAGE maps to 16, separate from the plain gift type
                            // 6, so it gets its own label.
                            case 16:
                                messageTextView.setText("[" + "求赏消息" + "]");
                                break;
                            case 17:
                            // Launch and offer events share one label per medium: 17 and 18 for
                            // audio here, and 19 and 20 for video below.
                            case 18:
                                messageTextView.setText("[" + "语音邀请" + "]");
                                break;
                            case 19:
                            case 20:
                                messageTextView.setText("[" + "视频邀请" + "]");
                                break;
                            case 21:
                                messageTextView.setText("[" + "已接听" + "]");
                                break;
                            case 22:
                            // The intelligent launch events 22 and 23 show the same cancelled
                            // label as the ordinary cancel events 24 and 25.
                            case 23:
                            case 24:
                            case 25:
                                messageTextView.setText("[" + "已取消" + "]");
                                break;
                            case 26:
                            case 27:
                                messageTextView.setText("[" + "已挂断" + "]");
                                break;
                            case 28:
                            case 29:
                                messageTextView.setText("[" + "已拒绝" + "]");
                                break;
                            // -1 and any other unmatched number show the raw messageType string,
                            // so an unknown type still displays under its own name.
                            default:
                                messageTextView.setText(messageCommonBean.getMessageType());
                                break;
                        }
                        break;
                    // Group tip elements leave the preview empty.
                    case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                        break;
                }
                break;
            //不经常使用，暂时不处理
            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
                break;
            //消息已撤回
            case V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED:
                // isSelf decides whether the revoke notice names the current user or the other
                // party.
                if (lastMessage.isSelf()) {
                    messageTextView.setText("您撤回一条消息");
                } else {
                    messageTextView.setText("对方撤回一条消息");
                }
                break;
            //不经常使用，暂时不处理
            case V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED:
                break;
        }
    }

    /**
     * Sets the name and avatar. String.valueOf turns a null show name into the text "null" instead
     * of throwing.
     */
    private void setConversationUserData(@NonNull BaseViewHolder holder, V2TIMConversation data) {
        TextView nicknameTextView = holder.getView(R.id.tv_nickname);
        nicknameTextView.setText(String.valueOf(data.getShowName()));

        ImageView userAvatarImageView = holder.getView(R.id.iv_avatar);
        ToolsImage.loadRadiusImage(userAvatarImageView, data.getFaceUrl());
    }

    /**
     * Highlights the row whose conversation ID equals the one stored under "topConversation"
     * through SPStaticUtils. Both branches set a colour, so a recycled row loses an earlier
     * highlight. addTopConversation only reorders items and leaves this preference unchanged.
     */
    private void setConversationBackground(@NonNull BaseViewHolder holder, V2TIMConversation data) {
        String localConversationId = SPStaticUtils.getString("topConversation");
        String conversationId = data.getConversationID();
        View viewBg = holder.getView(R.id.ll_bg);
        if (StringUtils.equals(localConversationId, conversationId)) {
            viewBg.setBackgroundResource(R.color.c_ffeeeeee);
        } else {
            viewBg.setBackgroundResource(R.color.c_ffffffff);
        }
    }

    /**
     * 将对应会话与第一个会话交换，置顶到最上面
     *
     * @param position 选中的置顶会话的位置
     */
    public void addTopConversation(int position) {
        // The list is not shifted. With items A,B,C,D and position 2, the list becomes C,B,A,D.
        // Position 0 swaps the first item with itself, and a position outside the list makes get
        // throw IndexOutOfBoundsException. Each setData(index, item) call replaces one item and
        // refreshes its row.
        V2TIMConversation chosenConversation = getData().get(position);
        V2TIMConversation firstConversation = getData().get(0);
        setData(position, firstConversation);
        setData(0, chosenConversation);
    }

}
