/*
 * Fragment in the registration flow that shows a three-column grid of users fetched from the
 * server each time it becomes visible, and keeps their ids. The send button posts those ids in one
 * batch call. From the reply it sends a signed custom text message to each returned member through
 * the instant-messaging manager, then opens MainActivity marked as coming from registration. The
 * skip link opens the same screen without any call. hangList and idArray are written by the fetch
 * callback and read by the adapter and the batch call respectively.
 */
package com.melvitra.www.ui.fragment.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.adapter.SayHelloAdapter;
import com.melvitra.www.entity.message.MessageTextBean;
import com.melvitra.www.entity.response.ContactInviteBatchCallBean;
import com.melvitra.www.entity.response.SayHelloBean;
import com.melvitra.www.ui.activity.MainActivity;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;
import com.melvitra.www.utils.tencent_im.TimManager;
import com.melvitra.www.utils.tencent_im.TimMessage;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SayHelloFragment extends CommonBaseFragment {
    @BindView(R.id.rv_near_list)
    RecyclerView rvNearList;
    /**
     * Adapter bound to hangList; after each fetch it is handed the new list through setNewData.
     */
    private SayHelloAdapter adapter;
    Unbinder unbinder;
    /**
     * Starts as an empty list given to the adapter; each successful fetch replaces the reference
     * with the response list.
     */
    private List<SayHelloBean.DataBean.HangBean> hangList;
    /**
     * Ids of the users in the latest fetch, sent as the "id" field; stays an empty array until a
     * fetch succeeds, so an early tap posts {"id":[]}.
     */
    private JSONArray idArray;

    /**
     * Arguments bundle is empty; the fragment reads no arguments.
     */
    public static SayHelloFragment newInstance() {
        Bundle args = new Bundle();
        SayHelloFragment fragment = new SayHelloFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateThisFragment() {
        // Binding fills rvNearList, so it must run before the list setup below; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, viewInflater);
        hangList = new ArrayList<>();
        idArray = new JSONArray();
        adapter = new SayHelloAdapter(_mActivity, R.layout.item_say_hello, hangList);
        // Span count 3 lays the users out in three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rvNearList.setLayoutManager(gridLayoutManager);
        rvNearList.setHasFixedSize(true);
        rvNearList.setAdapter(adapter);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every visibility, so returning to this fragment refetches and replaces both the
        // list and the ids.
        request();
    }

    @OnClick({R.id.tv_skip, R.id.bt_hang, R.id.tv_user_agreement, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Skip reaches MainActivity with the same "type" extra as the success path, but sends
            // no batch call and no messages.
            case R.id.tv_skip: {
                Intent intent = new Intent(_mActivity, MainActivity.class);
                intent.putExtra("type", "register");
                startActivity(intent);
                // Finishing removes the host activity from the back stack, so back from
                // MainActivity does not return here.
                _mActivity.finish();
                break;
            }
            case R.id.bt_hang: {
                postContactInviteBatchCall();
                break;
            }
            case R.id.tv_user_agreement: {
                ToastUtils.showShort(R.string.user_agreement);
                break;
            }
            case R.id.tv_privacy_policy: {
                ToastUtils.showShort(R.string.privacy_policy);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Wraps the ids as {"id":[...]}, e.g. ids 5 and 8 give {"id":[5,8]}; on error the callback
     * does nothing and the user stays on this screen.
     */
    private void postContactInviteBatchCall() {
        try {
            JSONObject jsonObjectId = new JSONObject();
            jsonObjectId.put("id", idArray);
            HttpPostUtils.register.postBatchCall(_mActivity, this, this, jsonObjectId, new HttpPostUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    ContactInviteBatchCallBean contactInviteBatchCallBean = GsonUtils.fromJson(result, ContactInviteBatchCallBean.class);
                    List<ContactInviteBatchCallBean.DataBean.CallListBean> callListBeans = contactInviteBatchCallBean.getData().getCall_list();
                    //发送消息
                    sendTextArrayMessage(callListBeans);
                    ToastUtils.showShort(contactInviteBatchCallBean.getMsg());
                    Intent intent = new Intent(_mActivity, MainActivity.class);
                    intent.putExtra("type", "register");
                    startActivity(intent);
                    _mActivity.finish();
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Entries are handled in order; the first entry with an empty time, sign or receiver id shows
     * a toast and returns, so earlier messages are already sent and later ones are not. E.g. three
     * entries with the second missing its sign: the first is sent, a toast shows, the third is
     * never sent. An entry with empty content is skipped silently.
     */
    public void sendTextArrayMessage(List<ContactInviteBatchCallBean.DataBean.CallListBean> callListBeans) {
        for (ContactInviteBatchCallBean.DataBean.CallListBean callListBean : callListBeans) {
            String userId = String.valueOf(callListBean.getTo_member_id());
            String msgTime = callListBean.getMsg_time();
            String msgSign = callListBean.getMsg_sign();
            if (ObjectUtils.isEmpty(msgTime)) {
                ToastUtils.showLong("消息时间异常");
                return;
            }
            if (ObjectUtils.isEmpty(msgSign)) {
                ToastUtils.showLong("消息签名异常");
                return;
            }
            if (ObjectUtils.isEmpty(userId)) {
                ToastUtils.showLong("接收者ID异常");
                return;
            }
            String msg = callListBean.getContent();
            if (ObjectUtils.isNotEmpty(msg)) {
                MessageTextBean messageTextBean = new MessageTextBean();
                messageTextBean.setTextContent(msg);
                // Time and sign from the server are passed into the created message; the send
                // callbacks are empty, so send results are not reported.
                TimManager.sendC2CCustomMessage(TimMessage.MessageCreate.createTextMessage(msgSign, msgTime, messageTextBean), userId, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                    }
                });
            }
        }
    }

    private void request() {
        // Posts an empty JSON object to the HELLO_GODDESS URL.
        HttpPostUtils.postErrorHandling(_mActivity, this, this, ConstantUtils.Url.HELLO_GODDESS, new JSONObject(), new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                SayHelloBean sayHelloBean = GsonUtils.fromJson(result, SayHelloBean.class);
                hangList = sayHelloBean.getData().getList();
                adapter.setNewData(hangList);
                adapter.notifyDataSetChanged();
                // idArray is rebuilt from each response, so an id is greeted once.
                idArray = new JSONArray();
                // E.g. a response listing users with ids 3 and 7 leaves idArray as [3,7].
                for (SayHelloBean.DataBean.HangBean bean : hangList) {
                    idArray.put(bean.getId());
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_say_hello;
    }

    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings; the binding class throws if unbind is called a second time.
        unbinder.unbind();
    }
}
