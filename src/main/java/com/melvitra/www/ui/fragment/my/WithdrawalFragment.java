/*
 * Withdrawal screen. It loads the withdrawable amount, a tip, and the saved Alipay account, then
 * submits withdrawal requests. The "type" argument sets chatMoney. That flag chooses the endpoint
 * pair for both loading and applying, and the record type opened by the log link. alipaySn is the
 * shared state: request() fills it, and withdraw() refuses to submit while it is empty. request()
 * runs again after the account dialog closes and after a successful submission, so the display
 * stays current.
 */
package com.melvitra.www.ui.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.ui.dialog.my.SettingAlipayDialog;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现：余额 "money" / 聊天收益 "chat_money"
 */
public class WithdrawalFragment extends CommonBaseFragment {
    /**
     * True only for type "chat_money". Any other value, including null, uses the plain WITHDRAW
     * endpoints.
     */
    private boolean chatMoney;
    private TextView tvWithdrawMoney, tvAlipayAccount, tvWithdrawTip;
    private EditText etMoney;
    /**
     * Starts empty, so withdraw() opens the account dialog until a load returns a non-empty
     * draw_alipay_sn.
     */
    private String alipaySn = "";

    public static WithdrawalFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        WithdrawalFragment fragment = new WithdrawalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_withdrawal;
    }

    @Override
    protected void onCreateThisFragment() {
        chatMoney = "chat_money".equals(getArguments().getString("type"));
        initTitleBarBack(findViewById(R.id.rl_goback));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.withdrawal);
        tvWithdrawMoney = findViewById(R.id.tv_withdraw_money);
        tvAlipayAccount = findViewById(R.id.tv_alipay_account);
        tvWithdrawTip = findViewById(R.id.tv_withdraw_tip);
        etMoney = findViewById(R.id.et_money);
        tvAlipayAccount.setOnClickListener(v -> showSettingAlipayDialog());
        // The detail list gets "chat_withdraw" or "withdraw" to match the balance shown here.
        findViewById(R.id.tv_withdraw_log).setOnClickListener(v -> start(TopUpDetailFragment.newInstance(chatMoney ? "chat_withdraw" : "withdraw")));
        findViewById(R.id.bt_withdraw).setOnClickListener(v -> withdraw());
        request();
    }

    private void showSettingAlipayDialog() {
        SettingAlipayDialog dialog = new SettingAlipayDialog(_mActivity, this, this);
        // Reloads on every dismiss, whether or not the dialog saved an account.
        dialog.setOnDismissListener(d -> request());
        dialog.show();
    }

    private void request() {
        // The request body is an empty JSON object; the endpoint alone decides which balance comes
        // back.
        HttpPostUtils.postErrorHandling(_mActivity, this, this, chatMoney ? ConstantUtils.Url.CHAT_WITHDRAW : ConstantUtils.Url.WITHDRAW,
                new JSONObject(), new HttpPostUtils.HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // optString returns "" for missing keys, so absent fields show blank
                            // text. Only invalid JSON or a missing "data" object throws, and then
                            // no view changes.
                            JSONObject data = new JSONObject(result).getJSONObject("data");
                            tvWithdrawMoney.setText(data.optString("money"));
                            tvWithdrawTip.setText(data.optString("tip"));
                            alipaySn = data.optString("draw_alipay_sn");
                            // ObjectUtils.isEmpty is true for null or "". In that case a prompt is
                            // shown instead of "name sn", for example "Li 138xxxx".
                            if (ObjectUtils.isEmpty(alipaySn)) {
                                tvAlipayAccount.setText(R.string.set_alipay_account);
                            } else {
                                tvAlipayAccount.setText(data.optString("draw_alipay_name") + " " + alipaySn);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
    }

    private void withdraw() {
        // Input is trimmed and only checked for emptiness; the amount is sent as a string with no
        // numeric check here.
        String money = etMoney.getText().toString().trim();
        if (ObjectUtils.isEmpty(money)) {
            ToastUtils.showShort(R.string.enter_withdraw_money);
            return;
        }
        // The amount check comes first, so an empty amount shows a toast even when no account is
        // set.
        if (ObjectUtils.isEmpty(alipaySn)) {
            showSettingAlipayDialog();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("money", money);
            HttpPostUtils.postErrorHandling(true, _mActivity, this, this, chatMoney ? ConstantUtils.Url.CHAT_WITHDRAW_APPLY : ConstantUtils.Url.WITHDRAW_APPLY,
                    jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            ToastUtils.showShort(R.string.withdraw_submitted);
                            // Clears the input, then reloads so the balance reflects the submitted
                            // request.
                            etMoney.setText("");
                            request();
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
