/*
 * Deposit refund form. The amount, tip and Alipay account are supplied through the bind* methods
 * before the view is created. The change-account dialog posts a new name, number and captcha; only
 * after the server accepts does it update both the fields and the views. apply() checks that an
 * account number is present, then posts the refund request and pops on success. Errors from both
 * requests go to HttpInterface.handlingErrorCode.
 */
package com.melvitra.www.ui.fragment.my.wallet;

import android.os.Bundle;
import android.widget.TextView;

import com.access.common.app.BaseCommonFragment;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.member.SaveALiPayDepositData;
import com.melvitra.www.http.HttpInterface;
import com.melvitra.www.http.InterfaceMember;
import com.melvitra.www.ui.dialog.my.SetALiPayAccountDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保证金退款申请：退款金额、说明、收款支付宝账号
 */
public class DepositRefundFragment extends BaseCommonFragment {
    /**
     * These are read only in onCreateThisFragment. Calling bind* after the view exists changes the
     * fields but not what is shown, except the two account fields that saveAlipayDeposit rewrites.
     */
    private String drawALiPayName, drawALiPaySn, money, tip;
    private TextView tvAlipayName, tvAlipaySn;

    public static DepositRefundFragment newInstance() {
        Bundle args = new Bundle();
        DepositRefundFragment fragment = new DepositRefundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void bindDrawALiPayName(String drawALiPayName) {
        this.drawALiPayName = drawALiPayName;
    }

    public void bindDrawALiPaySn(String drawALiPaySn) {
        this.drawALiPaySn = drawALiPaySn;
    }

    public void bindMoney(String money) {
        this.money = money;
    }

    public void bindTip(String tip) {
        this.tip = tip;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_deposit_refund;
    }

    @Override
    protected void onCreateThisFragment() {
        initTitleBarBack(findViewById(R.id.rl_goback));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.request_refund);
        ((TextView) findViewById(R.id.tv_money)).setText(money);
        ((TextView) findViewById(R.id.tv_tip)).setText(tip);
        tvAlipayName = findViewById(R.id.tv_alipay_name);
        tvAlipaySn = findViewById(R.id.tv_alipay_sn);
        tvAlipayName.setText(drawALiPayName);
        tvAlipaySn.setText(drawALiPaySn);
        // A new dialog and callback are created on every tap.
        findViewById(R.id.tv_change_account).setOnClickListener(v -> {
            SetALiPayAccountDialog dialog = new SetALiPayAccountDialog(this);
            dialog.bindSetALiPayAccountDialogCallback(new SetALiPayAccountDialog.SetALiPayAccountDialogCallback() {
                @Override
                public void clickTvConfirm(SaveALiPayDepositData data) {
                    saveAlipayDeposit(data);
                }

                @Override
                public void clickTvCancel() {
                }
            });
            dialog.show();
        });
        findViewById(R.id.bt_apply).setOnClickListener(v -> apply());
    }

    private void saveAlipayDeposit(SaveALiPayDepositData data) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("draw_alipay_name", data.getDrawALiPayName());
            jsonObject.put("draw_alipay_sn", data.getDrawALiPaySn());
            jsonObject.put("captcha", data.getCaptcha());
            // Sends the name, account number and captcha taken from the dialog's data object.
            InterfaceMember.postSaveAlipayDeposit(jsonObject, new HttpInterface.HttpInterfaceCallback<String>() {
                @Override
                public void onError(int code, String msg) {
                    HttpInterface.handlingErrorCode(DepositRefundFragment.this, code, msg);
                }

                @Override
                public void onSuccess(String body) {
                    // Updating drawALiPaySn here lets apply() pass its check once a new account is
                    // saved.
                    drawALiPayName = data.getDrawALiPayName();
                    drawALiPaySn = data.getDrawALiPaySn();
                    tvAlipayName.setText(drawALiPayName);
                    tvAlipaySn.setText(drawALiPaySn);
                    ToastUtils.showShort(R.string.setting_success);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void apply() {
        // Null or empty account number: toast, and no request is sent.
        if (ObjectUtils.isEmpty(drawALiPaySn)) {
            ToastUtils.showShort(R.string.set_alipay_account);
            return;
        }
        // The body is empty, so neither the amount nor the account is sent from here.
        InterfaceMember.postRefundDepositApply(new JSONObject(), new HttpInterface.HttpInterfaceCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                HttpInterface.handlingErrorCode(DepositRefundFragment.this, code, msg);
            }

            @Override
            public void onSuccess(String body) {
                ToastUtils.showShort(R.string.refund_submitted);
                // Returns to the previous screen once the request is accepted.
                pop();
            }
        });
    }
}
