/*
 * Reuses the one-to-one chat screen for a chat with the support account named in the global config
 * data. The receiver id is bound at construction, so the inherited history loading and read
 * marking target that account. The window-info and keyword requests are replaced by a static
 * header with the personal link and action row hidden. After each text the user sends, the same
 * content is also posted to the auto-reply endpoint.
 */
package com.melvitra.www.ui.fragment.information;

import android.view.View;
import android.widget.TextView;

import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服聊天: 与配置的客服账号单聊, 用户发出文字后请求自动回复
 */
public class UserToCustomerChatFragment extends UserToUserChatFragment {

    public static UserToCustomerChatFragment newInstance() {
        UserToCustomerChatFragment fragment = new UserToCustomerChatFragment();
        // Must be bound before the fragment is created, since the parent's onCreateThisFragment
        // loads history and marks messages read for receiverUserId.
        fragment.bindReceiverUserId(ChuYuOlGlobal.getConfigData().getSystem_im_customer_id());
        return fragment;
    }

    @Override
    protected void initChat() {
        ((TextView) findViewById(R.id.tv_nickname)).setText(ChuYuOlGlobal.getConfigData().getSystem_im_customer_nickname());
        findViewById(R.id.tv_personal).setVisibility(View.GONE);
        findViewById(R.id.ll_chat_actions).setVisibility(View.GONE);
    }

    @Override
    protected void onTextSent(String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpPostUtils.Help.postAutoReply(_mActivity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }
}
