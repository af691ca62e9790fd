/*
 * Shows a paged list of past calls from the server and lets the user start a new call from any
 * row. postCallLog resets the shared page counter to 1 and replaces the list; it runs on create
 * and on pull-to-refresh. loadMoreCallLog advances the counter and appends rows, and steps the
 * counter back if the request fails. Tapping a row checks two gates on the user's data, then asks
 * the server to create the call and sends the returned launch event as a custom IM message to the
 * receiver. The call screen opens only after that message has been sent. Navigation expects this
 * fragment to sit two levels below a MainFragment.
 */
package com.melvitra.www.ui.fragment.information;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.melvitra.www.R;
import com.melvitra.www.adapter.RvAdapterCallLog;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.chat.ArgumentRtcLaunch;
import com.melvitra.www.entity.chat.ChatVideoCallBean;
import com.melvitra.www.entity.member.BeanCallLog;
import com.melvitra.www.entity.message.MessageRtcLaunchBean;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.OpenVipDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.approve.MineApproveFragment;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalInfoFragment;
import com.melvitra.www.ui.fragment.my.MemberCenterFragment;
import com.melvitra.www.ui.fragment.rtc.RtcFragmentSender;
import com.melvitra.www.user.ChuYuOlUserData;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.melvitra.www.utils.tencent_im.TimMessage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CallRecordsFragment extends CommonBaseFragment {

    /**
     * Set in onCreateThisFragment and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.srl_load_more)
    SwipeRefreshLayout srlLoadMore;

    @BindView(R.id.rv_call_log)
    RecyclerView rvCallLog;

    /**
     * Created on first use and reused after that; onDestroyView sets it to null, and the IM
     * callbacks read that null as "the screen is gone".
     */
    private LoadingDialog loadingDialog;
    private OperationHintDialog operationHintDialog;
    private OpenVipDialog openVipDialog;

    private RvAdapterCallLog rvAdapterCallLog;
    /**
     * One-based number of the last page requested: postCallLog sets it to 1 and each load-more
     * request adds 1.
     */
    private int page = 1;
    /**
     * Page size, sent as "limit". A reply holding exactly this many rows is taken to mean more
     * pages may exist.
     */
    private static final int limit = 10;

    /**
     * Takes no arguments; the list is always fetched from the server.
     */
    public static CallRecordsFragment newInstance() {
        Bundle args = new Bundle();
        CallRecordsFragment fragment = new CallRecordsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateThisFragment() {
        // Must run before any use of srlLoadMore or rvCallLog, which are null until bound.
        unbinder = ButterKnife.bind(this, viewInflater);
        rvAdapterCallLog = new RvAdapterCallLog(R.layout.item_call_log, new ArrayList<>());
        // Registering the avatar id sends avatar taps to itemChildClickListener; taps anywhere
        // else on the row still go to itemClickListener.
        rvAdapterCallLog.addChildClickViewIds(R.id.iv_avatar);
        rvAdapterCallLog.setOnItemChildClickListener(itemChildClickListener);
        rvAdapterCallLog.setOnItemClickListener(itemClickListener);
        rvAdapterCallLog.getLoadMoreModule().setOnLoadMoreListener(this::loadMoreCallLog);
        srlLoadMore.setOnRefreshListener(this::postCallLog);

        rvCallLog.setAdapter(rvAdapterCallLog);
        // Must run after the adapter is created above, because openEmptyView sets the empty
        // view on rvAdapterCallLog.
        openEmptyView();

        // First load. Later reloads come only from pull-to-refresh.
        postCallLog();
    }

    /**
     * 加载更多
     **/
    private void loadMoreCallLog() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The counter moves before the request, so it names the next page: after the first
            // load page is 1, and this asks for page 2.
            page++;
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(limit));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Casts the grandparent fragment, so this fragment must be nested two levels below a
        // MainFragment, or the cast fails.
        HttpPostUtils.Member.postCallLog(_mActivity, this, (MainFragment) getParentFragment().getParentFragment(),
                jsonObject, new HttpPostUtils.HttpCallBack<List<BeanCallLog.DataBean.ListBean>>() {
                    @Override
                    public void onSuccess(List<BeanCallLog.DataBean.ListBean> data) {
                        final BaseLoadMoreModule loadMoreModule = rvAdapterCallLog.getLoadMoreModule();
                        // Example: 10 rows calls loadMoreComplete, so scrolling can trigger
                        // another load. 7 rows, or an empty list, calls loadMoreEnd, and no
                        // further loads happen until the list is refreshed.
                        if (data.size() == limit) {
                            loadMoreModule.loadMoreComplete();
                        } else {
                            loadMoreModule.loadMoreEnd();
                        }
                        srlLoadMore.setRefreshing(false);
                        // Appends the rows after those already shown, unlike postCallLog, which
                        // replaces them.
                        rvAdapterCallLog.addData(data);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // The page failed: the next try asks for it again, from the load-more retry.
                        page--;
                        // Shows the adapter's failed state, so the same page can be asked for
                        // again.
                        rvAdapterCallLog.getLoadMoreModule().loadMoreFail();
                        srlLoadMore.setRefreshing(false);
                    }
                });
    }

    /**
     * Opens the profile of the person in the tapped row, passing that row's id and sex to the
     * profile fragment.
     */
    private OnItemChildClickListener itemChildClickListener = (adapter, view, position) -> {
        BeanCallLog.DataBean.ListBean listBean = (BeanCallLog.DataBean.ListBean) adapter.getData().get(position);
        PersonalInfoFragment personalInfoFragment = PersonalInfoFragment.newInstance();
        personalInfoFragment.bindUserId(String.valueOf(listBean.getId()));
        personalInfoFragment.bindUserSex(listBean.getSex());
        ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(personalInfoFragment);
    };

    /**
     * Starts a new call to the person in the tapped row, using the same call type as the logged
     * call.
     */
    private OnItemClickListener itemClickListener = (adapter, view, position) -> {
        BeanCallLog.DataBean.ListBean listBean = (BeanCallLog.DataBean.ListBean) adapter.getData().get(position);
        String peerUserId = String.valueOf(listBean.getId());
        String callType = listBean.getType();

        // If either value is empty, the tap is ignored.
        if (ObjectUtils.isNotEmpty(callType) && ObjectUtils.isNotEmpty(peerUserId)) {
            ArgumentRtcLaunch argumentRtcLaunch = new ArgumentRtcLaunch();
            argumentRtcLaunch.setSelectRtcType(callType);
            argumentRtcLaunch.setPeerUserId(peerUserId);
            postVideoCall(argumentRtcLaunch);
        }
    };

    /**
     * Runs two gates on the user's data, then creates the call on the server. Each gate that fails
     * shows a dialog and returns before any request is made.
     */
    private void postVideoCall(ArgumentRtcLaunch mArgument) {
        // Gate one: the sex value is 2 and the goddess flag is not 1. The dialog offers the
        // approval screen.
        if (ChuYuOlUserData.newInstance().getSex() == 2 && ChuYuOlUserData.newInstance().getIs_goddess() != 1) {
            if (ObjectUtils.isEmpty(operationHintDialog)) {
                operationHintDialog = new OperationHintDialog(_mActivity);
            }
            // The handlers and text are set again on every call because the dialog object is
            // reused.
            operationHintDialog.setPositiveClick("去认证", () -> ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(MineApproveFragment.newInstance()));
            operationHintDialog.setNegativeClick("取消", () -> {
            });
            operationHintDialog.setHintMessage("请先升级为女神");
            operationHintDialog.show();
            return;
        }

        // Gate two: the sex value is 1 and the VIP level is 0. The dialog offers the member
        // center.
        if (ChuYuOlUserData.newInstance().getSex() == 1 && ChuYuOlUserData.newInstance().getVipLevel() == 0) {
            if (ObjectUtils.isEmpty(openVipDialog)) {
                openVipDialog = new OpenVipDialog(activity);
            }
            openVipDialog.setOpenVipDialogCallback(new OpenVipDialog.OpenVipDialogCallback() {
                @Override
                public void clickUpVipLevel() {
                    ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment(MemberCenterFragment.newInstance("vip"));
                    // Stores a source label in the shared global after the member center is
                    // opened.
                    ChuYuOlGlobal.sourceContent = "非会员聊天页发照片";
                }

                @Override
                public void clickDismiss() {

                }
            });
            openVipDialog.setContent("请升级VIP");
            openVipDialog.show();
            return;
        }

        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(_mActivity);
        }
        // The dialog cannot be dismissed by the user, so it stays up until one of the exit paths
        // below dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();

        // Request body: the call type and the peer id from the tapped row.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", mArgument.getSelectRtcType());
            jsonObject.put("id", mArgument.getPeerUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpPostUtils.Chat.postVideoCall(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<ChatVideoCallBean.DataBean>() {
            @Override
            public void onSuccess(ChatVideoCallBean.DataBean bean) {
                // Builds the launch payload only from the server's reply, not from the tapped row.
                MessageRtcLaunchBean messageRtcLaunchBean = new MessageRtcLaunchBean();
                messageRtcLaunchBean.setSelectRtcType(bean.getCall_type());
                messageRtcLaunchBean.setIsFollow(bean.getSender_follow());
                messageRtcLaunchBean.setPeerVideoUrl(bean.getBg_video());
                messageRtcLaunchBean.setCallFee(bean.getCall_fee());
                messageRtcLaunchBean.setCallId(bean.getCall_id());

                String peerUserId = bean.getReceiver_id();
                String msgTime = bean.getMsg_time();
                String msgSign = bean.getMsg_sign();
                // Time, signature and receiver id are all required. If any one is missing, the
                // dialog is dismissed, a toast is shown and no IM message is sent.
                if (ObjectUtils.isEmpty(msgTime)) {
                    loadingDialog.dismiss();
                    ToastUtils.showLong("消息时间异常");
                    return;
                }
                if (ObjectUtils.isEmpty(msgSign)) {
                    loadingDialog.dismiss();
                    ToastUtils.showLong("消息签名异常");
                    return;
                }
                if (ObjectUtils.isEmpty(peerUserId)) {
                    loadingDialog.dismiss();
                    ToastUtils.showLong("接收者ID异常");
                    return;
                }
                // The event carries the time and signature issued by the server.
                V2TIMMessage launchEvent = TimMessage.MessageCreate.createRtcLaunchEvent(messageRtcLaunchBean, msgTime, msgSign);
                // Sent to the receiver id returned by the server, not to the id from the row.
                TimManager.sendC2CCustomMessage(launchEvent, peerUserId, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage result) {
                        // The screen was left while the send was pending: there is nothing to start on.
                        if (loadingDialog == null) {
                            return;
                        }
                        // The call screen opens only after the IM send succeeds, and it gets the
                        // whole server reply.
                        MainFragment mainFragment = (MainFragment) getParentFragment().getParentFragment();
                        RtcFragmentSender rtcFragmentSender = RtcFragmentSender.newInstance();
                        rtcFragmentSender.bindChatVideoCallBean(bean);
                        mainFragment.start(rtcFragmentSender);
                        // Dismissed only after the call screen has been started.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(int errorCode, String desc) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onError(int errorCode, String msg) {
                // The null check covers a reply that arrives after onDestroyView has cleared the
                // dialog.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads page 1 again. It is used for the first load and for pull-to-refresh.
     */
    private void postCallLog() {
        JSONObject jsonObject = new JSONObject();
        try {
            page = 1;
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(limit));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpPostUtils.Member.postCallLog(_mActivity, this, (MainFragment) getParentFragment().getParentFragment(),
                jsonObject, new HttpPostUtils.HttpCallBack<List<BeanCallLog.DataBean.ListBean>>() {
                    @Override
                    public void onSuccess(List<BeanCallLog.DataBean.ListBean> data) {
                        srlLoadMore.setRefreshing(false);
                        // Replaces the whole list, so refreshing does not duplicate rows that
                        // load-more had appended.
                        rvAdapterCallLog.setList(data);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        srlLoadMore.setRefreshing(false);
                    }
                });
    }

    /**
     * Gives the adapter a view to show while the list is empty. Its button switches MainFragment
     * to pager index 1.
     */
    public void openEmptyView() {
        // Inflated without a parent; the adapter owns where the view is placed.
        View view = LayoutInflater.from(context).inflate(R.layout.empty_call_log, null);
        view.findViewById(R.id.btn_one_key).setOnClickListener(v -> {
            ((MainFragment) getParentFragment().getParentFragment()).showPager(1);
        });

        rvAdapterCallLog.setEmptyView(view);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_call_record;
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    /**
     * Cancels each dialog and sets its field to null. The IM success callback checks loadingDialog
     * for null to tell that this view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (ObjectUtils.isNotEmpty(operationHintDialog)) {
            operationHintDialog.cancel();
            operationHintDialog = null;
        }
        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
        if (ObjectUtils.isNotEmpty(openVipDialog)) {
            openVipDialog.cancel();
            openVipDialog = null;
        }
    }
}
