/*
 * Hosts the IM conversation list view and links it to MainFragment navigation and to two server
 * requests. On create it registers for EventBus events, finds MainFragment two levels up, wires
 * the view's callbacks and loads its data, then requests the banner for the message scene. Each
 * time the fragment becomes visible it refreshes the items and the super-VIP status. A string
 * event carrying member ids starts a blacklist check, and the view always gets a result, with an
 * empty string on any failure. onDestroyView unregisters from EventBus and releases the view.
 */
package com.melvitra.www.ui.fragment.information;

import android.app.Activity;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsKeyboard;
import com.blankj.utilcode.util.ObjectUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.SysBlackBean;
import com.melvitra.www.entity.response.AdvertisingBean;
import com.melvitra.www.ui.dialog.UpgradeDialog;
import com.melvitra.www.ui.fragment.LinkWebFragment;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.view.im.ViewImConversation;
import com.melvitra.www.utils.HttpPostUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationListFragment extends CommonBaseFragment {

    /**
     * 会话列表操作
     */
    public enum ConversationOperate {
        DELETE_ALL, READ_ALL
    }

    /**
     * Set in onCreateThisFragment; every callback below uses it, so none may run before that.
     */
    private MainFragment mainFragment;
    private ViewImConversation viewImConversation;

    public static ConversationListFragment newInstance() {
        return new ConversationListFragment();
    }

    @Override
    protected void onCreateThisFragment() {
        // Paired with the unregister in onDestroyView; without it, onEventMessage never fires.
        EventBus.getDefault().register(this);
        mainFragment = (MainFragment) getParentFragment().getParentFragment();
        ToolsKeyboard.fixAndroidBug5497(_mActivity);
        bindViews();
    }

    private void bindViews() {
        viewImConversation = findViewById(R.id.view_im_conversation);
        viewImConversation.setViewImConversationCallBack(viewImConversationCallback);
        viewImConversation.bindItemLongClickListener(this);
        viewImConversation.bindItemClickListener(this);
        // Runs after the callback and listeners are set, so events raised while binding data can
        // reach them.
        viewImConversation.bindConversationData();

        postContactInviteAd();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to this fragment, so changes made on other screens show up here.
        viewImConversation.refreshItemData();
        viewImConversation.setOpenSuperVipStatus();

        hideSoftInput();
    }

    private ViewImConversation.ViewImConversationCallback viewImConversationCallback = new ViewImConversation.ViewImConversationCallback() {
        @Override
        public void clickBannerIndex(String pathUrl, String webViewTitle) {
            mainFragment.startBrotherFragment(LinkWebFragment.newInstance(pathUrl, webViewTitle));
        }

        @Override
        public void clickServiceCenter() {
            UserToCustomerChatFragment userToCustomerChatFragment = UserToCustomerChatFragment.newInstance();
            mainFragment.startBrotherFragment(userToCustomerChatFragment);
        }

        @Override
        public void refreshMessageUnread() {
            mainFragment.refreshMessageUnread();
        }

        @Override
        public void clickOpenSuperVip() {
            new UpgradeDialog(_mActivity, mainFragment, mainFragment, "svip").show();
        }
    };

    /**
     * Sends the ids as given. bindSysBlackUser receives the server's blacklisted ids only when the
     * reply exists and its msg is "success".
     */
    public void checkBlack(String memberIds) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberIds", memberIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Invite.checkBlack(_mActivity, this, mainFragment,
                jsonObject, new HttpPostUtils.HttpCallBack<SysBlackBean>() {
                    @Override
                    public void onSuccess(SysBlackBean bean) {
                        // The null check on getMsg comes before equals, so a reply without msg
                        // falls to the empty-string branch instead of throwing.
                        if (ObjectUtils.isNotEmpty(bean)
                                && bean.getMsg() != null
                                && bean.getMsg().equals("success")) {
                            viewImConversation.bindSysBlackUser(bean.getData().getBlackMemberIds());
                        } else {
                            viewImConversation.bindSysBlackUser("");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // On failure the view still gets an empty string, just as in the
                        // non-success branch.
                        viewImConversation.bindSysBlackUser("");
                    }
                });
    }

    /**
     * Requests banner items for the "message" scene. They are bound only when the list is
     * non-empty, and errors are ignored, so an empty reply leaves the banner as it was.
     */
    private void postContactInviteAd() {
        //  推广顶置
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("scene", "message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Invite.postAD(_mActivity, this, mainFragment, jsonObject,
                new HttpPostUtils.HttpCallBack<List<AdvertisingBean.DataBean.ad>>() {
                    @Override
                    public void onSuccess(List<AdvertisingBean.DataBean.ad> contactInviteBanner) {
                        if (ObjectUtils.isNotEmpty(contactInviteBanner)) {
                            viewImConversation.bindBannerData(contactInviteBanner);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {

                    }
                });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (ObjectUtils.isNotEmpty(viewImConversation)) {
            viewImConversation.releaseViewImConversation();
        }
    }

    /**
     * Runs on the main thread because it touches the view. Example: "check_user_has_black-12,34"
     * splits on "-" into ["check_user_has_black", "12,34"], so "12,34" is checked. Ids that
     * themselves contain "-" keep only the part before their first dash.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(String message) {
        if (message.contains("check_user_has_black-")) {
            String memberIds = message.split("-")[1];
            checkBlack(memberIds);
        }
    }

}
