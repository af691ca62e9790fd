/*
 * One-to-one chat screen built on the Tencent IM SDK together with the app's HTTP endpoints. Every
 * outgoing message first goes through a server call that returns a message time and signature.
 * Only then is the message built and sent through the IM layer, and the sent message is appended
 * locally and broadcast on the EventBus. History is paged backwards from the oldest loaded
 * message, and live messages arrive through the EventBus handler. Both paths go through addRow,
 * which inserts time-separator rows and maps each message to a list item type. chatWindowBean,
 * loaded once in initChat, supplies the prices used later by media sending, contact sending and
 * the profile link.
 */
package com.melvitra.www.ui.fragment.information;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.melvitra.www.R;
import com.melvitra.www.adapter.chat.RvAdapterImChatMessage;
import com.melvitra.www.app.GlideEngine;
import com.melvitra.www.entity.chat.ChatMessageBean;
import com.melvitra.www.entity.chat.ChatWindowBean;
import com.melvitra.www.entity.chat.GetKeywordListBean;
import com.melvitra.www.entity.chat.SendMessageBean;
import com.melvitra.www.entity.invite.AgreeFriendApplyBean;
import com.melvitra.www.entity.invite.RefuseFriendApplyBean;
import com.melvitra.www.entity.invite.SeeContact;
import com.melvitra.www.entity.invite.SendGiftBean;
import com.melvitra.www.entity.message.MessageChatHintBean;
import com.melvitra.www.entity.message.MessageCommonBean;
import com.melvitra.www.entity.message.MessageImageBean;
import com.melvitra.www.entity.message.MessageSendContactBean;
import com.melvitra.www.entity.message.MessageTextBean;
import com.melvitra.www.entity.message.MessageTimeBean;
import com.melvitra.www.entity.message.MessageVideoBean;
import com.melvitra.www.entity.upload.ChatBatchUploadBean;
import com.melvitra.www.ui.dialog.ContactInformationDialog;
import com.melvitra.www.ui.dialog.FastReplyDialog;
import com.melvitra.www.ui.dialog.SendContactTypeDialog;
import com.melvitra.www.ui.dialog.SendGiftDialog2;
import com.melvitra.www.ui.dialog.im.SeeGoddessContactDialog;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalInfoFragment;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.melvitra.www.utils.tencent_im.TimMessage;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单聊页: 历史与实时消息、文字(快捷回复)、图片视频、礼物、联系方式、付费查看、好友申请应答
 */
public class UserToUserChatFragment extends CommonBaseFragment {
    /**
     * Number of messages requested per history page; each pull-to-refresh asks for this many older
     * messages.
     */
    private static final int PAGE_SIZE = 20;
    //两条消息间隔超过五分钟显示时间
    private static final long TIME_GAP = 5 * 60;
    //消息类型 -> {自己发送的布局, 对方发送的布局}, 0为不显示
    private static final Map<String, int[]> ROW_TYPES = new HashMap<>();

    static {
        // Each entry is "TYPE self other" and is split on spaces in the loop below. For example,
        // "GIFT_MESSAGE 5 12" maps to {5, 12}, giving item type 5 for one's own gift and 12 for a
        // received one.
        String[] rows = {"TEXT_MESSAGE 1 2", "IMAGE_MESSAGE 3 4", "GIFT_MESSAGE 5 12", "AUDIO_MESSAGE 7 14",
                "SEND_QQ_MESSAGE 9 18", "SEND_PHONE_MESSAGE 11 20", "SEND_WE_CHAT_MESSAGE 13 22",
                "REQUEST_GIFT_MESSAGE 15 16", "SEE_PHONE_MESSAGE 27 6", "SEE_WE_CHAT_MESSAGE 25 8", "SEE_QQ_MESSAGE 29 10",
                "RTC_EVENT_CANCEL_AUDIO 17 30", "RTC_EVENT_CANCEL_VIDEO 19 32", "RTC_EVENT_HANGUP_VIDEO 21 38",
                "RTC_EVENT_HANGUP_AUDIO 23 40", "RTC_EVENT_DECLINE_VIDEO 33 46", "RTC_EVENT_DECLINE_AUDIO 35 48",
                "RTC_INTELLIGENT_EVENT_LAUNCH_AUDIO 0 50", "RTC_INTELLIGENT_EVENT_LAUNCH_VIDEO 0 52",
                "RTC_EVENT_OFFER_VIDEO 0 54", "RTC_EVENT_OFFER_AUDIO 0 56", "ADD_FRIEND_MESSAGE 0 24",
                "REFUSE_FRIEND_APPLY_MESSAGE 0 26", "AGREE_FRIEND_APPLY_MESSAGE 0 28", "VIDEO_MESSAGE 31 44",
                "LOCATION_MESSAGE 0 42", "SERVICE_IMAGE_TEXT_MESSAGE 58 58", "DE_STORY_ACCOUNT 0 60",
                "AUDIT_FAILURE_DYNAMIC 0 62", "LOCAL_CHARGE_MESSAGE -2 -2", "LOCAL_TIME_MESSAGE -5 -5"};
        for (String row : rows) {
            String[] parts = row.split(" ");
            ROW_TYPES.put(parts[0], new int[]{Integer.parseInt(parts[1]), Integer.parseInt(parts[2])});
        }
    }

    /**
     * Must be set with bindReceiverUserId before the fragment is created; every IM and HTTP call
     * here is addressed to it.
     */
    protected String receiverUserId;
    private boolean fromPersonalInfoFragment;
    protected RvAdapterImChatMessage rvAdapterImChatMessage;
    private RecyclerView rvChatMessage;
    private SwipeRefreshLayout srlChatMessage;
    /**
     * Null until the window request succeeds, and every reader checks for that.
     */
    protected ChatWindowBean.DataBean chatWindowBean;
    /**
     * Paging cursor for history: null means the next load fetches the newest page, otherwise it
     * fetches messages older than this one.
     */
    private V2TIMMessage oldestMessage;
    /**
     * Timestamp of the newest row in the list, used to decide whether a newly appended message
     * needs a time separator.
     */
    private long lastTimestamp;
    private FastReplyDialog fastReplyDialog;

    public static UserToUserChatFragment newInstance() {
        return new UserToUserChatFragment();
    }

    public void bindReceiverUserId(String receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public void isFromPersonalInfoFragment(boolean fromPersonalInfoFragment) {
        this.fromPersonalInfoFragment = fromPersonalInfoFragment;
    }

    @Override
    protected void onCreateThisFragment() {
        // Registered first so that no incoming-message event is missed while the initial loads
        // run; onDestroyView unregisters it.
        EventBus.getDefault().register(this);
        initTitleBarBack(findViewById(R.id.tv_back));
        rvChatMessage = findViewById(R.id.rv_chat_message);
        srlChatMessage = findViewById(R.id.srl_chat_message);
        rvAdapterImChatMessage = new RvAdapterImChatMessage(new ArrayList<>());
        // Only these child views report clicks to clickRowChild; clicks anywhere else on a row go
        // to clickRow.
        rvAdapterImChatMessage.addChildClickViewIds(R.id.iv_left_image_message, R.id.iv_left_message_video,
                R.id.iv_right_message_video, R.id.tv_left_agree_friend, R.id.tv_left_refuse_friend);
        rvAdapterImChatMessage.setOnItemChildClickListener((adapter, view, position) -> clickRowChild(view.getId(), position));
        rvAdapterImChatMessage.setOnItemClickListener((adapter, view, position) -> clickRow(position));
        rvChatMessage.setAdapter(rvAdapterImChatMessage);
        srlChatMessage.setOnRefreshListener(this::loadHistoryMessage);
        findViewById(R.id.tv_input).setOnClickListener(v -> openFastReply());
        findViewById(R.id.tv_personal).setOnClickListener(v -> openPersonalInfo());
        findViewById(R.id.tv_send_media).setOnClickListener(v -> chooseMedia());
        findViewById(R.id.tv_send_gift).setOnClickListener(v -> openSendGift());
        findViewById(R.id.tv_send_contact).setOnClickListener(v -> openSendContactType());
        // The send-contact action is shown only when the current user's sex code is 2.
        findViewById(R.id.tv_send_contact).setVisibility(ChuYuOlUserData.newInstance().getSex() == 2 ? View.VISIBLE : View.GONE);
        loadHistoryMessage();
        markRead();
        initChat();
    }

    /**
     * 聊天窗口信息与关键词提示
     */
    protected void initChat() {
        // Subclasses may override this method to skip both requests; the rest of this class
        // tolerates chatWindowBean staying null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receiver_id", receiverUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postWindow(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<ChatWindowBean.DataBean>() {
            @Override
            public void onSuccess(ChatWindowBean.DataBean data) {
                chatWindowBean = data;
                ((TextView) findViewById(R.id.tv_nickname)).setText(data.getReceiver_nickname());
                rvAdapterImChatMessage.setIsSeeContact(data);
                String chatFee = data.getSender_text_chat_fee();
                // For a user with sex code 1, a non-empty fee other than "0" adds a local charge
                // notice row, for example fee "10". A fee of "0" or an empty fee adds nothing.
                if (ChuYuOlUserData.newInstance().getSex() == 1 && ObjectUtils.isNotEmpty(chatFee) && !"0".equals(chatFee)) {
                    MessageChatHintBean hintBean = new MessageChatHintBean();
                    hintBean.setChatFee(chatFee);
                    appendRow(TimMessage.MessageCreate.createCustomMessage("LOCAL_CHARGE_MESSAGE", hintBean, "", ""));
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        HttpPostUtils.Help.postGetKeywordList(_mActivity, this, this, new HttpPostUtils.HttpCallBack<GetKeywordListBean.DataBean>() {
            @Override
            public void onSuccess(GetKeywordListBean.DataBean data) {
                rvAdapterImChatMessage.bindGiftKeyword(data.getGift_keyword(), data.getGift_prompt());
                rvAdapterImChatMessage.bindMoneyKeyword(data.getMoney_keyword(), data.getMoney_prompt());
                // A full refresh is needed because the keywords change how rows that are already
                // displayed are rendered.
                rvAdapterImChatMessage.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    //下拉加载更早的消息
    private void loadHistoryMessage() {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(receiverUserId, PAGE_SIZE, oldestMessage, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // The refresh spinner is stopped on success, on an empty page and on error alike.
                srlChatMessage.setRefreshing(false);
                // An empty page leaves the cursor unchanged, so a later pull asks for the same
                // range again.
                if (messages.isEmpty()) {
                    return;
                }
                boolean firstPage = oldestMessage == null;
                // The list is treated as newest-first, so its last element is the oldest message
                // and becomes the cursor for the next page.
                oldestMessage = messages.get(messages.size() - 1);
                List<ChatMessageBean> rows = new ArrayList<>();
                long time = 0;
                // Iterates from oldest to newest so that addRow's gap check runs in time order.
                // time restarts at 0 for each page, so the first message of every page gets a
                // separator.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    time = addRow(rows, messages.get(i), time);
                }
                // Inserts above the rows already shown, because these messages are older than
                // everything in the list.
                rvAdapterImChatMessage.addData(0, rows);
                if (firstPage) {
                    // Only on the first page does the newest loaded time become the baseline for
                    // live appends; older pages must not move it.
                    lastTimestamp = time;
                    rvChatMessage.scrollToPosition(rvAdapterImChatMessage.getItemCount() - 1);
                }
            }

            @Override
            public void onError(int code, String desc) {
                srlChatMessage.setRefreshing(false);
            }
        });
    }

    //加入一行消息, 与上一条间隔较长时先加时间行, 返回这条消息的时间
    private long addRow(List<ChatMessageBean> rows, V2TIMMessage message, long previousTime) {
        // TIME_GAP is 300, and IM timestamps count seconds. For example, previous 1000 and message
        // 1300 gives 300, so a separator is added, while 1299 gives 299 and none is added. With
        // previousTime 0, any real timestamp of 300 or more adds a separator.
        if (message.getTimestamp() - previousTime >= TIME_GAP) {
            MessageTimeBean timeBean = new MessageTimeBean();
            timeBean.setTimestamp(message.getTimestamp());
            rows.add(toRow(TimMessage.MessageCreate.createCustomMessage("LOCAL_TIME_MESSAGE", timeBean, "", "")));
        }
        rows.add(toRow(message));
        // A zero timestamp keeps the previous value, so the next message is compared against the
        // last real time rather than against 0.
        return message.getTimestamp() == 0 ? previousTime : message.getTimestamp();
    }

    private void appendRow(V2TIMMessage message) {
        List<ChatMessageBean> rows = new ArrayList<>();
        // Advances lastTimestamp so that consecutive live messages within five minutes share one
        // separator.
        lastTimestamp = addRow(rows, message, lastTimestamp);
        rvAdapterImChatMessage.addData(rows);
        rvChatMessage.scrollToPosition(rvAdapterImChatMessage.getItemCount() - 1);
    }

    private ChatMessageBean toRow(V2TIMMessage message) {
        // Default for element types not handled below and for custom types that have no ROW_TYPES
        // entry.
        int itemType = ChatMessageBean.CENTER_NULL_MESSAGE;
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                itemType = message.isSelf() ? ChatMessageBean.RIGHT_TEXT_MESSAGE : ChatMessageBean.LEFT_TEXT_MESSAGE;
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                itemType = message.isSelf() ? ChatMessageBean.RIGHT_IMAGE_MESSAGE : ChatMessageBean.LEFT_IMAGE_MESSAGE;
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                int[] types = ROW_TYPES.get(commonBean(message).getMessageType());
                if (types != null) {
                    // Index 0 is the layout for one's own message and index 1 is the layout for
                    // the other side's. The value 0 appears for types that are only shown when
                    // received.
                    itemType = types[message.isSelf() ? 0 : 1];
                }
                break;
            default:
                break;
        }
        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.setItemType(itemType);
        chatMessageBean.setV2TIMMessage(message);
        return chatMessageBean;
    }

    private static MessageCommonBean commonBean(V2TIMMessage message) {
        // Custom element bytes are decoded with the platform default charset and parsed as the
        // common envelope; getMessageType selects the row type and getMessageContent holds the
        // inner JSON.
        return GsonUtils.fromJson(new String(message.getCustomElem().getData()), MessageCommonBean.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvNewMessage(V2TIMMessage message) {
        // String.valueOf turns a null receiverUserId into "null", so the comparison does not throw
        // and simply fails.
        if (!String.valueOf(receiverUserId).equals(message.getUserID())) {
            return;
        }
        // sendMessage appends its own result and then posts that same message on the EventBus,
        // where this fragment receives it again. Matching on the message id keeps it from
        // appearing twice.
        for (ChatMessageBean row : rvAdapterImChatMessage.getData()) {
            if (ObjectUtils.equals(row.getV2TIMMessage().getMsgID(), message.getMsgID())) {
                return;
            }
        }
        appendRow(message);
        // Read marking and the see-contact state refresh apply only to messages from the other
        // side.
        if (!message.isSelf()) {
            markRead();
            if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                rvAdapterImChatMessage.refreshIsSeeContact(commonBean(message).getMessageType());
            }
        }
    }

    private void markRead() {
        TimManager.markC2CMessageAsRead(receiverUserId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The unread badge is refreshed only if MainFragment is in the fragment stack.
                MainFragment mainFragment = findFragment(MainFragment.class);
                if (ObjectUtils.isNotEmpty(mainFragment)) {
                    mainFragment.refreshMessageUnread();
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void openFastReply() {
        // The dialog is created once and reused; its send callback is attached only on creation,
        // and its reply list is reloaded on every open.
        if (ObjectUtils.isEmpty(fastReplyDialog)) {
            fastReplyDialog = new FastReplyDialog(_mActivity);
            fastReplyDialog.sendClick(content -> {
                sendTextMessage(content);
                fastReplyDialog.dismiss();
            });
        }
        fastReplyDialog.refreshRvFastReply();
        fastReplyDialog.show();
    }

    protected void sendTextMessage(String content) {
        // The text is built only after the server returns a time and signature; if the request
        // fails or either value is empty, nothing is sent and onTextSent is not called.
        postSendMsg("TEXT_MESSAGE", (time, sign) -> {
            MessageTextBean textBean = new MessageTextBean();
            textBean.setTextContent(content);
            sendMessage(TimMessage.MessageCreate.createTextMessage(sign, time, textBean));
            // Runs right after sending starts, not when the IM send completes.
            onTextSent(content);
        });
    }

    //文字发出后
    protected void onTextSent(String content) {
    }

    protected interface SignedCallback {
        void onSigned(String time, String sign);
    }

    //每条消息发出前先向后台记录, 取得消息时间与签名
    protected void postSendMsg(String msgType, SignedCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receiver_id", receiverUserId);
            jsonObject.put("msg_type", msgType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postSendMsg(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<SendMessageBean.DataBean>() {
            @Override
            public void onSuccess(SendMessageBean.DataBean data) {
                signed(data.getMsg_time(), data.getMsg_sign(), callback);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Shared by every signed send path. An empty time or an empty signature shows a toast, and the
     * message is then not built.
     */
    private static void signed(String time, String sign, SignedCallback callback) {
        if (ObjectUtils.isEmpty(time)) {
            ToastUtils.showLong("消息时间异常");
        } else if (ObjectUtils.isEmpty(sign)) {
            ToastUtils.showLong("消息签名异常");
        } else {
            callback.onSigned(time, sign);
        }
    }

    protected void sendMessage(V2TIMMessage message) {
        TimManager.sendC2CCustomMessage(message, receiverUserId, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage result) {
                // The result returned by the SDK is appended rather than the input, then broadcast
                // so other subscribers such as the conversation list can update; onRecvNewMessage
                // ignores the echo by its id.
                appendRow(result);
                //通知会话列表刷新
                EventBus.getDefault().post(result);
            }

            @Override
            public void onError(int code, String desc) {
                // The failed message is still appended after the toast, so it appears in the list
                // even though sending failed.
                ToastUtils.showShort(code + "\n" + desc);
                appendRow(message);
            }
        });
    }

    //选择图片或视频发送
    private void chooseMedia() {
        // Allows exactly one image or video. The real path is preferred over getPath when present,
        // and the MIME type decides whether it is sent as a video.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        if (ObjectUtils.isNotEmpty(result)) {
                            LocalMedia media = result.get(0);
                            sendMediaMessage(ObjectUtils.isNotEmpty(media.getRealPath()) ? media.getRealPath() : media.getPath(),
                                    PictureMimeType.isHasVideo(media.getMimeType()));
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    //上传后发送图片或视频, 女神可设置查看价格
    protected void sendMediaMessage(String path, boolean isVideo) {
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(path));
        HttpPostUtils.Upload.postChatBatchUpload(_mActivity, files, new HttpPostUtils.HttpCallBack<ChatBatchUploadBean.DataBean>() {
            @Override
            public void onSuccess(ChatBatchUploadBean.DataBean data) {
                // Exactly one file was uploaded, so only the first returned URL is used.
                String url = data.getList().get(0);
                String price = "";
                // A price is attached only when the window data is loaded and the sender's sex
                // code is 2. A fee of 0 or less becomes "" and marks the file as free; for
                // example, fee 30 gives "30".
                if (ObjectUtils.isNotEmpty(chatWindowBean) && ChuYuOlUserData.newInstance().getSex() == 2) {
                    int fee = isVideo ? chatWindowBean.getSender_text_video_chat_fee() : chatWindowBean.getSender_text_img_chat_fee();
                    price = fee > 0 ? String.valueOf(fee) : "";
                }
                // Copied into a final local so that the lambda below can capture it.
                String filePrice = price;
                postSendMsg(isVideo ? "VIDEO_MESSAGE" : "IMAGE_MESSAGE", (time, sign) -> {
                    Object content;
                    if (isVideo) {
                        MessageVideoBean videoBean = new MessageVideoBean();
                        // Both the local path and the uploaded URL are stored in the message
                        // content.
                        videoBean.setVideoPath(path);
                        videoBean.setVideoUrl(url);
                        videoBean.setVideoPrice(filePrice);
                        content = videoBean;
                    } else {
                        MessageImageBean imageBean = new MessageImageBean();
                        imageBean.setImagePath(path);
                        imageBean.setImageUrl(url);
                        imageBean.setImagePrice(filePrice);
                        content = imageBean;
                    }
                    sendMessage(TimMessage.MessageCreate.createCustomMessage(isVideo ? "VIDEO_MESSAGE" : "IMAGE_MESSAGE", content, time, sign));
                });
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void openSendGift() {
        SendGiftDialog2 sendGiftDialog = new SendGiftDialog2(this);
        // Choosing top-up only closes the dialog.
        sendGiftDialog.setTopUpListener(sendGiftDialog::dismiss);
        sendGiftDialog.setSendGiftListener(giftBean -> {
            sendGiftDialog.dismiss();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("send_num", giftBean.getGiftNum());
                jsonObject.put("gift_id", giftBean.getGiftId());
                jsonObject.put("id", receiverUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpPostUtils.Invite.postSendGift(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<SendGiftBean.DataBean>() {
                @Override
                public void onSuccess(SendGiftBean.DataBean data) {
                    // A gift is signed by the send-gift response itself, not by postSendMsg, and
                    // its message is built from the gift bean.
                    signed(data.getMsg_time(), data.getMsg_sign(), (time, sign) -> sendMessage(
                            V2TIMManager.getMessageManager().createCustomMessage(TimMessage.MessageCreate.createGiftMessage(giftBean, time, sign))));
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        });
        sendGiftDialog.show();
    }

    //女神发送联系方式
    private void openSendContactType() {
        // The contact fees come from chatWindowBean, so nothing opens until the window data has
        // loaded.
        if (ObjectUtils.isEmpty(chatWindowBean)) {
            return;
        }
        SendContactTypeDialog sendContactTypeDialog = new SendContactTypeDialog(_mActivity, chatWindowBean);
        sendContactTypeDialog.sendContactTypeClick(viewId -> {
            sendContactTypeDialog.dismiss();
            // The WeChat and phone icons map to their own types, and any other view id is treated
            // as QQ; the fee chosen below uses the same three-way mapping.
            String msgType = viewId == R.id.iv_send_contact_wechat ? "SEND_WE_CHAT_MESSAGE"
                    : viewId == R.id.iv_send_contact_phone_number ? "SEND_PHONE_MESSAGE" : "SEND_QQ_MESSAGE";
            postSendMsg(msgType, (time, sign) -> {
                MessageSendContactBean contactBean = new MessageSendContactBean();
                contactBean.setCheckFee(viewId == R.id.iv_send_contact_wechat ? chatWindowBean.getSender_contact_wechat_diamond()
                        : viewId == R.id.iv_send_contact_phone_number ? chatWindowBean.getSender_contact_tel_diamond() : chatWindowBean.getSender_contact_qq_diamond());
                sendMessage(TimMessage.MessageCreate.createCustomMessage(msgType, contactBean, time, sign));
            });
        });
        sendContactTypeDialog.show();
    }

    private void openPersonalInfo() {
        // When the chat was opened from the profile page, going back avoids stacking a second copy
        // of that profile.
        if (fromPersonalInfoFragment) {
            pop();
            return;
        }
        PersonalInfoFragment personalInfoFragment = PersonalInfoFragment.newInstance();
        personalInfoFragment.bindUserId(receiverUserId);
        if (ObjectUtils.isNotEmpty(chatWindowBean)) {
            // The receiver's sex is passed only when the window data has loaded; otherwise the
            // profile gets only the user id.
            personalInfoFragment.bindUserSex(chatWindowBean.getReceiver_sex());
        }
        start(personalInfoFragment);
    }

    //点击对方发来的联系方式, 确认价格后查看
    private void clickRow(int position) {
        ChatMessageBean row = rvAdapterImChatMessage.getData().get(position);
        int itemType = row.getItemType();
        // Only received contact rows open the paid-view dialog; every other row ignores item
        // clicks.
        if (itemType != ChatMessageBean.LEFT_SEND_WE_CHAT_MESSAGE && itemType != ChatMessageBean.LEFT_SEND_PHONE_MESSAGE
                && itemType != ChatMessageBean.LEFT_SEND_QQ_MESSAGE) {
            return;
        }
        MessageCommonBean commonBean = commonBean(row.getV2TIMMessage());
        // Derives the viewing type from the sent type, for example "SEND_PHONE_MESSAGE" becomes
        // "SEE_PHONE_MESSAGE", which selects both the endpoint and the branch in seeContact.
        String seeType = commonBean.getMessageType().replace("SEND_", "SEE_");
        MessageSendContactBean contactBean = GsonUtils.fromJson(commonBean.getMessageContent(), MessageSendContactBean.class);
        SeeGoddessContactDialog seeContactDialog = new SeeGoddessContactDialog(_mActivity);
        seeContactDialog.bindPriceHint("查看需要" + contactBean.getCheckFee() + "钻石");
        // The paid request is made only after the user confirms the displayed price.
        seeContactDialog.setPositiveClick(() -> seeContact(seeType));
        seeContactDialog.show();
    }

    private void seeContact(String seeType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", receiverUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Invite.postSeeContact(_mActivity, this, this, jsonObject, seeType, new HttpPostUtils.HttpCallBack<SeeContact.DataBean>() {
            @Override
            public void onSuccess(SeeContact.DataBean data) {
                ContactInformationDialog contactDialog = new ContactInformationDialog(_mActivity);
                // Every branch shows the matching contact field and also sends a signed SEE
                // message back to the chat. The default branch covers the QQ type and any other
                // value.
                switch (seeType) {
                    case "SEE_WE_CHAT_MESSAGE":
                        contactDialog.setTitle("微信号");
                        contactDialog.setContact(data.getContact_wechat());
                        signed(data.getMsg_time(), data.getMsg_sign(), (time, sign) -> sendSeeMessage(TimMessage.MessageCreate.createSeeWeChatMessage(time, sign)));
                        break;
                    case "SEE_PHONE_MESSAGE":
                        contactDialog.setTitle("手机号");
                        contactDialog.setContact(data.getContact_tel());
                        signed(data.getMsg_time(), data.getMsg_sign(), (time, sign) -> sendSeeMessage(TimMessage.MessageCreate.createSeePhoneMessage(time, sign)));
                        break;
                    default:
                        contactDialog.setTitle("ＱＱ号");
                        contactDialog.setContact(data.getContact_qq());
                        signed(data.getMsg_time(), data.getMsg_sign(), (time, sign) -> sendSeeMessage(TimMessage.MessageCreate.createSeeQQMessage(time, sign)));
                        break;
                }
                contactDialog.show();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void sendSeeMessage(byte[] data) {
        sendMessage(V2TIMManager.getMessageManager().createCustomMessage(data));
    }

    private void clickRowChild(int viewId, int position) {
        V2TIMMessage message = rvAdapterImChatMessage.getData().get(position).getV2TIMMessage();
        // The agree and refuse buttons are handled before the element-type check, so they work
        // whatever the message type is.
        if (viewId == R.id.tv_left_agree_friend || viewId == R.id.tv_left_refuse_friend) {
            answerFriendApply(message, position, viewId == R.id.tv_left_agree_friend);
            return;
        }
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return;
        }
        MessageCommonBean commonBean = commonBean(message);
        boolean isVideo = "VIDEO_MESSAGE".equals(commonBean.getMessageType());
        // Any custom type other than VIDEO_MESSAGE is parsed as an image bean to read its price.
        String price = isVideo ? GsonUtils.fromJson(commonBean.getMessageContent(), MessageVideoBean.class).getVideoPrice()
                : GsonUtils.fromJson(commonBean.getMessageContent(), MessageImageBean.class).getImagePrice();
        // Payment is requested only for received files that have a price and no local mark. Own
        // files, free files and already-paid files skip it, and of those only videos open the
        // player.
        if (!message.isSelf() && ObjectUtils.isNotEmpty(price) && ObjectUtils.isEmpty(message.getLocalCustomData())) {
            seeFileMessage(message, position, isVideo ? "video" : "image");
        } else if (isVideo) {
            start(ShowVideoFragment.newInstance(GsonUtils.fromJson(commonBean.getMessageContent(), MessageVideoBean.class)));
        }
    }

    //付费查看图片或视频, 成功后记在本地
    private void seeFileMessage(V2TIMMessage message, int position, String fileType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receiver_id", receiverUserId);
            jsonObject.put("msg_id", message.getMsgID());
            jsonObject.put("type", fileType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Chat.postSeeFileMsg(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // The local mark makes later clicks skip payment, and the row redraw lets the
                // adapter show the unlocked file.
                message.setLocalCustomData("paid");
                rvAdapterImChatMessage.notifyItemChanged(position);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    //同意或拒绝好友申请, 结果记在申请消息的本地数据
    private void answerFriendApply(V2TIMMessage message, int position, boolean agree) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", receiverUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msgType = agree ? "AGREE_FRIEND_APPLY_MESSAGE" : "REFUSE_FRIEND_APPLY_MESSAGE";
        // The local state changes only after both the accept or refuse call and the signing
        // succeed; the message sent to the other side carries no content.
        Runnable answered = () -> postSendMsg(msgType, (time, sign) -> {
            message.setLocalCustomData(agree ? "agree" : "refuse");
            rvAdapterImChatMessage.notifyItemChanged(position);
            sendMessage(TimMessage.MessageCreate.createCustomMessage(msgType, null, time, sign));
        });
        // Accept and refuse use separate endpoints but share the same follow-up in answered.
        if (agree) {
            HttpPostUtils.Invite.postAgreeFriendApply(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<AgreeFriendApplyBean.DataBean>() {
                @Override
                public void onSuccess(AgreeFriendApplyBean.DataBean data) {
                    answered.run();
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        } else {
            HttpPostUtils.Invite.postRefuseFriendApply(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<RefuseFriendApplyBean.DataBean>() {
                @Override
                public void onSuccess(RefuseFriendApplyBean.DataBean data) {
                    answered.run();
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_user_to_user_chat;
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    public void onDestroyView() {
        // Unregisters what onCreateThisFragment registered, so that events stop reaching a
        // fragment whose views are gone.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        hideSoftInput();
    }
}
