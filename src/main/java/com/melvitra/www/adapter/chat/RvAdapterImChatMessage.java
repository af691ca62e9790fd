/*
 * Binds chat rows for a RecyclerView through BaseMultiItemQuickAdapter. The constructor maps each
 * ChatMessageBean item type to a layout, and convert switches on the holder's view type. For each
 * row it calls one content binder, usually an avatar binder, and for most outgoing rows a
 * send-status binder. Most binders decode the message's custom element bytes as a
 * MessageCommonBean JSON envelope, then parse its messageContent string a second time into a bean
 * for that message kind; plain text and image elements are read straight from the Tencent IM
 * message. Three pieces of shared state feed binding: the gift and money keyword lists with their
 * prompts, which apply to incoming text rows, and chatWindowBean, whose contact-seen flags decide
 * the checked mark on outgoing contact rows. A failed outgoing row can be re-sent from a dialog,
 * and the send callback redraws that row by its layout position, while getLastMessage reads the
 * end of the data list and steps over a trailing local charge hint.
 */
package com.melvitra.www.adapter.chat;

import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.chat.ChatMessageBean;
import com.melvitra.www.entity.chat.ChatWindowBean;
import com.melvitra.www.entity.message.MessageAudioBean;
import com.melvitra.www.entity.message.MessageChatHintBean;
import com.melvitra.www.entity.message.MessageCommonBean;
import com.melvitra.www.entity.message.MessageGiftBean;
import com.melvitra.www.entity.message.MessageImageBean;
import com.melvitra.www.entity.message.MessageLocation;
import com.melvitra.www.entity.message.MessageRtcCancelBean;
import com.melvitra.www.entity.message.MessageRtcHangUpBean;
import com.melvitra.www.entity.message.MessageRtcOffer;
import com.melvitra.www.entity.message.MessageSendContactBean;
import com.melvitra.www.entity.message.MessageSystemNotification;
import com.melvitra.www.entity.message.MessageTextBean;
import com.melvitra.www.entity.message.MessageTimeBean;
import com.melvitra.www.entity.message.MessageVideoBean;
import com.melvitra.www.entity.message.ServiceImageTextBean;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.BlurTransformation;
import com.melvitra.www.utils.ToolsStringBuffer;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMTextElem;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RvAdapterImChatMessage extends BaseMultiItemQuickAdapter<ChatMessageBean, BaseViewHolder> {


    //绑定搜索礼物描述词
    private List<String> giftKeywordList;
    /**
     * Text put into tv_left_keyword_prompt1 when an incoming text contains any entry of
     * giftKeywordList; it is read at bind time, not copied per row.
     */
    private String giftKeywordPrompt;

    /**
     * Stores both values by reference and requests no redraw, so only rows bound after this call,
     * or after a later notify, show the gift prompt. A null or empty list turns the gift check off
     * in setLeftTextMessage.
     */
    public void bindGiftKeyword(List<String> giftKeywordList, String giftKeywordPrompt) {
        this.giftKeywordPrompt = giftKeywordPrompt;
        this.giftKeywordList = giftKeywordList;
    }

    //绑定搜索金钱描述词
    private List<String> moneyKeywordList;
    /**
     * Text put into tv_left_keyword_prompt2 when an incoming text contains any entry of
     * moneyKeywordList.
     */
    private String moneyKeywordPrompt;

    /**
     * Same contract as bindGiftKeyword, for the second prompt view: nothing is redrawn here, and a
     * null or empty list disables the money check.
     */
    public void bindMoneyKeyword(List<String> moneyKeywordList, String moneyKeywordPrompt) {
        this.moneyKeywordPrompt = moneyKeywordPrompt;
        this.moneyKeywordList = moneyKeywordList;
    }

    /**
     * Null until setIsSeeContact supplies a bean. setRightSendContactType reads its three
     * is_see_contact flags, and while it is null every outgoing contact row stays unchecked.
     */
    private ChatWindowBean.DataBean chatWindowBean;

    /**
     * Does nothing at all before setIsSeeContact has supplied a bean. Otherwise the matching flag
     * is set to 1, never back to 0, and every row is rebound so outgoing contact rows re-read it.
     * An unlisted type still triggers the full redraw but changes no flag. Example:
     * SEE_PHONE_MESSAGE sets is_see_contact_tel to 1, and an outgoing SEND_PHONE_MESSAGE row then
     * shows tv_is_check_on instead of tv_is_check_un.
     */
    public void refreshIsSeeContact(String type) {
        if (ObjectUtils.isNotEmpty(chatWindowBean)) {
            switch (type) {
                case "SEE_WE_CHAT_MESSAGE":
                    chatWindowBean.setIs_see_contact_wechat(1);
                    break;
                case "SEE_PHONE_MESSAGE":
                    chatWindowBean.setIs_see_contact_tel(1);
                    break;
                case "SEE_QQ_MESSAGE":
                    chatWindowBean.setIs_see_contact_qq(1);
                    break;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the shared bean, null included, and rebinds every row so outgoing contact rows pick
     * up its flags at once.
     */
    public void setIsSeeContact(ChatWindowBean.DataBean dataBean) {
        this.chatWindowBean = dataBean;
        notifyDataSetChanged();
    }

    /**
     * Every type registered here needs a matching case in convert to get any data bound. Types
     * without a binder (RIGHT_SEE_WE_CHAT, RIGHT_SEE_PHONE, RIGHT_SEE_QQ, CENTER_NULL_MESSAGE,
     * LOCAL_RIGHT_REVOKED, LOCAL_LEFT_REVOKED) show their layout as-is. Several types share one
     * layout and one binder, for example RIGHT_RTC_AUDIO_CANCEL and RIGHT_RTC_VIDEO_CANCEL.
     */
    public RvAdapterImChatMessage(List<ChatMessageBean> data) {
        // Each addItemType pairs an item type with a layout that the adapter inflates for items of
        // that type. The binder that convert picks for the type looks views up by id in that
        // layout, so a type moved to another layout needs the same view ids there.
        super(data);
        addItemType(ChatMessageBean.RIGHT_SEE_WE_CHAT, R.layout.item_message_center_fraud_hint);
        addItemType(ChatMessageBean.RIGHT_SEE_PHONE, R.layout.item_message_center_fraud_hint);
        addItemType(ChatMessageBean.RIGHT_SEE_QQ, R.layout.item_message_center_fraud_hint);


        addItemType(ChatMessageBean.RIGHT_IMAGE_MESSAGE, R.layout.item_message_right_image);
        addItemType(ChatMessageBean.RIGHT_VIDEO_MESSAGE, R.layout.item_message_right_video);
        addItemType(ChatMessageBean.RIGHT_TEXT_MESSAGE, R.layout.item_message_right_text);
        addItemType(ChatMessageBean.RIGHT_GIFT_MESSAGE, R.layout.item_message_right_gift);
        addItemType(ChatMessageBean.RIGHT_AUDIO_MESSAGE, R.layout.item_message_right_audio);
        addItemType(ChatMessageBean.RIGHT_RTC_AUDIO_HANGUP, R.layout.item_message_right_rtc_hangup);
        addItemType(ChatMessageBean.RIGHT_RTC_VIDEO_HANGUP, R.layout.item_message_right_rtc_hangup);
        addItemType(ChatMessageBean.RIGHT_RTC_AUDIO_CANCEL, R.layout.item_message_right_rtc_cancel);
        addItemType(ChatMessageBean.RIGHT_RTC_VIDEO_CANCEL, R.layout.item_message_right_rtc_cancel);
        addItemType(ChatMessageBean.RIGHT_RTC_AUDIO_DECLINE, R.layout.item_message_right_rtc_decline);
        addItemType(ChatMessageBean.RIGHT_RTC_VIDEO_DECLINE, R.layout.item_message_right_rtc_decline);
        addItemType(ChatMessageBean.RIGHT_SEND_WE_CHAT_MESSAGE, R.layout.item_message_right_send_contact);
        addItemType(ChatMessageBean.RIGHT_SEND_PHONE_MESSAGE, R.layout.item_message_right_send_contact);
        addItemType(ChatMessageBean.RIGHT_SEND_QQ_MESSAGE, R.layout.item_message_right_send_contact);
        addItemType(ChatMessageBean.RIGHT_REQUEST_GIFT_MESSAGE, R.layout.item_message_right_request_gift);



        // Uses the centre image-text layout; convert binds it with setLeftImageTextMessage alone
        // and loads no avatar for it.
        addItemType(ChatMessageBean.LEFT_SERVICE_IMAGE_TEXT_MESSAGE, R.layout.item_message_center_image_text);


        // The offer and intelligent-launch invitation types reuse the left cancel layout, whose
        // tv_rtc_type_hint, iv_rtc_type and tv_rtc_price views their binders fill in.
        addItemType(ChatMessageBean.LEFT_RTC_EVENT_OFFER_VIDEO, R.layout.item_message_left_rtc_cancel);
        addItemType(ChatMessageBean.LEFT_RTC_EVENT_OFFER_AUDIO, R.layout.item_message_left_rtc_cancel);
        addItemType(ChatMessageBean.LEFT_RTC_INTELLIGENT_EVENT_LAUNCH_AUDIO, R.layout.item_message_left_rtc_cancel);
        addItemType(ChatMessageBean.LEFT_RTC_INTELLIGENT_EVENT_LAUNCH_VIDEO, R.layout.item_message_left_rtc_cancel);
        addItemType(ChatMessageBean.LEFT_RTC_AUDIO_HANGUP, R.layout.item_message_left_rtc_hangup);
        addItemType(ChatMessageBean.LEFT_RTC_VIDEO_HANGUP, R.layout.item_message_left_rtc_hangup);

        addItemType(ChatMessageBean.LEFT_RTC_AUDIO_CANCEL, R.layout.item_message_left_rtc_cancel);
        addItemType(ChatMessageBean.LEFT_RTC_VIDEO_CANCEL, R.layout.item_message_left_rtc_cancel);
        addItemType(ChatMessageBean.LEFT_RTC_AUDIO_DECLINE, R.layout.item_message_left_rtc_decline);
        addItemType(ChatMessageBean.LEFT_RTC_VIDEO_DECLINE, R.layout.item_message_left_rtc_decline);
        addItemType(ChatMessageBean.LEFT_AGREE_ADD_FRIEND_MESSAGE, R.layout.item_message_left_add_friend_agree);
        addItemType(ChatMessageBean.LEFT_REFUSE_ADD_FRIEND_MESSAGE, R.layout.item_message_left_add_friend_refuse);
        addItemType(ChatMessageBean.LEFT_ADD_FRIEND_MESSAGE, R.layout.item_message_left_add_friends);
        addItemType(ChatMessageBean.LEFT_SEND_WE_CHAT_MESSAGE, R.layout.item_message_left_send_contact);
        addItemType(ChatMessageBean.LEFT_SEND_PHONE_MESSAGE, R.layout.item_message_left_send_contact);
        addItemType(ChatMessageBean.LEFT_SEND_QQ_MESSAGE, R.layout.item_message_left_send_contact);
        addItemType(ChatMessageBean.LEFT_REQUEST_GIFT_MESSAGE, R.layout.item_message_left_request_gift);
        addItemType(ChatMessageBean.LEFT_SEE_WE_CHAT_MESSAGE, R.layout.item_message_left_see_contact);
        addItemType(ChatMessageBean.LEFT_SEE_PHONE_MESSAGE, R.layout.item_message_left_see_contact);
        addItemType(ChatMessageBean.LEFT_SEE_QQ_MESSAGE, R.layout.item_message_left_see_contact);
        addItemType(ChatMessageBean.LEFT_IMAGE_MESSAGE, R.layout.item_message_left_image);
        addItemType(ChatMessageBean.LEFT_TEXT_MESSAGE, R.layout.item_message_left_text);
        addItemType(ChatMessageBean.LEFT_GIFT_MESSAGE, R.layout.item_message_left_gift);
        addItemType(ChatMessageBean.LEFT_AUDIO_MESSAGE, R.layout.item_message_left_audio);
        addItemType(ChatMessageBean.LEFT_VIDEO_MESSAGE, R.layout.item_message_left_video);
        addItemType(ChatMessageBean.LEFT_LOCATION_MESSAGE, R.layout.item_message_left_location);
        addItemType(ChatMessageBean.LEFT_AUDIT_FAILURE_DYNAMIC, R.layout.item_message_left_audit_failure_dynamic);
        // LEFT_LIKE_DYNAMIC reuses the left text layout and is bound exactly like LEFT_TEXT_MESSAGE.
        addItemType(ChatMessageBean.LEFT_LIKE_DYNAMIC, R.layout.item_message_left_text);
        addItemType(ChatMessageBean.LEFT_DE_STORY_ACCOUNT, R.layout.item_message_left_de_story_account);


        addItemType(ChatMessageBean.CENTER_NULL_MESSAGE, R.layout.item_message_center_null);

        // The local charge hint and local time rows also read their text from a custom element, so
        // these local items still need a V2TIMMessage that carries one.
        addItemType(ChatMessageBean.LOCAL_CHARGE_MESSAGE, R.layout.item_message_loacl_charge);
        addItemType(ChatMessageBean.LOCAL_RIGHT_REVOKED, R.layout.item_message_right_revoked);
        addItemType(ChatMessageBean.LOCAL_LEFT_REVOKED, R.layout.item_message_left_revoked);
        addItemType(ChatMessageBean.LOCAL_TIME_MESSAGE, R.layout.item_message_center_time);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessageBean item) {
        // The item type picks the layout and the binder, but the binders still branch on the
        // message's own element type or envelope messageType string, so the two must agree. Most
        // binders call getCustomElem unconditionally, so their items must carry a custom element.
        V2TIMMessage v2TIMMessage = item.getV2TIMMessage();

        //按布局类型绑定数据
        switch (helper.getItemViewType()) {

            // Left rows pair a content binder with setLeftAvatarImage; most right rows add
            // setMessageStatus for the sending spinner and the fail marker.
            case ChatMessageBean.LEFT_SEE_PHONE_MESSAGE:
            case ChatMessageBean.LEFT_SEE_WE_CHAT_MESSAGE:
            case ChatMessageBean.LEFT_SEE_QQ_MESSAGE://左侧查看联系方式
                setLeftSeeContactType(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);
                break;

            case ChatMessageBean.LEFT_AUDIO_MESSAGE://左侧语音
                setLeftAudioMessage(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);
                break;

            case ChatMessageBean.RIGHT_AUDIO_MESSAGE://右侧语音
                setRightAudioMessage(helper, v2TIMMessage);
                setMessageStatus(helper, v2TIMMessage);
                setRightAvatarImage(helper, v2TIMMessage);
                break;

            case ChatMessageBean.RIGHT_GIFT_MESSAGE://右侧礼物
                setRightGiftMessage(helper, v2TIMMessage);
                setMessageStatus(helper, v2TIMMessage);
                setRightAvatarImage(helper, v2TIMMessage);
                break;

            case ChatMessageBean.LEFT_GIFT_MESSAGE://左侧礼物
                setLeftGiftMessage(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);
                break;

            case ChatMessageBean.RIGHT_IMAGE_MESSAGE://右侧图片
                setRightImageMessage(helper, v2TIMMessage);
                setMessageStatus(helper, v2TIMMessage);
                setRightAvatarImage(helper, v2TIMMessage);
                break;


            case ChatMessageBean.LEFT_IMAGE_MESSAGE://左侧图片
                setLeftImageMessage(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);
                break;


            // Call order inside a case does not matter here, because each helper writes different
            // views of the same holder.
            case ChatMessageBean.RIGHT_TEXT_MESSAGE://文本
                setRightAvatarImage(helper, v2TIMMessage);
                setRightTextMessage(helper, v2TIMMessage);
                setMessageStatus(helper, v2TIMMessage);
                break;

            case ChatMessageBean.LEFT_TEXT_MESSAGE://左侧文本
                setLeftTextMessage(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);
                break;


            case ChatMessageBean.RIGHT_RTC_AUDIO_CANCEL:
            case ChatMessageBean.RIGHT_RTC_VIDEO_CANCEL://右侧取消通话
                setRightRtcCancelMessage(helper, v2TIMMessage);
                setMessageStatus(helper, v2TIMMessage);
                setRightAvatarImage(helper, v2TIMMessage);

                break;

            // Outgoing hangup rows are the one right-side call type bound without
            // setMessageStatus, so their layout needs no status views.
            case ChatMessageBean.RIGHT_RTC_VIDEO_HANGUP:
            case ChatMessageBean.RIGHT_RTC_AUDIO_HANGUP://右侧挂断
                setRightRtcHangupMessage(helper, v2TIMMessage);
                setRightAvatarImage(helper, v2TIMMessage);
                break;

            case ChatMessageBean.LEFT_RTC_AUDIO_CANCEL:
            case ChatMessageBean.LEFT_RTC_VIDEO_CANCEL://左侧取消通话
                setLeftRtcCancelMessage(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);
                break;

            case ChatMessageBean.LEFT_RTC_VIDEO_HANGUP:
            case ChatMessageBean.LEFT_RTC_AUDIO_HANGUP://左侧挂断
                setLeftRtcHangupMessage(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);
                break;

            case ChatMessageBean.LEFT_RTC_EVENT_OFFER_VIDEO:
            case ChatMessageBean.LEFT_RTC_EVENT_OFFER_AUDIO://左侧通话邀约
                setLeftOfferRtcCancel(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);
                break;

            case ChatMessageBean.LEFT_RTC_INTELLIGENT_EVENT_LAUNCH_AUDIO:
            case ChatMessageBean.LEFT_RTC_INTELLIGENT_EVENT_LAUNCH_VIDEO://左侧智能通话邀请

                setLeftIntelligentRtcCancel(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);
                break;

            case ChatMessageBean.LEFT_RTC_VIDEO_DECLINE:
            case ChatMessageBean.LEFT_RTC_AUDIO_DECLINE://左侧拒绝通话
                setLeftRtcDeclineMessage(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);

                break;

            case ChatMessageBean.RIGHT_RTC_VIDEO_DECLINE:
            case ChatMessageBean.RIGHT_RTC_AUDIO_DECLINE://右侧拒绝通话
                setRightRtcDeclineMessage(helper, v2TIMMessage);
                setMessageStatus(helper, v2TIMMessage);
                setRightAvatarImage(helper, v2TIMMessage);
                break;


            case ChatMessageBean.RIGHT_VIDEO_MESSAGE://右侧视频消息
                setRightVideoMessage(helper, v2TIMMessage);
                setMessageStatus(helper, v2TIMMessage);
                setRightAvatarImage(helper, v2TIMMessage);

                break;


            case ChatMessageBean.LEFT_VIDEO_MESSAGE://左侧视频消息
                setLeftVideoMessage(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);
                break;

            case ChatMessageBean.LEFT_LOCATION_MESSAGE://位置消息
                setLeftLocationMessage(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);

                break;

            case ChatMessageBean.RIGHT_SEND_QQ_MESSAGE:
            case ChatMessageBean.RIGHT_SEND_PHONE_MESSAGE:
            case ChatMessageBean.RIGHT_SEND_WE_CHAT_MESSAGE: //右侧发送联系方式
                setRightSendContactType(helper, v2TIMMessage);
                setMessageStatus(helper, v2TIMMessage);
                setRightAvatarImage(helper, v2TIMMessage);

                break;


            // Agree and refuse rows show a fixed layout; only the avatar comes from the message.
            case ChatMessageBean.LEFT_AGREE_ADD_FRIEND_MESSAGE://显示同意
                setLeftAvatarImage(helper, v2TIMMessage);
                break;
            case ChatMessageBean.LEFT_REFUSE_ADD_FRIEND_MESSAGE://显示拒绝
                setLeftAvatarImage(helper, v2TIMMessage);

                break;

            case ChatMessageBean.LEFT_ADD_FRIEND_MESSAGE://添加好友
                setLeftAddFriendMessage(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);

                break;


            case ChatMessageBean.LEFT_SEND_QQ_MESSAGE://左侧对方发来联系方式
            case ChatMessageBean.LEFT_SEND_PHONE_MESSAGE:
            case ChatMessageBean.LEFT_SEND_WE_CHAT_MESSAGE:
                setLeftSendContactType(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);

                break;

            case ChatMessageBean.LEFT_REQUEST_GIFT_MESSAGE://左侧索要礼物
                setLeftRequestGiftMessage(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);

                break;

            case ChatMessageBean.RIGHT_REQUEST_GIFT_MESSAGE://右侧索要礼物
                setRightRequestGiftMessage(helper, v2TIMMessage);
                setMessageStatus(helper, v2TIMMessage);
                setRightAvatarImage(helper, v2TIMMessage);

                break;


            case ChatMessageBean.LEFT_AUDIT_FAILURE_DYNAMIC://审核失败
                setLeftAuditFailureDynamic(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);

                break;

            case ChatMessageBean.LEFT_DE_STORY_ACCOUNT://封号
                setLeftDeStoryAccount(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);
                break;

            // An empty case keeps the layout exactly as inflated, or as an earlier bind of the
            // recycled view left it.
            case ChatMessageBean.RIGHT_SEE_WE_CHAT:
                break;


            //本地消息
            case ChatMessageBean.CENTER_NULL_MESSAGE:
                break;

            // No avatar for the centre hint; setCenterMessage dispatches a second time on the
            // envelope's messageType.
            case ChatMessageBean.LOCAL_CHARGE_MESSAGE://充值提示 或系统提示
                setCenterMessage(helper, v2TIMMessage);
                break;

            // Bound through setLeftTextMessage, so the gift and money keyword prompts apply to
            // these rows as well.
            case ChatMessageBean.LEFT_LIKE_DYNAMIC:
                setLeftTextMessage(helper, v2TIMMessage);
                setLeftAvatarImage(helper, v2TIMMessage);
                break;

            case ChatMessageBean.LOCAL_RIGHT_REVOKED://右侧撤回消息
                break;

            case ChatMessageBean.LOCAL_LEFT_REVOKED://左侧撤回消息
                break;

            // Time rows are bound only from the timestamp inside their custom payload.
            case ChatMessageBean.LOCAL_TIME_MESSAGE://中间显示时间
                setCenterTimeMessage(helper, v2TIMMessage);
                break;

            case ChatMessageBean.RIGHT_SEE_QQ:
                break;

            case ChatMessageBean.LEFT_SERVICE_IMAGE_TEXT_MESSAGE://中间图文
                setLeftImageTextMessage(helper,v2TIMMessage);
                break;
        }

    }

    /**
     * Two-stage parse: the custom bytes become a MessageCommonBean, whose messageContent string is
     * parsed again as a ServiceImageTextBean carrying the image URL, title and description.
     */
    private void setLeftImageTextMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        ImageView ivImg = helper.getView(R.id.iv_image);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDesc = helper.getView(R.id.tv_desc);

        // new String(byte[]) decodes with the platform default charset, which on Android is UTF-8;
        // every binder in this class decodes the custom bytes the same way.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        String messageContent = messageCommonBean.getMessageContent();
        ServiceImageTextBean imageTextBean = GsonUtils.fromJson(messageContent, ServiceImageTextBean.class);
        ToolsImage.loadImage(ivImg, imageTextBean.getImageUrl());
        tvTitle.setText(imageTextBean.getTitle());
        tvDesc.setText(imageTextBean.getDesc());
    }

    /**
     * 中间显示的时间消息
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setCenterTimeMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        // Same envelope parse as the other binders, after which messageContent is read as a
        // MessageTimeBean.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);

        String messageContent = messageCommonBean.getMessageContent();
        MessageTimeBean timeBean = GsonUtils.fromJson(messageContent, MessageTimeBean.class);

        // The timestamp is in seconds and TimeUtils takes milliseconds, hence the factor 1000. The
        // long literal forces long arithmetic, so 3,000,000 s becomes 3,000,000,000 ms rather than
        // wrapping past the int range.
        String friendlyTimeSpanByNow = TimeUtils.getFriendlyTimeSpanByNow(timeBean.getTimestamp() * 1000L);

        TextView tvTime = helper.getView(R.id.tv_time);
        tvTime.setText(friendlyTimeSpanByNow);


    }

    /**
     * 中间显示的消息
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setCenterMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        // Only the LOCAL_CHARGE_MESSAGE messageType has a handler; any other type leaves the
        // centre row as it was.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        String type = messageCommonBean.getMessageType();
        String messageContent = messageCommonBean.getMessageContent();


        switch (type) {
            case "LOCAL_CHARGE_MESSAGE"://充值提示

                // Example: content whose chat fee is 10 ends as the text 对方设置私信收费，您将消耗10聊币/条 when
                // the current user's sex value is 1.
                MessageChatHintBean chatHintBean = GsonUtils.fromJson(messageContent, MessageChatHintBean.class);
                setCenterChatHintMessage(helper, chatHintBean);
                break;
        }


    }

    private void setCenterChatHintMessage(BaseViewHolder helper, MessageChatHintBean chatHintBean) {


        // Built before the emptiness check below, with the fee inserted exactly as returned.
        String chat_remind = "对方设置私信收费，您将消耗" + chatHintBean.getChatFee() + "聊币/条";

        TextView tvChatFee = helper.getView(R.id.tv_chat_fee);

        // An empty fee returns here without touching the view.
        if (!ObjectUtils.isNotEmpty(chatHintBean.getChatFee())) {
            return;
        }

        // Sex value 1 shows the fee text, 2 hides the view, and any other value changes nothing.
        int sex = ChuYuOlUserData.newInstance().getSex();

        switch (sex) {

            case 1:
                tvChatFee.setText(chat_remind);
                break;
            case 2:
                tvChatFee.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置消息发送状态
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setMessageStatus(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        // Both views must exist in every layout whose case in convert calls setMessageStatus.
        View tvStatusFailView = helper.getView(R.id.tv_status_fail);

        View pbStatusIngView = helper.getView(R.id.pb_status_ing);

        // Set on every bind, replacing the listener left by the row's earlier message, so a tap
        // retries the message the row shows now.
        tvStatusFailView.setOnClickListener(view -> showTvStatusFailDialog(helper, v2TIMMessage));


        // The three failure-like states share the fail marker, so a deleted or locally revoked
        // message also offers a re-send.
        switch (v2TIMMessage.getStatus()) {
            case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
                tvStatusFailView.setVisibility(View.GONE);
                pbStatusIngView.setVisibility(View.VISIBLE);
                break;

            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
                tvStatusFailView.setVisibility(View.GONE);
                pbStatusIngView.setVisibility(View.GONE);
                break;

            case V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL:
            case V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED:
            case V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED:
                tvStatusFailView.setVisibility(View.VISIBLE);
                pbStatusIngView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 重新发送消息
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void showTvStatusFailDialog(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        // Views are captured when the dialog opens. The positive button switches them to the
        // sending look before againSendMessage runs, and the send callback's notifyItemChanged
        // later redraws them from the message's status.
        View tvStatusFailView = helper.getView(R.id.tv_status_fail);
        View pbStatusIngView = helper.getView(R.id.pb_status_ing);


        // The dialog takes the fail view's context; the negative button only dismisses and leaves
        // the row as it was.
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(tvStatusFailView.getContext());
        normalDialog.setMessage("是否重新发送这条信息？");
        normalDialog.setPositiveButton("确定", (dialog, which) -> {
            pbStatusIngView.setVisibility(View.VISIBLE);
            tvStatusFailView.setVisibility(View.GONE);
            againSendMessage(helper, v2TIMMessage);
        });
        normalDialog.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        // 显示
        normalDialog.show();
    }

    /**
     * The original message is re-sent as it is, whatever layout the row used. It goes to the same
     * user ID as before.
     */
    private void againSendMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        // Plain text and image messages carry no custom element, so no time or signature to check.
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // Custom payloads must carry both messageTime and messageSign; if either is empty a
            // toast names which one and nothing is sent.
            String custom = new String(v2TIMMessage.getCustomElem().getData());
            MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);

            String messageSign = messageCommonBean.getMessageSign();
            String messageTime = messageCommonBean.getMessageTime();


            if (ObjectUtils.isEmpty(messageTime)) {
                ToastUtils.showLong("消息时间异常");
                return;
            }
            if (ObjectUtils.isEmpty(messageSign)) {
                ToastUtils.showLong("消息签名异常");
                return;
            }
        }




        // Both onError and onSuccess redraw the row at the holder's layout position at callback
        // time, so convert runs setMessageStatus again against the message's new status; onError
        // also toasts the error code and description on two lines.
        TimManager.sendC2CCustomMessage(v2TIMMessage
                , v2TIMMessage.getUserID(), new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.showShort(code + "\n" + desc);

                        int layoutPosition = helper.getLayoutPosition();
                        notifyItemChanged(layoutPosition);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        int layoutPosition = helper.getLayoutPosition();
                        notifyItemChanged(layoutPosition);
                    }
                });

    }

    /**
     * 设置右边文本
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setRightTextMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        // The right text layout has no keyword prompt views; only emoticon tokens are replaced
        // here.
        TextView tvMessage = helper.getView(R.id.tv_right_message_text);
        String messageStr = "";


        // A plain text element is used directly, and a custom element goes through the envelope to
        // MessageTextBean. Any other element type leaves messageStr empty, so the view is cleared.
        switch (v2TIMMessage.getElemType()) {

            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT: //文本消息
                V2TIMTextElem elem = v2TIMMessage.getTextElem();
                messageStr = elem.getText();
                break;

            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                String custom = new String(v2TIMMessage.getCustomElem().getData());
                MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
                MessageTextBean textBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageTextBean.class);
                messageStr = textBean.getTextContent();
                break;
        }

        // Matches a '[' followed by one to three characters and a ']', reluctantly. In
        // "x[ab]y[abcd]" only "[ab]" (index 1 to 5) is replaced, since "[abcd]" holds four
        // characters between its brackets.
        Pattern p = Pattern.compile("\\[.{1,3}?\\]", Pattern.CASE_INSENSITIVE);
        SpannableString ss = new SpannableString(messageStr);
        Matcher m = p.matcher(ss);
        while (m.find()) {
            // end equals m.end(). Each token gets one ImageSpan built from what
            // TimManager.getEmoJi returns for it, and the bracketed characters stay in the text
            // underneath the image.
            int end = m.start() + m.group().length();
            ImageSpan gifSpan = new ImageSpan(tvMessage.getContext(), TimManager.getEmoJi(m.group()));
            // SPAN_INCLUSIVE_EXCLUSIVE lets text inserted at the token's start join the span, but
            // not text inserted at its end.
            ss.setSpan(gifSpan, m.start(), end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        tvMessage.setText(ss);


    }


    /**
     * 右侧图片
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setRightImageMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        ImageView ivRightImageMessage = helper.getView(R.id.iv_right_image_message);
        // The view keeps the message it shows, so a download that finishes after the row was
        // reused for another message is not loaded into it.
        ivRightImageMessage.setTag(R.id.iv_right_image_message, v2TIMMessage);

        // An image element may list several images, and each one is stored under a local path
        // derived from its UUID.
        switch (v2TIMMessage.getElemType()) {

            //文件
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:


                V2TIMImageElem imageElem = v2TIMMessage.getImageElem();
                List<V2TIMImageElem.V2TIMImage> imageList = imageElem.getImageList();

                // Every entry is handled and loaded into the same view in list order. An entry
                // already on disk loads at once; a missing one is downloaded to that path first
                // and loaded from the callback.
                for (V2TIMImageElem.V2TIMImage v2TIMImage : imageList) {
                    String imageFilePath = ChuYuOlGlobal.FilePath.getImageFilePath(v2TIMImage.getUUID());
                    boolean fileExists = FileUtils.isFileExists(imageFilePath);
                    if (!fileExists) {
                        //下载
                        v2TIMImage.downloadImage(imageFilePath, new V2TIMDownloadCallback() {
                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {

                            }

                            @Override
                            public void onSuccess() {
                                // Reference comparison against the tag set at the top of this
                                // bind. Rebinding the view replaces the tag, so a download that
                                // finishes for an earlier message is dropped.
                                if (ivRightImageMessage.getTag(R.id.iv_right_image_message) == v2TIMMessage) {
                                    ToolsImage.loadImage(ivRightImageMessage, imageFilePath);
                                }
                            }

                            // A failed download leaves the view as it was; the next bind of the
                            // row finds no file and starts the download again.
                            @Override
                            public void onError(int i, String s) {
                                // silent
                            }
                        });
                    } else {
                        ToolsImage.loadImage(ivRightImageMessage, imageFilePath);
                    }


                }

                break;

            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:

                // Custom image messages prefer the local file at imagePath when it is a regular
                // file, and fall back to imageUrl otherwise, for example once the local copy is
                // gone.
                String custom = new String(v2TIMMessage.getCustomElem().getData());
                MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
                MessageImageBean imageBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageImageBean.class);
                File file = FileUtils.getFileByPath(imageBean.getImagePath());
                if (FileUtils.isFile(file)) {
                    ToolsImage.loadImage(ivRightImageMessage, file);
                } else {
                    ToolsImage.loadImage(ivRightImageMessage, imageBean.getImageUrl());
                }

                break;
        }
    }

    /**
     * 右侧视频
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setRightVideoMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        // Only a thumbnail of the local videoPath is loaded; videoUrl is not read for outgoing
        // videos.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        MessageVideoBean videoBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageVideoBean.class);

        ImageView videoView = helper.getView(R.id.iv_right_message_video);

        ToolsImage.loadVideoThumbnail(videoView, videoBean.getVideoPath());
    }

    /**
     * 右侧索要礼物
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setRightRequestGiftMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        // Same envelope parse as the gift binders; the content is read as a MessageGiftBean.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        MessageGiftBean giftBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageGiftBean.class);
        ImageView ivGif = helper.getView(R.id.iv_right_gif_image);

        ToolsImage.loadImage(ivGif, giftBean.getGiftImg());


        TextView tv_right_gift_price = helper.getView(R.id.tv_right_gif_price);
        String giftPrice = giftBean.getGiftPrice();
        String giftNum = giftBean.getGiftNum();

        // Price and count are strings that must parse as int. When both are non-empty, the total
        // is count times unit price: price 20 and count 3 give 价值60钻石, and the name line reads
        // 您向他求赏3 followed by unit and name. If either is empty, neither text is written.
        if (ObjectUtils.isNotEmpty(giftPrice) && ObjectUtils.isNotEmpty(giftNum)) {
            int price = Integer.valueOf(giftPrice) * Integer.valueOf(giftNum);
            tv_right_gift_price.setText("价值" + price + "钻石");

            TextView tv_right_gift_name = helper.getView(R.id.tv_right_gif_name);
            tv_right_gift_name.setText("您向他求赏" + giftNum + giftBean.getGiftUnit() + giftBean.getGiftName());
        }
    }

    /**
     * 右侧礼物
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setRightGiftMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        MessageGiftBean giftBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageGiftBean.class);
        ImageView ivGif = helper.getView(R.id.iv_right_gif_image);

        ToolsImage.loadImage(ivGif, giftBean.getGiftImg());


        TextView tv_right_gift_price = helper.getView(R.id.tv_right_gif_price);

        // Count and unit price must both parse as int; 2 gifts at 50 each give the value 100,
        // placed between 价值 and 钻石.
        String priceText = ToolsStringBuffer.getString("价值",
                String.valueOf(Integer.valueOf(giftBean.getGiftNum()) * Integer.valueOf(giftBean.getGiftPrice())),
                "钻石");

        tv_right_gift_price.setText(priceText);


        TextView tv_right_gift_name = helper.getView(R.id.tv_right_gif_name);

        // The count string goes into the name line as sent, not the parsed number.
        String nameText = ToolsStringBuffer.getString("送出",
                giftBean.getGiftNum(),
                giftBean.getGiftUnit(),
                giftBean.getGiftName());

        tv_right_gift_name.setText(nameText);


    }

    /**
     * 右侧发送语音消息
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setRightAudioMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        // The duration is shown as stored with an s suffix, so 15 becomes 15s; incoming audio rows
        // use the same format.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        MessageAudioBean audioBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageAudioBean.class);
        TextView tvAudio = helper.getView(R.id.tv_right_message_audio);
        tvAudio.setText(audioBean.getAudioDuration() + "s");
    }

    /*右侧发送联系方式*/
    private void setRightSendContactType(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        // Envelope content is read as a MessageSendContactBean for the fee and the contact kind.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        MessageSendContactBean sendContactBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageSendContactBean.class);

        ImageView contactIcon = helper.getView(R.id.iv_contact_type);
        TextView contactText = helper.getView(R.id.tv_contact_type);
        TextView checkFee = helper.getView(R.id.tv_check_fee);
        // The fee is inserted as sent, 0 included; the incoming binder shows 免费 for 0 instead.
        checkFee.setText("价格：" + sendContactBean.getCheckFee() + "钻石");

        View tvIsCheckUnView = helper.getView(R.id.tv_is_check_un);
        View tvIsCheckOnView = helper.getView(R.id.tv_is_check_on);
        tvIsCheckUnView.setVisibility(View.VISIBLE);
        tvIsCheckOnView.setVisibility(View.GONE);


        // A recycled row starts unchecked; the checked view is made visible only when the
        // matching flag in chatWindowBean is 1.
        switch (messageCommonBean.getMessageType()) {
            // messageType picks icon, label and the is_see_contact flag that applies; an unlisted
            // type changes neither icon nor label.
            case "SEND_WE_CHAT_MESSAGE":
                contactIcon.setImageResource(R.mipmap.icon_white_wechat1);
                if (ObjectUtils.isNotEmpty(chatWindowBean) && (chatWindowBean.getIs_see_contact_wechat() == 1)) {
                    tvIsCheckOnView.setVisibility(View.VISIBLE);
                    tvIsCheckUnView.setVisibility(View.GONE);
                }
                contactText.setText("发送微信号");
                break;
            case "SEND_PHONE_MESSAGE":
                contactIcon.setImageResource(R.mipmap.icon_white_phone1);
                if (ObjectUtils.isNotEmpty(chatWindowBean) && (chatWindowBean.getIs_see_contact_tel() == 1)) {
                    tvIsCheckOnView.setVisibility(View.VISIBLE);
                    tvIsCheckUnView.setVisibility(View.GONE);
                }
                contactText.setText("发送手机号");
                break;
            case "SEND_QQ_MESSAGE":
                contactIcon.setImageResource(R.mipmap.icon_white_qq1);
                if (ObjectUtils.isNotEmpty(chatWindowBean) && (chatWindowBean.getIs_see_contact_qq() == 1)) {
                    tvIsCheckOnView.setVisibility(View.VISIBLE);
                    tvIsCheckUnView.setVisibility(View.GONE);
                }
                contactText.setText("发送ＱＱ号");
                break;

        }


    }


    /**
     * 右侧拒绝通话
     */
    private void setRightRtcDeclineMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        // Only messageType is read for decline rows. Outgoing rows use the white icons, and the
        // incoming binder uses the gray ones.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);

        ImageView imageType = helper.getView(R.id.iv_rtc_type);

        String messageType = messageCommonBean.getMessageType();

        switch (messageType) {
            case "RTC_EVENT_DECLINE_AUDIO":
                imageType.setImageResource(R.mipmap.icon_audio_white);
                break;
            case "RTC_EVENT_DECLINE_VIDEO":
                imageType.setImageResource(R.mipmap.icon_video_white);
                break;
        }

    }

    /**
     * 右侧发送业务取消
     */
    private void setRightRtcCancelMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        // Like the decline binder, only messageType is read, and it chooses the white audio or
        // video icon.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);

        ImageView imageType = helper.getView(R.id.iv_rtc_type);

        String messageType = messageCommonBean.getMessageType();

        switch (messageType) {
            case "RTC_EVENT_CANCEL_AUDIO":
                imageType.setImageResource(R.mipmap.icon_audio_white);
                break;
            case "RTC_EVENT_CANCEL_VIDEO":
                imageType.setImageResource(R.mipmap.icon_video_white);
                break;
        }

    }

    /**
     * 右侧发送挂断
     */
    private void setRightRtcHangupMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        // hangUpBean.getTime() is shown as sent after 通话时长：, with no formatting applied here.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);

        String messageContent = messageCommonBean.getMessageContent();
        MessageRtcHangUpBean hangUpBean = GsonUtils.fromJson(messageContent, MessageRtcHangUpBean.class);

        TextView tvTime = helper.getView(R.id.tv_time);


        tvTime.setText("通话时长：" + hangUpBean.getTime());

        ImageView imageType = helper.getView(R.id.iv_rtc_type);

        String messageType = messageCommonBean.getMessageType();

        // The icon follows messageType, not the item type, so an item typed as video whose
        // envelope says RTC_EVENT_HANGUP_AUDIO shows the audio icon.
        switch (messageType) {
            case "RTC_EVENT_HANGUP_AUDIO":
                imageType.setImageResource(R.mipmap.icon_audio_white);
                break;
            case "RTC_EVENT_HANGUP_VIDEO":
                imageType.setImageResource(R.mipmap.icon_video_white);
                break;
        }

    }

    /**
     * 左侧发送文本消息
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setLeftTextMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        // Both prompt views start hidden on every bind, so a recycled row never keeps a prompt
        // from an earlier message.
        TextView tvMessage = helper.getView(R.id.tv_left_message);
        helper.getView(R.id.tv_left_keyword_prompt1).setVisibility(View.GONE);
        helper.getView(R.id.tv_left_keyword_prompt2).setVisibility(View.GONE);

        // Same emoticon pattern as setRightTextMessage, with the same reluctant
        // one-to-three-character rule.
        Pattern p = Pattern.compile("\\[.{1,3}?\\]", Pattern.CASE_INSENSITIVE);

        String messageStr = "";

        switch (v2TIMMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT: //文本消息
                V2TIMTextElem elem = v2TIMMessage.getTextElem();
                messageStr = elem.getText();
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM: //自定义文本消息
                String custom = new String(v2TIMMessage.getCustomElem().getData());
                MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
                MessageTextBean textBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageTextBean.class);
                messageStr = textBean.getTextContent();

                break;
        }


        SpannableString ss = new SpannableString(messageStr);
        Matcher m = p.matcher(ss);
        while (m.find()) {
            int end = m.start() + m.group().length();
            ImageSpan gifSpan = new ImageSpan(tvMessage.getContext(), TimManager.getEmoJi(m.group()));
            ss.setSpan(gifSpan, m.start(), end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // Keyword checks run on the raw text, emoticon tokens included, as case-sensitive
        // substring tests. One hit is enough to show the prompt, and further hits only set the
        // same text again. Example: with keyword "gift", the text "any gift today" shows
        // giftKeywordPrompt.
        if (ObjectUtils.isNotEmpty(giftKeywordList)) {
            for (String keyword : giftKeywordList) {
                if (messageStr.contains(keyword)) {
                    TextView tvGiftKeyword = helper.getView(R.id.tv_left_keyword_prompt1);
                    tvGiftKeyword.setVisibility(View.VISIBLE);
                    tvGiftKeyword.setText(giftKeywordPrompt);
                }
            }
        }

        // The money check is independent of the gift check, so one text can show both prompts at
        // once.
        if (ObjectUtils.isNotEmpty(moneyKeywordList)) {
            for (String keyword : moneyKeywordList) {
                if (messageStr.contains(keyword)) {
                    TextView tvMoneyKeyword = helper.getView(R.id.tv_left_keyword_prompt2);
                    tvMoneyKeyword.setText(moneyKeywordPrompt);
                    tvMoneyKeyword.setVisibility(View.VISIBLE);
                }
            }
        }

        tvMessage.setText(ss);

    }

    /**
     * 左侧图片消息
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setLeftImageMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        ImageView ivLeftImageMessage = helper.getView(R.id.iv_left_image_message);
        // As on the right: a late download loads only into a view still showing its message.
        ivLeftImageMessage.setTag(R.id.iv_left_image_message, v2TIMMessage);
        // Fetched before the element type is known; it is only used in the image-element branch.
        V2TIMImageElem imageElem = v2TIMMessage.getImageElem();

        switch (v2TIMMessage.getElemType()) {

            //文件
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:

                // Same per-entry path, download and tag check as the right image binder, keyed by
                // each image's UUID.
                List<V2TIMImageElem.V2TIMImage> imageList = imageElem.getImageList();
                for (V2TIMImageElem.V2TIMImage v2TIMImage : imageList) {

                    String imageFilePath = ChuYuOlGlobal.FilePath.getImageFilePath(v2TIMImage.getUUID());

                    boolean fileExists = FileUtils.isFileExists(imageFilePath);
                    if (!fileExists) {
                        //下载
                        v2TIMImage.downloadImage(imageFilePath, new V2TIMDownloadCallback() {
                            @Override
                            public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {

                            }

                            @Override
                            public void onSuccess() {
                                if (ivLeftImageMessage.getTag(R.id.iv_left_image_message) == v2TIMMessage) {
                                    ToolsImage.loadImage(ivLeftImageMessage, imageFilePath);
                                }
                            }

                            @Override
                            public void onError(int i, String s) {
                                // silent
                            }
                        });
                    } else {
                        ToolsImage.loadImage(ivLeftImageMessage, imageFilePath);
                    }

                }
                break;

            //自定义
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:

                String custom = new String(v2TIMMessage.getCustomElem().getData());
                MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
                MessageImageBean imageBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageImageBean.class);

                // For incoming custom images no local file is consulted; imageUrl is always the
                // source.
                String imagePrice = imageBean.getImagePrice();

                String imageUrl = imageBean.getImageUrl();

                // Non-empty local custom data (paid) loads the URL unblurred. With no local data,
                // a non-empty price gives a blurred load of the URL, and no price gives a plain
                // load.
                if (StringUtils.isEmpty(v2TIMMessage.getLocalCustomData())) {
                    if (ObjectUtils.isNotEmpty(imagePrice)) {
                        ToolsImage.loadSampling(ivLeftImageMessage, RequestOptions.bitmapTransform(new BlurTransformation(14, 10)), imageUrl);
                    } else {
                        ToolsImage.loadImage(ivLeftImageMessage, imageUrl);
                    }
                } else {
                    ToolsImage.loadImage(ivLeftImageMessage, imageUrl);
                }
                break;
        }

    }

    /**
     * 左侧视频消息
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setLeftVideoMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        // Incoming videos load videoUrl through ToolsImage, never a local path, and follow the
        // same local-data and price rule as incoming custom images.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        MessageVideoBean videoBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageVideoBean.class);

        ImageView videoView = helper.getView(R.id.iv_left_message_video);
        String videoPrice = videoBean.getVideoPrice();

        String videoUrl = videoBean.getVideoUrl();
        // Example: empty local custom data with videoPrice "5" gives the blurred load, while any
        // non-empty local custom data gives the plain load whatever the price.
        if (ObjectUtils.isEmpty(v2TIMMessage.getLocalCustomData())) {

            if (ObjectUtils.isNotEmpty(videoPrice)) {
                ToolsImage.loadSampling(videoView, RequestOptions.bitmapTransform(new BlurTransformation(14, 10)), videoUrl);
            } else {
                ToolsImage.loadImage(videoView, videoUrl);
            }
        } else {
            ToolsImage.loadImage(videoView, videoUrl);
        }
    }

    /**
     * 左侧位置
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setLeftLocationMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        // Only the location's image URL is shown; no other location field is bound.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        MessageLocation location = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageLocation.class);

        ImageView imageView = helper.getView(R.id.iv_left_message_location);

        ToolsImage.loadImage(imageView, location.getLocationImageUrl());

    }

    /**
     * 审核失败动态
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setLeftAuditFailureDynamic(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        // Reads only textContent from the MessageSystemNotification; the account notice binder
        // below does the same into its own layout.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        String messageContent = messageCommonBean.getMessageContent();
        MessageSystemNotification notification = GsonUtils.fromJson(messageContent, MessageSystemNotification.class);
        String textContent = notification.getTextContent();
        TextView tvTextContent = helper.getView(R.id.tv_text_content);
        tvTextContent.setText(textContent);

    }

    /**
     * 封号通知
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setLeftDeStoryAccount(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        // Same parse as the audit-failure binder; only the layout differs.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        String messageContent = messageCommonBean.getMessageContent();
        MessageSystemNotification notification = GsonUtils.fromJson(messageContent, MessageSystemNotification.class);
        String textContent = notification.getTextContent();
        TextView tvTextContent = helper.getView(R.id.tv_text_content);
        tvTextContent.setText(textContent);

    }


    /**
     * 左侧索要礼物
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setLeftRequestGiftMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        // The count is shown as sent, so count 2 gives 女神向您求赏2 followed by unit and name; no value
        // line is written for incoming requests.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        MessageGiftBean giftBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageGiftBean.class);
        ImageView ivGif = helper.getView(R.id.iv_left_gift_image);
        ToolsImage.loadImage(ivGif, giftBean.getGiftImg());
        TextView tvGiftName = helper.getView(R.id.tv_left_gift_name);
        tvGiftName.setText(ToolsStringBuffer.getString("女神向您求赏",
                giftBean.getGiftNum(),
                giftBean.getGiftUnit(),
                giftBean.getGiftName()));
    }


    /**
     * 左侧礼物
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setLeftGiftMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        MessageGiftBean giftBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageGiftBean.class);
        ImageView ivGif = helper.getView(R.id.iv_left_gif_image);
        ToolsImage.loadImage(ivGif, giftBean.getGiftImg());
        TextView tvGiftName = helper.getView(R.id.tv_left_gif_name);

        String giftName = giftBean.getGiftName();
        String giftUnit = giftBean.getGiftUnit();
        // The name line is 收到 followed by count, unit and name, in that order.
        String nameText = ToolsStringBuffer.getString("收到", giftBean.getGiftNum(), giftUnit, giftName);

        tvGiftName.setText(nameText);
        TextView tv_left_gift_price = helper.getView(R.id.tv_left_gif_price);

        // Value is count times unit price as ints, so 4 gifts at 25 each give 100.
        String priceText = ToolsStringBuffer.getString("价值",
                String.valueOf(Integer.valueOf(giftBean.getGiftNum()) * Integer.valueOf(giftBean.getGiftPrice())),
                "钻石");


        tv_left_gift_price.setText(priceText);
    }

    private void setLeftSeeContactType(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        // messageType selects icon and text for the three contact kinds; any other type leaves the
        // row as inflated or as an earlier bind left it.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        ImageView seeContactIcon = helper.getView(R.id.iv_see_contact);
        TextView seeContactText = helper.getView(R.id.tv_see_contact);
        switch (messageCommonBean.getMessageType()) {
            case "SEE_WE_CHAT_MESSAGE":
                seeContactIcon.setImageResource(R.mipmap.icon_wechat2);
                seeContactText.setText("对方已经查看微信号");
                break;
            case "SEE_PHONE_MESSAGE":
                seeContactIcon.setImageResource(R.mipmap.icon_phone2);
                seeContactText.setText("对方已经查看手机号");
                break;
            case "SEE_QQ_MESSAGE":
                seeContactIcon.setImageResource(R.mipmap.icon_qq2);
                seeContactText.setText("对方已经查看ＱＱ号");
                break;
        }

    }

    /**
     * 左侧发送语音消息
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setLeftAudioMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        // Same envelope and MessageAudioBean as the outgoing audio binder, written to the left
        // layout's view.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        MessageAudioBean audioBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageAudioBean.class);
        TextView tvAudio = helper.getView(R.id.tv_message_audio_left);
        tvAudio.setText(audioBean.getAudioDuration() + "s");

    }

    /**
     * 左侧发送发来联系方式
     */
    private void setLeftSendContactType(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        MessageSendContactBean sendContactBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageSendContactBean.class);

        ImageView contactIcon = helper.getView(R.id.iv_contact_type);
        TextView contactText = helper.getView(R.id.tv_contact_type);

        TextView checkFee = helper.getView(R.id.tv_check_fee);
        // An empty fee leaves the text untouched. Otherwise the fee must parse as int: 0 shows
        // 价格：免费, while 30 shows 价格：30钻石.
        if (ObjectUtils.isNotEmpty(sendContactBean.getCheckFee())) {
            int integer = Integer.valueOf(sendContactBean.getCheckFee());
            if (integer != 0) {
                checkFee.setText("价格：" + integer + "钻石");
            } else {
                checkFee.setText("价格：" + "免费");
            }
        }


        // messageType picks icon and label; unlike the outgoing binder, no seen flag from
        // chatWindowBean is involved.
        switch (messageCommonBean.getMessageType()) {
            case "SEND_WE_CHAT_MESSAGE":
                contactIcon.setImageResource(R.mipmap.icon_white_wechat1);
                contactText.setText("对方发来微信号");
                break;
            case "SEND_PHONE_MESSAGE":
                contactIcon.setImageResource(R.mipmap.icon_white_phone1);
                contactText.setText("对方发来手机号");
                break;
            case "SEND_QQ_MESSAGE":
                contactIcon.setImageResource(R.mipmap.icon_white_qq1);
                contactText.setText("对方发来ＱＱ号");
                break;
        }

    }

    /**
     * 添加好友
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setLeftAddFriendMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {


        View tvRefuse = helper.getView(R.id.tv_left_refuse_friend_hint);
        View tvAgree = helper.getView(R.id.tv_left_agree_friend_hint);
        View tvRefuseFriend = helper.getView(R.id.tv_left_refuse_friend);
        View tvAgreeFriend = helper.getView(R.id.tv_left_agree_friend);

        // The friend-request state lives in the message's local custom data and is compared
        // exactly with the AddFriend strings.
        String localCustomData = v2TIMMessage.getLocalCustomData();


        // Each branch sets all four views, so a recycled row is fully reset. "agree" shows only
        // the agree hint, "refuse" only the refuse hint, and anything else hides both hints and
        // shows the two action buttons.
        switch (localCustomData) {
            case AddFriend.agree:
                tvAgree.setVisibility(View.VISIBLE);
                tvRefuse.setVisibility(View.GONE);
                tvRefuseFriend.setVisibility(View.GONE);
                tvAgreeFriend.setVisibility(View.GONE);
                break;
            case AddFriend.refuse:
                tvRefuse.setVisibility(View.VISIBLE);
                tvAgree.setVisibility(View.GONE);
                tvRefuseFriend.setVisibility(View.GONE);
                tvAgreeFriend.setVisibility(View.GONE);
                break;

            default:
                tvAgree.setVisibility(View.GONE);
                tvRefuse.setVisibility(View.GONE);
                tvRefuseFriend.setVisibility(View.VISIBLE);
                tvAgreeFriend.setVisibility(View.VISIBLE);
                break;
        }


    }

    /**
     * 左侧拒绝通话
     */
    private void setLeftRtcDeclineMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        // Incoming decline rows use the gray icons; the outgoing binder uses the white ones.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);

        ImageView imageType = helper.getView(R.id.iv_rtc_type);

        String messageType = messageCommonBean.getMessageType();

        switch (messageType) {
            case "RTC_EVENT_DECLINE_AUDIO":
                imageType.setImageResource(R.mipmap.icon_audio_gray);
                break;
            case "RTC_EVENT_DECLINE_VIDEO":
                imageType.setImageResource(R.mipmap.icon_video_gray);
                break;
        }

    }

    /**
     * 左侧发送业务取消
     */
    private void setLeftRtcCancelMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        // The call fee comes from MessageRtcCancelBean and is shown per minute below.
        MessageRtcCancelBean rtcCancelBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageRtcCancelBean.class);

        TextView textView = helper.getView(R.id.tv_rtc_type_hint);
        ImageView imageView = helper.getView(R.id.iv_rtc_type);

        String messageType = messageCommonBean.getMessageType();
        switch (messageType) {
            case "RTC_EVENT_CANCEL_AUDIO":
                textView.setText("发来一个语音邀请");
                imageView.setImageResource(R.mipmap.icon_white_audio1);
                break;

            case "RTC_EVENT_CANCEL_VIDEO":
                textView.setText("发来一个视频邀请");
                imageView.setImageResource(R.mipmap.icon_white_video1);
                break;
        }

        TextView tvCallFee = helper.getView(R.id.tv_rtc_price);

        // The fee line appears only when the current user's sex value is 1, so callFee 30 reads
        // 30钻石/分钟; any other value hides it.
        if (ChuYuOlUserData.newInstance().getSex() == 1) {
            tvCallFee.setText(rtcCancelBean.getCallFee() + "钻石/分钟");
        } else {
            tvCallFee.setVisibility(View.GONE);
        }


    }

    /**
     * 左侧智能通话邀请
     */
    private void setLeftIntelligentRtcCancel(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        // Same as the cancel binder, but keyed on the intelligent-launch messageType strings.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        MessageRtcCancelBean rtcCancelBean = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageRtcCancelBean.class);
        TextView textView = helper.getView(R.id.tv_rtc_type_hint);
        ImageView imageView = helper.getView(R.id.iv_rtc_type);

        String messageType = messageCommonBean.getMessageType();
        switch (messageType) {
            case "RTC_INTELLIGENT_EVENT_LAUNCH_AUDIO":
                textView.setText("发来一个语音邀请");
                imageView.setImageResource(R.mipmap.icon_white_audio1);
                break;

            case "RTC_INTELLIGENT_EVENT_LAUNCH_VIDEO":
                textView.setText("发来一个视频邀请");
                imageView.setImageResource(R.mipmap.icon_white_video1);
                break;
        }

        TextView tvCallFee = helper.getView(R.id.tv_rtc_price);
        if (ChuYuOlUserData.newInstance().getSex() == 1) {
            tvCallFee.setText(rtcCancelBean.getCallFee() + "钻石/分钟");
        } else {
            tvCallFee.setVisibility(View.GONE);
        }


    }

    /**
     * 左侧通话邀约
     */
    private void setLeftOfferRtcCancel(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        // Offer rows read the price from MessageRtcOffer instead of callFee, and their text says
        // 邀约 rather than 邀请.
        MessageRtcOffer rtcOffer = GsonUtils.fromJson(messageCommonBean.getMessageContent(), MessageRtcOffer.class);
        TextView textView = helper.getView(R.id.tv_rtc_type_hint);
        ImageView imageView = helper.getView(R.id.iv_rtc_type);

        String messageType = messageCommonBean.getMessageType();
        switch (messageType) {
            case "RTC_EVENT_OFFER_AUDIO":
                textView.setText("发来一个语音邀约");
                imageView.setImageResource(R.mipmap.icon_white_audio1);
                break;

            case "RTC_EVENT_OFFER_VIDEO":
                textView.setText("发来一个视频邀约");
                imageView.setImageResource(R.mipmap.icon_white_video1);
                break;
        }

        TextView tvCallFee = helper.getView(R.id.tv_rtc_price);
        if (ChuYuOlUserData.newInstance().getSex() == 1) {
            tvCallFee.setText(rtcOffer.getPrice() + "钻石/分钟");
        } else {
            tvCallFee.setVisibility(View.GONE);
        }


    }


    /**
     * 左侧发送挂断
     */
    private void setLeftRtcHangupMessage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {

        // Incoming hangup rows show the duration as sent and pick the gray icon from messageType.
        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean messageCommonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);

        String messageContent = messageCommonBean.getMessageContent();
        MessageRtcHangUpBean hangUpBean = GsonUtils.fromJson(messageContent, MessageRtcHangUpBean.class);

        TextView tvTime = helper.getView(R.id.tv_time);

        tvTime.setText("通话时长：" + hangUpBean.getTime());

        ImageView imageType = helper.getView(R.id.iv_rtc_type);

        String messageType = messageCommonBean.getMessageType();

        switch (messageType) {
            case "RTC_EVENT_HANGUP_AUDIO":
                imageType.setImageResource(R.mipmap.icon_audio_gray);
                break;
            case "RTC_EVENT_HANGUP_VIDEO":
                imageType.setImageResource(R.mipmap.icon_video_gray);
                break;
        }

    }


    /**
     * 左侧头像
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setLeftAvatarImage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        ImageView leftView = helper.getView(R.id.iv_left_avatar);

        // The system customer account gets its avatar from config data with no placeholder.
        // StringUtils.equals compares the configured id with the message's user id and handles
        // null on either side.
        String systemCustomerId = ChuYuOlGlobal.getConfigData().getSystem_im_customer_id();

        if (StringUtils.equals(systemCustomerId, v2TIMMessage.getUserID())) {
            String systemImCustomerAvatar = ChuYuOlGlobal.getConfigData().getSystem_im_customer_avatar();
            ToolsImage.loadRadiusImage(leftView, systemImCustomerAvatar);
            return;
        }

        // 对方头像默认图与当前用户性别相反
        if (ChuYuOlUserData.newInstance().getSex() == 1) {
            // With sex value 1 the placeholder is icon_madam_head, otherwise icon_man_head; the
            // face URL comes from the message.
            ToolsImage.loadDefaultRadiusImage(leftView, R.mipmap.icon_madam_head, v2TIMMessage.getFaceUrl());
        } else {
            ToolsImage.loadDefaultRadiusImage(leftView, R.mipmap.icon_man_head, v2TIMMessage.getFaceUrl());
        }
    }

    /**
     * 右侧头像
     *
     * @param helper
     * @param v2TIMMessage
     */
    private void setRightAvatarImage(BaseViewHolder helper, V2TIMMessage v2TIMMessage) {
        ImageView rightView = helper.getView(R.id.iv_right_avatar);

        // Mirror of the left side: sex value 2 gets icon_madam_head and any other value
        // icon_man_head. For values 1 and 2 the two sides therefore show opposite placeholders,
        // while any other value gives icon_man_head on both.
        if (ChuYuOlUserData.newInstance().getSex() == 2) {
            ToolsImage.loadDefaultRadiusImage(rightView, R.mipmap.icon_madam_head, v2TIMMessage.getFaceUrl());
        } else {
            ToolsImage.loadDefaultRadiusImage(rightView, R.mipmap.icon_man_head, v2TIMMessage.getFaceUrl());
        }

    }


    /**
     * Values compared with local custom data in setLeftAddFriendMessage. As interface fields they
     * are implicitly static final compile-time constants, which lets them serve as switch case
     * labels.
     */
    private interface AddFriend {
        //拒绝
        String refuse = "refuse";
        //同意
        String agree = "agree";
    }


    //获取最新一条消息，跳过末尾的本地充值提示
    public ChatMessageBean getLastMessage() {
        // Needs at least one item, since an empty list makes data.get(-1) throw
        // IndexOutOfBoundsException.
        List<ChatMessageBean> data = getData();
        int size = data.size();

        V2TIMMessage v2TIMMessage = data.get(size - 1).getV2TIMMessage();

        // A non-custom message cannot be a charge hint, so the last item is returned directly.
        if (v2TIMMessage.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return data.get(size - 1);
        }

        String custom = new String(v2TIMMessage.getCustomElem().getData());
        MessageCommonBean commonBean = GsonUtils.fromJson(custom, MessageCommonBean.class);
        String messageType = commonBean.getMessageType();
        switch (messageType) {
            // Only one trailing charge hint is stepped over, and it needs an item before it. With
            // 5 items and a charge hint last, index 3 is returned.
            case "LOCAL_CHARGE_MESSAGE":
                return data.get(size - 2);

            default:
                return data.get(size - 1);
        }

    }
}
