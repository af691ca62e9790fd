/*
 * Offers a block or unblock action on another user from a bottom sheet. The constructor labels the
 * button from isBlack, where 1 means already blocked; postBlack sends the opposite state to one of
 * two endpoints and, on success, stores the new state, notifies OnBlackResponce and closes. The
 * short constructor passes null fragments and assumes the user is not blocked.
 */
package com.melvitra.www.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.base.BaseDialog;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 更多：拉黑 / 取消拉黑
 */
public class PersonalMoreDialog extends BaseDialog {

    private final Activity activity;
    private final SupportFragment tagFragment;
    private final SupportFragment jumpFragment;
    private final String userId;
    /**
     * Holds 1 for blocked; any other value counts as not blocked, so for example 2 yields the
     * block label and a block request.
     */
    private int isBlack;
    private OnBlackResponce onBlackResponce;

    public interface OnBlackResponce {
        void onBlackResponce(int isBlack);
    }

    public PersonalMoreDialog(Activity activity, String userId, String nickname) {
        this(activity, null, null, userId, nickname, 0);
    }

    public PersonalMoreDialog(Activity activity, SupportFragment tagFragment, SupportFragment jumpFragment, String userId, String nickname, int isBlack) {
        super(activity, R.style.BaseDialog, R.layout.dialog_personal_more);
        this.activity = activity;
        this.tagFragment = tagFragment;
        this.jumpFragment = jumpFragment;
        this.userId = userId;
        this.isBlack = isBlack;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_nickname)).setText(nickname);
        TextView tvBlack = findViewById(R.id.tv_black);
        tvBlack.setText(isBlack == 1 ? "取消拉黑" : "拉黑");
        tvBlack.setOnClickListener(v -> postBlack());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnBlackResponce(OnBlackResponce onBlackResponce) {
        this.onBlackResponce = onBlackResponce;
    }

    private void postBlack() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Flips the state: isBlack 1 gives newBlack 0 (unblock request), while 0 or anything else
        // gives 1 (block request).
        int newBlack = isBlack == 1 ? 0 : 1;
        HttpPostUtils.HttpCallBack<String> callBack = new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // The field changes only after the server succeeds, so a failed request leaves the
                // state as it was.
                isBlack = newBlack;
                ToastUtils.showShort(newBlack == 1 ? "拉黑成功" : "已取消拉黑");
                if (onBlackResponce != null) {
                    onBlackResponce.onBlackResponce(newBlack);
                }
                dismiss();
            }

            @Override
            public void onError(int code, String error) {
            }
        };
        // Blocking goes through the generic PULL_BLACK post while unblocking uses
        // Invite.postRemoveBlack; both send the same {"id": userId} body and share one callback.
        if (newBlack == 1) {
            HttpPostUtils.postErrorHandling(activity, tagFragment, jumpFragment, ConstantUtils.Url.PULL_BLACK, jsonObject, callBack);
        } else {
            HttpPostUtils.Invite.postRemoveBlack(activity, tagFragment, jumpFragment, jsonObject, callBack);
        }
    }
}
