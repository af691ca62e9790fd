/*
 * Loads the user's WeChat, QQ and phone contact into three edit boxes with one request when the
 * page is created. Save then sends three separate requests, one per field, each through save with
 * a single-key body. Only the "tel" request shows the success toast, so each press produces at
 * most one message, tied to that request alone.
 */
package com.melvitra.www.ui.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的联系方式：微信、QQ、手机号
 */
public class ContactFragment extends CommonBaseFragment {
    private EditText etWechat, etQq, etTel;

    public static ContactFragment newInstance() {
        Bundle args = new Bundle();
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void onCreateThisFragment() {
        initTitleBarBack(findViewById(R.id.rl_goback));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.my_contact);
        etWechat = findViewById(R.id.et_wechat);
        etQq = findViewById(R.id.et_qq);
        etTel = findViewById(R.id.et_tel);
        findViewById(R.id.bt_save).setOnClickListener(v -> {
            // All three fields are sent on every press, even when unchanged or empty.
            save(ConstantUtils.Url.SET_WECHAT, "wechat", etWechat);
            save(ConstantUtils.Url.SET_QQ, "qq", etQq);
            save(ConstantUtils.Url.SET_TEL, "tel", etTel);
        });
        // The fetch posts an empty body. optString turns any missing field into an empty string.
        HttpPostUtils.postErrorHandling(_mActivity, this, this, ConstantUtils.Url.SET_CONTACT, new JSONObject(), new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // If the response has no top-level "data" object, the JSONException is caught
                    // and the fields stay as they are.
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    etWechat.setText(data.optString("wechat"));
                    etQq.setText(data.optString("qq"));
                    etTel.setText(data.optString("tel"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void save(String url, String key, EditText editText) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Sends the trimmed text, so a value of "  " is saved as an empty string.
            jsonObject.put(key, editText.getText().toString().trim());
            HttpPostUtils.postErrorHandling(_mActivity, this, this, url, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // The toast is tied to the tel request alone, so its success says nothing
                    // about the WeChat or QQ saves.
                    if ("tel".equals(key)) {
                        ToastUtils.showShort(R.string.save_success);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }
}
