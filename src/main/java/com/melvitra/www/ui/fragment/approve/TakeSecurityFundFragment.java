/*
 * Deposit payment page built on the shared result layout. It shows the amount and description from
 * the bound deposit bean, relabels the confirm button, and opens the payment URL in
 * LinkWebFragment.
 */
package com.melvitra.www.ui.fragment.approve;

import android.app.Activity;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ClickUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.member.SaveGoddessFaceBean;
import com.melvitra.www.ui.fragment.LinkWebFragment;

/**
 * 缴纳保证金
 */
public class TakeSecurityFundFragment extends CommonBaseFragment {

    private SaveGoddessFaceBean.DataBean.DepositBean depositBean;

    public static TakeSecurityFundFragment newInstance() {
        return new TakeSecurityFundFragment();
    }

    /**
     * Must be called before the view is created, because onCreateThisFragment dereferences
     * depositBean without a null check.
     */
    public void bindDepositBean(SaveGoddessFaceBean.DataBean.DepositBean depositBean) {
        this.depositBean = depositBean;
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    protected void onCreateThisFragment() {
        ((TextView) findViewById(R.id.tv_title)).setText("缴纳保证金");
        ((TextView) findViewById(R.id.tv_status)).setText("保证金 ¥" + depositBean.getMoney());
        ((TextView) findViewById(R.id.tv_desc)).setText(depositBean.getDesc());
        TextView btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setText("立即缴纳");
        ClickUtils.applySingleDebouncing(findViewById(R.id.rl_goback), v -> pop());
        // Uses start rather than startWithPop, so leaving the web page returns here.
        ClickUtils.applySingleDebouncing(btnConfirm, v -> start(LinkWebFragment.newInstance(depositBean.getPay_url(), "缴纳保证金")));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_approve_result;
    }
}
