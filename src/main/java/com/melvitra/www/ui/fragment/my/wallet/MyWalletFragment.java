/*
 * Shows the wallet screen. Each time the screen becomes visible it requests wallet balances, and
 * for sex value 2 it also requests the deposit-refund status, then fills the bound views from the
 * callbacks. All three request methods share one lazily built, non-cancelable LoadingDialog; each
 * method shows it before calling InterfaceMember and dismisses it in both callbacks. The
 * refund-status answer (its data bean, or the last error code and message) drives the withdrawal
 * button's listener, which shows a hint dialog, starts DepositRefundFragment or cancels the
 * application. The other buttons start detail, top-up and withdrawal screens with a type string,
 * and onDestroyView unbinds the views and drops the dialog.
 */
package com.melvitra.www.ui.fragment.my.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.BaseCommonFragment;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.app.ChuYuOlGlobal;
import com.melvitra.www.entity.member.RefundDepositBean;
import com.melvitra.www.entity.response.WalletBean;
import com.melvitra.www.http.HttpInterface;
import com.melvitra.www.http.InterfaceMember;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.ui.dialog.OperationHintDialog2;
import com.melvitra.www.ui.fragment.my.TopUpDetailFragment;
import com.melvitra.www.ui.fragment.my.WebConsumerFragment;
import com.melvitra.www.ui.fragment.my.WithdrawalFragment;
import com.melvitra.www.user.ChuYuOlUserData;

/**
 * 描述 :  我的钱包 - 钻石、聊币
 */
public class MyWalletFragment extends BaseCommonFragment {

    @BindView(R.id.rl_goback)
    RelativeLayout rlGoback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_diamond_fee)
    TextView tvDiamondFee;
    @BindView(R.id.tv_chat_fee)
    TextView tvChatFee;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_chatting_balance)
    TextView tvChattingBalance;
    @BindView(R.id.tv_promote_balance)
    TextView tvPromoteBalance;
    @BindView(R.id.tv_deposit_balance)
    TextView tvDepositBalance;
    @BindView(R.id.ll_boy)
    LinearLayout llBoy;
    @BindView(R.id.ll_girl)
    LinearLayout llGirl;
    @BindView(R.id.tv_diamond_remind)
    TextView tvDiamondRemind;
    @BindView(R.id.tv_liao_bi_remind)
    TextView tvLiaoBiRemind;
    @BindView(R.id.ll_deposit_balance)
    LinearLayout llDepositBalance;
    /**
     * Looked up by findViewById rather than bound. It gets its click listener only after a
     * refund-status answer arrives, so taps do nothing before that. Its current text decides
     * between the refund flow and cancelling.
     */
    private TextView btDepositBalanceWithdrawal;


    /**
     * One dialog shared by the three request methods. It is created on first need and set to null
     * in onDestroyView, so the next request builds a fresh one.
     */
    private LoadingDialog loadingDialog;
    /**
     * Code and message of the last failed refund-status request; the code is -1 until a request
     * fails. The click listener reads them only when no refund data has been stored.
     */
    private int refundDepositErrorCode = -1;
    private String refundDepositMessage;

    /**
     * Set on each successful refund-status answer. While it is null, a tap on the refund button
     * falls back to the stored error message.
     */
    private RefundDepositBean.DataBean refundDepositDataBean;

    /**
     * Holds the binding made in onCreateThisFragment. Its unbind in onDestroyView clears the bound
     * fields, and calling unbind a second time throws.
     */
    Unbinder unbinder;


    /**
     * The arguments bundle is empty; none of this class's code reads any arguments.
     */
    public static MyWalletFragment newInstance() {
        Bundle args = new Bundle();
        MyWalletFragment fragment = new MyWalletFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same object as this. It is kept so the anonymous HTTP callbacks can pass the fragment to
     * handlingErrorCode.
     */
    private MyWalletFragment fragment;

    @Override
    protected void onCreateThisFragment() {
        // Binding must come first, because tvTitle and rlGoback are null until it runs.
        unbinder = ButterKnife.bind(this, viewInflater);
        fragment = this;
        tvTitle.setText(R.string.my_wallet);
        initTitleBarBack(rlGoback);
        // 绑定视图
        bindViews();
    }

    private void bindViews() {
        // The details link gets the debounced lambda listener now. The withdrawal button is only
        // looked up here; postRefundDeposit attaches its listener later.
        ClickUtils.applyGlobalDebouncing(findViewById(R.id.tv_deposit_balance_details), clickListener);
        btDepositBalanceWithdrawal = findViewById(R.id.bt_deposit_balance_withdrawal);
    }

    /**
     * Runs every time the fragment becomes visible, so the requests repeat, for example after
     * returning from DepositRefundFragment or RefundDepositLogFragment.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // 根据性别设置 显示
        switch (ChuYuOlUserData.newInstance().getSex()) {
            // Sex value 1 shows llBoy. Sex value 2 shows llGirl and also requests the refund
            // status. Any other value shows neither block, and only the wallet is requested.
            case 1:
                // 男生
                llBoy.setVisibility(View.VISIBLE);
                break;
            case 2:
                // 女生
                llGirl.setVisibility(View.VISIBLE);
                postRefundDeposit();
            default:
                break;
        }
        postWallet();
    }

    /**
     * Handles the withdrawal button and the deposit details link. For the button, text equal to
     * request_refund opens the refund flow, and any other text, such as application_canceled,
     * sends a cancel request.
     */
    private View.OnClickListener clickListener = (v) -> {
        switch (v.getId()) {
            case R.id.bt_deposit_balance_withdrawal:
                // 申请退款 or 已申请
                if (StringUtils.equals(StringUtils.getString(R.string.request_refund), btDepositBalanceWithdrawal.getText().toString())) {
                    // Status 1, 2 or 3 only shows a hint dialog whose two buttons both dismiss it.
                    // Any other status starts the refund form, passing draw_alipay_name,
                    // draw_alipay_sn, money and tip from the last status answer.
                    if (ObjectUtils.isNotEmpty(refundDepositDataBean)) {
                        // 申请退款界面
                        OperationHintDialog2 dialog = new OperationHintDialog2(_mActivity);
                        dialog.setPositiveClick(StringUtils.getString(R.string.determine), dialog::dismiss);
                        dialog.setNegativeClick(StringUtils.getString(R.string.cancel), dialog::dismiss);
                        switch (refundDepositDataBean.getStatus()) {
                            case 1:
                                dialog.setHintMessage("已有申请记录，等待审核");
                                dialog.show();
                                break;
                            case 2:
                                dialog.setHintMessage("审核通过，等待打款，不能申请");
                                dialog.show();
                                break;
                            case 3:
                                dialog.setHintMessage("审核拒绝，可以申请");
                                dialog.show();
                                break;
                            default:
                                DepositRefundFragment fragment = DepositRefundFragment.newInstance();
                                fragment.bindDrawALiPayName(refundDepositDataBean.getDraw_alipay_name());
                                fragment.bindDrawALiPaySn(refundDepositDataBean.getDraw_alipay_sn());
                                fragment.bindMoney(refundDepositDataBean.getMoney());
                                fragment.bindTip(refundDepositDataBean.getTip());
                                start(fragment);
                                break;
                        }
                    } else {
                        // No status data: the stored error message is shown, except for code
                        // 20507, for which postRefundDeposit has already hidden the deposit row.
                        if (refundDepositErrorCode != 20507) {
                            ToastUtils.showLong(refundDepositMessage);
                        }

                    }
                } else {
                    // 点击 已申请 需要 取消申请
                    postRefundDepositCancel();
                }
                break;
            case R.id.tv_deposit_balance_details:
                // 申请记录界面
                start(RefundDepositLogFragment.newInstance());
                break;
            default:
                break;
        }
    };


    /**
     * =================退款接口 -- S ==========================
     */

    // 取消保证金退款申请
    private void postRefundDepositCancel() {
        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(_mActivity);
        }
        // The user cannot dismiss the dialog by touch or back, so it stays up until a callback
        // dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // On success, both the refund status and the wallet are requested again, so the button
        // text and the balances show the state after cancelling. Each of those requests shows the
        // dialog again.
        InterfaceMember.postRefundDepositCancel(new HttpInterface.HttpInterfaceCallback<String>() {
            @Override
            public void onError(int code, String msg) {
                // Answers can arrive after onDestroyView, when the bound fields and the dialog
                // reference may already be null. With no view, the callback returns before
                // touching them.
                if (getView() == null) return;
                HttpInterface.handlingErrorCode(fragment, code, msg);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String v) {
                if (getView() == null) return;
                loadingDialog.dismiss();
                postRefundDeposit();
                postWallet();
            }
        });
    }

    // 保证金退款状态
    private void postRefundDeposit() {
        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(_mActivity);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Unlike the other callbacks, the error path stores the code and message, because the
        // click listener needs them when the status could not be loaded.
        InterfaceMember.postRefundDeposit(new HttpInterface.HttpInterfaceCallback<RefundDepositBean.DataBean>() {
            @Override
            public void onError(int code, String msg) {
                if (getView() == null) return;
                HttpInterface.handlingErrorCode(fragment, code, msg);
                refundDepositMessage = msg;
                refundDepositErrorCode = code;
                // Code 20507 hides the whole deposit row; its message is still stored.
                if (code == 20507) llDepositBalance.setVisibility(View.GONE);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(RefundDepositBean.DataBean bean) {
                if (getView() == null) return;
                // canApply 0 sets the button text to application_canceled and 1 sets it to
                // request_refund; any other value keeps the previous text. The listener is
                // attached only now, once status data exists, and a later answer replaces it.
                switch (bean.getCanApply()) {
                    case 0:
                        btDepositBalanceWithdrawal.setText(StringUtils.getString(R.string.application_canceled));
                        break;
                    case 1:
                        btDepositBalanceWithdrawal.setText(StringUtils.getString(R.string.request_refund));
                        break;
                    default:
                        break;
                }
                ClickUtils.applyGlobalDebouncing(btDepositBalanceWithdrawal, clickListener);
                // Stored only on success. An earlier error code and message stay as they are, but
                // the click path reads them only while this bean is null.
                refundDepositDataBean = bean;
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * =================退款接口 -- E ==========================
     */

    @OnClick({R.id.tv_diamond_check_details, R.id.bt_diamond_top_up, R.id.tv_liao_bi_check_details, R.id.bt_liao_bi_top_up,
            R.id.tv_balance_check_details, R.id.bt_withdraw_deposit, R.id.tv_chatting_balance_details, R.id.bt_chatting_balance_withdrawal,
            R.id.tv_promote_balance_details, R.id.bt_promote_balance_withdrawal})
    public void onViewClicked(View view) {
        // Each details link starts TopUpDetailFragment and each withdrawal button starts
        // WithdrawalFragment, both with a type string. The promote-balance entries pass the same
        // "money" type as the main balance entries.
        switch (view.getId()) {
            case R.id.tv_diamond_check_details:
                // 钻石 明细
                start(TopUpDetailFragment.newInstance("diamond"));
                break;
            case R.id.bt_diamond_top_up:
                // 钻石 充值
                start(WebConsumerFragment.newInstance("diamond"));
                // vip_level 0, or no loaded member info, picks the non-member label for
                // sourceContent, and any other level picks the member label.
                if (ChuYuOlGlobal.memberBean == null || ChuYuOlGlobal.memberBean.getData().getVip_level() == 0) {
                    ChuYuOlGlobal.sourceContent = "非会员钱包钻石充值";
                } else {
                    ChuYuOlGlobal.sourceContent = "会员钱包钻石充值";
                }
                break;
            case R.id.tv_liao_bi_check_details:
                // 聊币 明细
                start(TopUpDetailFragment.newInstance("liaoBi"));
                break;
            case R.id.bt_liao_bi_top_up:
                // 聊币 充值
                start(WebConsumerFragment.newInstance("liaoBi"));
                // The same membership rule as the diamond top-up above, here choosing between the
                // liaoBi labels.
                if (ChuYuOlGlobal.memberBean == null || ChuYuOlGlobal.memberBean.getData().getVip_level() == 0) {
                    ChuYuOlGlobal.sourceContent = "非会员钱包聊币充值";
                } else {
                    ChuYuOlGlobal.sourceContent = "会员钱包聊币充值";
                }
                break;
            case R.id.tv_balance_check_details:
                // 余额 明细
                start(TopUpDetailFragment.newInstance("money"));
                break;
            case R.id.bt_withdraw_deposit:
                // 提现界面
                start(WithdrawalFragment.newInstance("money"));
                break;
            case R.id.tv_chatting_balance_details:
                // 聊天余额 明细
                start(TopUpDetailFragment.newInstance("chat_money"));
                break;
            case R.id.bt_chatting_balance_withdrawal:
                // 提现界面
                start(WithdrawalFragment.newInstance("chat_money"));
                break;
            case R.id.tv_promote_balance_details:
                // 余额 明细
                start(TopUpDetailFragment.newInstance("money"));
                break;
            case R.id.bt_promote_balance_withdrawal:
                // 提现界面
                start(WithdrawalFragment.newInstance("money"));
                break;
            default:
                break;
        }
    }

    /**
     * =================钱包详情接口 -- S ==========================
     */

    private void postWallet() {
        if (ObjectUtils.isEmpty(loadingDialog)) {
            loadingDialog = new LoadingDialog(_mActivity);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // Wallet answers feed both the stored user data and the balance views.
        InterfaceMember.postWallet(new HttpInterface.HttpInterfaceCallback<WalletBean.DataBean>() {
            @Override
            public void onError(int code, String msg) {
                if (getView() == null) return;
                HttpInterface.handlingErrorCode(fragment, code, msg);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(WalletBean.DataBean wallet) {
                // Diamond and chat fees are saved to the user data before the view check, so the
                // stored values update even if the screen was already destroyed.
                ChuYuOlUserData.newInstance().setDiamondFee(wallet.getDiamond_fee());
                ChuYuOlUserData.newInstance().setChatFee(wallet.getChat_fee());
                if (getView() == null) return;

                // 根据性别设置 显示
                switch (ChuYuOlUserData.newInstance().getSex()) {
                    // For sex value 1, each reminder text is chosen by a threshold of 500. For
                    // example, diamond_fee 499 picks remind1 and 500 picks remind2; chat_fee
                    // follows the same rule.
                    case 1:
                        // 男生
                        // 显示不同的 消息描述
                        if (wallet.getDiamond_fee() < 500) {
                            tvDiamondRemind.setText(R.string.diamond_subsidiary_remind1);
                        } else {
                            tvDiamondRemind.setText(R.string.diamond_subsidiary_remind2);
                        }

                        if (wallet.getChat_fee() < 500) {
                            tvLiaoBiRemind.setText(R.string.liao_bi_subsidiary_remind1);
                        } else {
                            tvLiaoBiRemind.setText(R.string.liao_bi_subsidiary_remind2);
                        }
                        break;
                    case 2:
                        // 女生
                        llGirl.setVisibility(View.VISIBLE);
                    default:
                        break;
                }

                // The two numeric fees are turned into strings, and the other values are set as
                // returned. tvPromoteBalance and tvBalance both show money_fee.
                tvDiamondFee.setText(String.valueOf(wallet.getDiamond_fee()));
                tvChatFee.setText(String.valueOf(wallet.getChat_fee()));
                tvChattingBalance.setText(wallet.getChat_money_fee());
                tvPromoteBalance.setText(wallet.getMoney_fee());
                tvDepositBalance.setText(wallet.getDeposit());
                tvBalance.setText(wallet.getMoney_fee());
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * =================钱包详情接口 -- E ==========================
     */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls the bound fields. The dialog is then dismissed and dropped so the next
        // request builds a new one. Answers arriving after this find no view and are dropped.
        unbinder.unbind();
        // The dialog is only dismissed if one was ever created; a screen that made no request has
        // none.
        if (ObjectUtils.isNotEmpty(loadingDialog)) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public int getLayout() {
        // Layout resource handed to the base class; it must contain every id bound above or looked
        // up with findViewById.
        return R.layout.fragment_my_wallet;
    }

}
