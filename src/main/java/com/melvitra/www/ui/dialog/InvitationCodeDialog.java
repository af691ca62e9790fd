/*
 * Collects an invitation code and submits it to the BIND_INVITE_CODE endpoint. createThisDialog
 * wires the confirm and cancel buttons to one shared listener that tells them apart by view id;
 * the code field is looked up there, so the listener depends on createThisDialog having run. The
 * dialog closes on cancel or after a successful bind.
 */
package com.melvitra.www.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.access.common.app.CommonBaseDialog2;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写邀请码
 */
public class InvitationCodeDialog extends CommonBaseDialog2 {

    private Activity activity;
    private SupportFragment tagFragment;
    private MainFragment mainFragment;
    private EditText etInvitationCode;

    public InvitationCodeDialog(Activity activity, SupportFragment tagFragment, MainFragment mainFragment) {
        super(activity);
        this.activity = activity;
        this.tagFragment = tagFragment;
        this.mainFragment = mainFragment;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.dialog_invitation_code;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void createThisDialog() {
        etInvitationCode = findViewById(R.id.et_invitation_code);
        // Global debouncing drops rapid repeat taps, which keeps a double tap on confirm from
        // sending the code twice.
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_confirm), clickListener);
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_cancel), clickListener);
    }

    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.tv_cancel) {
            dismiss();
            return;
        }
        // Whitespace is trimmed, so input of only spaces counts as empty and shows the prompt
        // toast without any request.
        String code = etInvitationCode.getText().toString().trim();
        if (ObjectUtils.isEmpty(code)) {
            ToastUtils.showShort(R.string.enter_invitation_code);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The activity and both fragments go to the HTTP helper with the body {"code": code}; only
        // onSuccess closes the dialog.
        HttpPostUtils.postErrorHandling(true, activity, tagFragment, mainFragment, ConstantUtils.Url.BIND_INVITE_CODE, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showShort("绑定成功");
                dismiss();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    };
}
