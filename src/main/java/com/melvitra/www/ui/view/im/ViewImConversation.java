/*
 * A composite view for the message tab: it inflates its layout, registers itself on the default
 * EventBus, and shows a customer-service row, an advertising banner and a paged list of IM
 * conversations. bindConversationData and openLoadMore fetch pages through TimConversation. On
 * each page they move the conversation whose peer matches the configured customer-service id into
 * the fixed top row via bindCustomerData, drop conversations whose last message has no element,
 * and feed the rest to the shared adapter. After the last page, the loaded user ids are posted as
 * a string event for a blacklist check. Row taps, long presses, banner taps and bulk operations go
 * either to the host fragment or to the ViewImConversationCallback, and releaseViewImConversation
 * must be called to undo the EventBus registration.
 */
package com.melvitra.www.ui.view.im;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.access.common.tools.ToolsImage;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.melvitra.www.R;
import com.melvitra.www.adapter.chat.RvAdapterImConversation;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.message.MessageCommonBean;
import com.melvitra.www.entity.message.MessageSystemNotification;
import com.melvitra.www.entity.message.ServiceImageTextBean;
import com.melvitra.www.entity.publics.ConfigBean;
import com.melvitra.www.entity.response.AdvertisingBean;
import com.melvitra.www.event.RefreshConversationListEvent;
import com.melvitra.www.ui.dialog.ConversationDialog;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.information.ConversationListFragment;
import com.melvitra.www.ui.fragment.information.UserToUserChatFragment;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.AppEventUtils;
import com.melvitra.www.utils.ImageLoaderUtils;
import com.melvitra.www.utils.tencent_im.TimConversation;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息会话页组合控件
 */
public class ViewImConversation extends LinearLayout {

    private RecyclerView rvConversationList;
    private ImageView ivOpenSuperVip;
    private TextView tvNickname;
    private TextView tvMessage;
    private ImageView ivAvatar;
    private Banner banner;
    /**
     * Every load, removal, redraw and bulk operation in this view reads or changes this adapter's
     * data list, and bindViewClick attaches it to the RecyclerView.
     */
    RvAdapterImConversation rvAdapterImConversation = new RvAdapterImConversation(R.layout.item_im_conversation, new ArrayList<>());
    /**
     * Position of the last tapped row, or -1 when none; the item click listener sets it and
     * refreshItemData consumes it and resets it to -1.
     */
    private int curIndex = -1;
    /**
     * Host hooks; null until setViewImConversationCallBack runs, and the click, banner and
     * bulk-operation paths check it before calling.
     */
    private ViewImConversationCallback viewImConversationCallback;

    /**
     * Every constructor inflates the same layout into this LinearLayout and then binds, so the
     * children exist before any bind method is called.
     */
    public ViewImConversation(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_im_conversation, this);
        bindViews();

    }

    /**
     * Android uses this constructor when the view is declared in an XML layout.
     */
    public ViewImConversation(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_im_conversation, this);
        bindViews();

    }



    public ViewImConversation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_im_conversation, this);
        bindViews();
    }

    /**
     * Runs once per construction, and that registration is the one releaseViewImConversation
     * undoes; without that call the default bus keeps a reference to this view.
     */
    private void bindViews() {
        // Registering first means the @Subscribe handlers can fire as soon as the view exists,
        // even before any data has been bound.
        EventBus.getDefault().register(this);

        rvConversationList = findViewById(R.id.rv_conversation_list);
        ivOpenSuperVip = findViewById(R.id.iv_open_super_vip);
        tvNickname = findViewById(R.id.tv_nickname);
        tvMessage = findViewById(R.id.tv_message);
        ivAvatar = findViewById(R.id.iv_avatar);
        banner = findViewById(R.id.banner);
        // Click wiring needs the children found above and the adapter, so it runs last.
        bindViewClick();
    }

    private void bindViewClick() {
        // Global debouncing shares one time window across every view that uses it, so quick taps
        // on the service-center row and the super-VIP button deliver only the first tap.
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.ll_service_center), clickListener);
        ClickUtils.applyGlobalDebouncing(ivOpenSuperVip, clickListener);
        rvConversationList.setAdapter(rvAdapterImConversation);
    }



    /*会话列表加载数据*/
    public void bindConversationData() {
        //首页加载拉取会话
        TimConversation.getConversationList(0L, new V2TIMSendCallback<V2TIMConversationResult>() {
                    // Errors and progress of the first-page request are ignored, so a failed
                    // request leaves the list showing whatever it had before.
                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    // Handles the page that starts at sequence 0; the filtering below decides what
                    // the adapter will hold, and setNewInstance then replaces all existing rows.
                    @Override
                    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                        List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
                         for (int i = 0; i < conversationList.size(); i++) {
                             // The customer-service id is read from the global config on every
                             // pass; a conversation with that peer leaves the list and its last
                             // message feeds the fixed top row instead.
                             String system_im_customer_id = ChuYuOlGlobal.getConfigData().getSystem_im_customer_id();
                             V2TIMMessage lastMessage = conversationList.get(i).getLastMessage();
                             if (StringUtils.equals(system_im_customer_id,conversationList.get(i).getUserID())){
                                 conversationList.remove(i);
                                 bindCustomerData(lastMessage);
                             }
                         }

                        // Drops every conversation whose last message has no element type; i steps
                        // back after a removal so the entry that slid into slot i is checked too.
                        // With types none, none, text, both leading entries go and only text
                        // remains.
                        for (int i = 0; i < conversationList.size(); i++) {
                            if (conversationList.get(i).getLastMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_NONE){
                                conversationList.remove(i);
                                i--;
                            }
                        }
                        // Replacing rather than appending makes this method a full reload, which
                        // the refresh and new-message handlers rely on.
                        rvAdapterImConversation.setNewInstance(conversationList);
                        // isFinished means the SDK has no further pages; only then is the
                        // blacklist query posted, otherwise paging is armed with this result's
                        // cursor.
                        if (v2TIMConversationResult.isFinished()) {
                            //最近会话加载完后，拼接所有用户的id，查询一遍黑名单
                            StringBuilder userIds = new StringBuilder();
                            for (int i = 0; i < conversationList.size(); i++) {
                                userIds.append(conversationList.get(i).getUserID());
                                if (conversationList.size() - 1 > i) {
                                    userIds.append(",");
                                }
                            }
                            // Ids are joined with commas only between entries, so users 101, 102
                            // and 103 post "check_user_has_black-101,102,103". No ids, no post.
                            if (userIds.length() > 0) EventBus.getDefault().post("check_user_has_black-" + userIds);
                        } else {
                            //设置消息会话列表滑动分页
                            openLoadMore(v2TIMConversationResult);
                        }
                    }
                }

        );
    }

    /*
     * 删除被系统拉黑用户的会话
     *
     */
    public void bindSysBlackUser(String sysBlackedUserIds) {
        // A null or empty id string leaves the list untouched.
        if (TextUtils.isEmpty(sysBlackedUserIds)) {
            return;
        }
        for (int i = rvAdapterImConversation.getData().size() - 1; i >= 0; i--) {
            // The ids come comma-joined; each is compared whole, so 10000 does not match 100003.
            if (Arrays.asList(sysBlackedUserIds.split(",")).contains(rvAdapterImConversation.getData().get(i).getUserID())) {
                // The conversation object looked up here only supplies the peer id passed to the
                // delete call.
                TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                        rvAdapterImConversation.getData().get(i).getUserID());
                // This deletes the conversation and its local messages, then its row; the loop runs
                // backwards so removals keep the lower indexes valid.
                TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C,
                        conversation.getPeer());
                // The row is removed whatever the delete call returns.
                rvAdapterImConversation.removeAt(i);
            }
        }
    }

    /*
    会话列表-分页加载更多数据
    * */
    final void openLoadMore(V2TIMConversationResult v2TIMConversationResult) {

        //设置上拉加载更多
        BaseLoadMoreModule loadMoreModule = rvAdapterImConversation.getLoadMoreModule();
        // Enables pull-up paging; the listener set below captures this page's result, so the next
        // request starts at that result's next sequence.
        loadMoreModule.setEnableLoadMore(true);
        // Each later page calls openLoadMore again with its own result, which replaces this
        // listener, so every request continues from the newest cursor.
        loadMoreModule.setOnLoadMoreListener(() ->
                TimConversation.getConversationList(v2TIMConversationResult.getNextSeq(), new V2TIMSendCallback<V2TIMConversationResult>() {
                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                        // Each page gets the same customer-service extraction and empty-message
                        // filtering as the first page.
                        List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
                        for (int i = 0; i < conversationList.size(); i++) {
                            String system_im_customer_id = ChuYuOlGlobal.getConfigData().getSystem_im_customer_id();
                            V2TIMMessage lastMessage = conversationList.get(i).getLastMessage();
                            if (StringUtils.equals(system_im_customer_id,conversationList.get(i).getUserID())){
                                conversationList.remove(i);
                                bindCustomerData(lastMessage);
                            }
                        }
                        for (int i = 0; i < conversationList.size(); i++) {
                            if (conversationList.get(i).getLastMessage().getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_NONE){
                                conversationList.remove(i);
                                i--;
                            }
                        }
                        // addData appends, so rows from earlier pages stay in place below the new
                        // ones.
                        rvAdapterImConversation.addData(conversationList);
                        if (v2TIMConversationResult.isFinished()) {
                            // loadMoreEnd tells the load-more footer that no data remains, so
                            // scrolling to the end stops firing requests.
                            loadMoreModule.loadMoreEnd();
                            //最近会话加载完后，拼接所有用户的id，查询一遍黑名单
                            conversationList = rvAdapterImConversation.getData();
                            StringBuilder userIds = new StringBuilder();
                            for (int i = 0; i < conversationList.size(); i++) {
                                userIds.append(conversationList.get(i).getUserID());
                                if (conversationList.size() - 1 > i) {
                                    userIds.append(",");
                                }
                            }
                            // Every row loaded goes into the request, earlier pages included.
                            if (userIds.length() > 0) EventBus.getDefault().post("check_user_has_black-" + userIds);
                        } else {
                            //设置消息会话列表滑动分页
                            openLoadMore(v2TIMConversationResult);
                            // loadMoreComplete ends the current load state after the next listener
                            // is in place, so the footer can fire again on the next scroll to the
                            // end.
                            loadMoreModule.loadMoreComplete();
                        }
                    }
                }));
    }

    /*广告Banner加载*/
    public void bindBannerData(List<AdvertisingBean.DataBean.ad> adInfoList) {
        // Indicator, loader, animation, a delay of 3000 ms per slide and autoplay are all set
        // before setImages and start, which build the pages from them.
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        banner.setImageLoader(new ImageLoaderUtils());
        //设置banner样式
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        // The banner is made visible on every bind, whatever list is passed in.
        banner.setVisibility(VISIBLE);
        // 设置轮播时间
        banner.setDelayTime(3000);
        //设置是否为自动轮播
        banner.isAutoPlay(true);
        banner.setImages(adInfoList);
        banner.start();
        // The listener gets the tapped page's position and indexes adInfoList with it; nothing
        // happens when no callback is set or the link is empty, and the title travels with the
        // link to the host.
        banner.setOnBannerListener(i -> {
            if (ObjectUtils.isNotEmpty(viewImConversationCallback)){
                String title = adInfoList.get(i).getTitle();
                String  link= adInfoList.get(i).getLink();
                if (ObjectUtils.isNotEmpty(link)){
                     viewImConversationCallback.clickBannerIndex(link,title);
                }
            }
        });
    }

    /**
     * Implemented by the host for actions this view doesn't perform itself: opening the service
     * center, opening super VIP, following a banner link, and refreshing the unread count after
     * deletes, reads and revocations.
     */
    public interface ViewImConversationCallback{
        //客服中心
        void clickServiceCenter();
        //开通超级会员
        void clickOpenSuperVip();
        //banner点击事件
        void clickBannerIndex(String pathUrl,String title);
        //设置未读消息数
        void refreshMessageUnread();
    }

    //客服消息绑定
    final void bindCustomerData(V2TIMMessage msg) {
        // Nickname and avatar come from the global config on every call, so the top row shows the
        // configured customer-service identity whatever message arrives.
        ConfigBean.DataBean configData = ChuYuOlGlobal.getConfigData();
        String system_im_customer_nickname = configData.getSystem_im_customer_nickname();
        tvNickname.setText(system_im_customer_nickname);
        String system_im_customer_avatar = configData.getSystem_im_customer_avatar();
        ToolsImage.loadRadiusImage(ivAvatar, system_im_customer_avatar);
        String system_im_customer_id =ChuYuOlGlobal.getConfigData().getSystem_im_customer_id();
        // The preview text changes only when the message's user id equals the configured
        // customer-service id; otherwise the earlier text stays.
        if (StringUtils.equals(system_im_customer_id,msg.getUserID())){
             // Text messages show their text, image messages a fixed placeholder, and custom
             // messages are parsed from JSON; any other type leaves the preview unchanged.
             switch (msg.getElemType()){
                 case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                     V2TIMTextElem v2TIMTextElem = msg.getTextElem();
                  tvMessage.setText(v2TIMTextElem.getText());
                     break;
                 case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                     tvMessage.setText("[图片消息]");
                      break;
                 case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                     V2TIMCustomElem customElem = msg.getCustomElem();
                     // The custom payload bytes become a string in the platform default charset
                     // before JSON parsing.
                     String data = new String(customElem.getData());
                     // Custom payloads are parsed twice: the outer bean gives a type name and a
                     // content string, and that content is parsed again into the bean for that
                     // type.
                     MessageCommonBean commonBean = GsonUtils.fromJson(data, MessageCommonBean.class);
                     String messageType = commonBean.getMessageType();
                     switch (messageType) {
                         case "SERVICE_IMAGE_TEXT_MESSAGE":
                             //解析消息实体类
                             ServiceImageTextBean serviceIMBean = GsonUtils.fromJson(commonBean.getMessageContent(), ServiceImageTextBean.class);
                             tvMessage.setText(serviceIMBean.getTitle());
                             break;
                            // Account and dynamic-audit notices share one notification bean and
                            // show its text content; unlisted custom types keep the earlier
                            // preview.
                            case "DE_STORY_ACCOUNT":
                         case "AUDIT_FAILURE_DYNAMIC":
                             //解析消息实体类
                             MessageSystemNotification systemNotification = GsonUtils.fromJson(commonBean.getMessageContent(), MessageSystemNotification.class);
                             tvMessage.setText(systemNotification.getTextContent());
                             break;
                             default:
                                 break;
                     }
                     break;
                 default:
                     break;
             }

        }
    }

    /*开通超级会员隐藏判断逻辑*/
    public void setOpenSuperVipStatus() {
        // Records an "app_message" event on every call, before any visibility decision.
        AppEventUtils.bindEventObject("app_message");
        // The button is hidden unless sex is 1; for sex 1 it shows at VIP level 2 or lower and
        // hides above 2, so level 3 hides it, and a null memberBean leaves it as it was.
        if (ChuYuOlUserData.newInstance().getSex() != 1) {
            ivOpenSuperVip.setVisibility(GONE);
        } else {
            if (ChuYuOlGlobal.memberBean != null) {
                //会员等级大于2时隐藏超级会员按钮
                if (ChuYuOlGlobal.memberBean.getData().getVip_level() > 2) {
                    ivOpenSuperVip.setVisibility(GONE);
                } else {
                    ivOpenSuperVip.setVisibility(VISIBLE);
                }
            }
        }
    }

    /*添加item长按事件*/
    public void bindItemLongClickListener(ConversationListFragment fragment) {
        // A long press opens ConversationDialog with delete, mark-read and pin actions for the
        // pressed row; returning true consumes the press so no click follows.
        rvAdapterImConversation.setOnItemLongClickListener((adapter, view, i) -> {
            // The conversation id, user id and position i are captured at press time, and the
            // dialog actions use them later.
            V2TIMConversation v2TimConversation = rvAdapterImConversation.getData().get(i);
            String conversationId = v2TimConversation.getConversationID();
            String userID = v2TimConversation.getUserID();
            ConversationDialog dialog = new ConversationDialog(fragment.getContext());
            dialog.setDeleteClickEvent(() -> {
                        // When the delete succeeds, MainFragment's unread count is refreshed if it
                        // can be found, and row i, the position at press time, is removed.
                        TimManager.deleteConversation(conversationId, userID, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                MainFragment mainFragment = fragment.findFragment(MainFragment.class);
                                if (ObjectUtils.isNotEmpty(mainFragment)) {
                                    mainFragment.refreshMessageUnread();
                                }
                                //在数据集中按位置删除
                                rvAdapterImConversation.removeAt(i);
                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                    }

            );
            // Marking read changes no rows; only a full redraw follows, so the list can show the
            // new unread state.
            dialog.setReadClickEvent(() ->
                    TimManager.markC2CMessageAsRead(userID, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            rvAdapterImConversation.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    }));
            // At most one conversation is pinned, its id kept under the "topConversation" key in
            // SPStaticUtils' default preferences; pressing the pinned row offers unpinning, and
            // any other row offers pinning, which overwrites the stored id.
            String topConversationId = SPStaticUtils.getString("topConversation");
            if (!StringUtils.equals(topConversationId, conversationId)) {
                dialog.setTopClickEvent("对话置顶", () -> {
                    SPStaticUtils.put("topConversation", conversationId);
                    // The adapter is told the pressed position to pin before the whole list is
                    // redrawn.
                    rvAdapterImConversation.addTopConversation(i);
                    rvAdapterImConversation.notifyDataSetChanged();
                });
            } else {
                dialog.setTopClickEvent("取消置顶", () -> {
                    // Unpinning only clears the stored key and redraws.
                    SPStaticUtils.remove("topConversation");
                    rvAdapterImConversation.notifyDataSetChanged();
                });
            }
            dialog.show();
            return true;
        });

    }

    /*item点击事件*/
    public void bindItemClickListener(ConversationListFragment fragment) {
        // A tap opens a one-to-one chat with the tapped row's user, started from the MainFragment
        // two parents above the given fragment.
        rvAdapterImConversation.setOnItemClickListener((adapter, view, i) -> {
            V2TIMConversation v2TimConversation = rvAdapterImConversation.getData().get(i);
            String userID = v2TimConversation.getUserID();
            // Remembered so that refreshItemData can redraw just this row when the user comes
            // back.
            curIndex = i;
            UserToUserChatFragment userToUserChatFragment = UserToUserChatFragment.newInstance();
            userToUserChatFragment.bindReceiverUserId(String.valueOf(userID));
            // Marks the chat as opened from the conversation list rather than from a personal-info
            // page.
            userToUserChatFragment.isFromPersonalInfoFragment(false);
            ((MainFragment) fragment.getParentFragment().getParentFragment()).start(userToUserChatFragment);
        });
    }

    //刷新局部会话数据
    public void refreshItemData(){
        // Redraws only the last tapped row and then clears it; after a tap on row 4, one call runs
        // notifyItemRangeChanged(4, 1) and sets -1, so a second call does nothing.
        if (curIndex!=-1){
            rvAdapterImConversation.notifyItemRangeChanged(curIndex,1);
            curIndex =-1;
        }
    }


    /**
     * One listener serves both debounced views and dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_service_center:
                    if (ObjectUtils.isNotEmpty(viewImConversationCallback)){
                      viewImConversationCallback.clickServiceCenter();
                    }
                    break;
                case R.id.iv_open_super_vip:
                    // The "message_free" event is recorded before forwarding, even when no
                    // callback is set.
                    AppEventUtils.bindEventObject("message_free");
                    if (ObjectUtils.isNotEmpty(viewImConversationCallback)){
                        viewImConversationCallback.clickOpenSuperVip();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    //注册回调接口
    public void setViewImConversationCallBack(ViewImConversationCallback viewImConversationCallBack) {
        // Replaces any earlier callback; passing null turns off the guarded callbacks.
        this.viewImConversationCallback = viewImConversationCallBack;
    }

    //释放自定义控件
    public void releaseViewImConversation(){
        // Pairs with the registration in bindViews; after this, none of the @Subscribe handlers in
        // this view receive events.
        EventBus.getDefault().unregister(this);
    }

    //处理选中按钮操作事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConversationOperate(ConversationListFragment.ConversationOperate operate) {
        // Delivered on the main thread; only DELETE_ALL and READ_ALL do anything.
        switch (operate) {
            case DELETE_ALL:
                //删除所有会话
                deleteAllConversation();
                break;
            case READ_ALL:
                //设置所有会话标记已读状态
                readAllConversation();
                break;
            default:break;
        }
    }

    //删除所有消息会话
    private void deleteAllConversation() {
        //获取当前会话列表通知刷新同时删除每个会话
        TimConversation.getConversationList(0L, Integer.MAX_VALUE, new V2TIMSendCallback<V2TIMConversationResult>() {
                    // The request asks for up to Integer.MAX_VALUE conversations from sequence 0
                    // so that all of them come back in one call, and its failure is ignored.
                    @Override
                    public void onError(int code, String desc) {

                    }

                    // This callback arrives asynchronously, while the adapter is emptied right
                    // after the request is issued.
                    @Override
                    public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                        List<V2TIMConversation> conversations = v2TIMConversationResult.getConversationList();
                        for (V2TIMConversation v2TIMConversation : conversations) {
                            // Each conversation is deleted separately, and each successful delete
                            // triggers an unread refresh, so N conversations can cause up to N
                            // refreshes.
                            TimManager.deleteConversation(v2TIMConversation.getConversationID(), v2TIMConversation.getUserID(), new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    if (ObjectUtils.isNotEmpty(viewImConversationCallback)){
                                        viewImConversationCallback.refreshMessageUnread();
                                    }
                                }

                                @Override
                                public void onError(int code, String desc) {

                                }
                            });
                        }

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                }
        );
        //删除所有会话后 设置数据为空
        rvAdapterImConversation.setNewInstance(new ArrayList<>());

    }

    //标记所有会话的信息已读状态
    private void readAllConversation() {
        // Fetches every conversation in one call, the same way as the delete-all path.
        TimConversation.getConversationList(0L, Integer.MAX_VALUE, new V2TIMSendCallback<V2TIMConversationResult>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                List<V2TIMConversation> conversations = v2TIMConversationResult.getConversationList();
                for (V2TIMConversation v2TIMConversation : conversations) {
                    // Each conversation is marked read as one-to-one by its user id; each success
                    // refreshes the unread count and redraws the whole list.
                    TimManager.markC2CMessageAsRead(v2TIMConversation.getUserID(), new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            if (ObjectUtils.isNotEmpty(viewImConversationCallback)){
                                viewImConversationCallback.refreshMessageUnread();
                            }
                            rvAdapterImConversation.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                    }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /*
    * 消息已撤回
    *
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvMessageRevoked(String msgID) {
        //从最近会话列表中查看最新消息
        List<V2TIMConversation> data = rvAdapterImConversation.getData();
        // Every String posted on the default bus reaches this handler as a message id, including
        // the blacklist-check strings posted by this view, and each is simply compared with the
        // rows' last-message ids.
        for (int i = 0; i < data.size(); i++) {
            V2TIMMessage lastMessage = data.get(i).getLastMessage();
            // A row whose last message was revoked has its peer's messages marked read, and then
            // the unread count and the list are refreshed.
            if (msgID.equals(lastMessage.getMsgID())) {
                TimManager.markC2CMessageAsRead(lastMessage.getUserID(), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        viewImConversationCallback.refreshMessageUnread();
                        rvAdapterImConversation.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            }
        }

    }
    //会话被删除后重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshConversationList(RefreshConversationListEvent event) {
        // Reloads from the first page and replaces every row, which drops rows loaded from later
        // pages; a new message triggers the same reload through onRecvNewMessage.
        bindConversationData();
    }

    /*
    * 新消息接收
    *
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecvNewMessage(V2TIMMessage msg) {
        //加载最近会话数据
    bindConversationData();
    }

}
