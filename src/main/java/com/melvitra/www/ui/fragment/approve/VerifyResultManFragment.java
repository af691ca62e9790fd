/*
 * Shows the outcome of a real-name verification, using the status code passed in through the
 * fragment arguments. The status picks the headline and description text. It also decides what the
 * confirm button does: close this page, or replace it with a fresh verification form.
 */
package com.melvitra.www.ui.fragment.approve;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ClickUtils;
import com.melvitra.www.R;

/**
 * 实名认证结果 (cert_status: 1已完成 2认证中 3未通过)
 */
public class VerifyResultManFragment extends CommonBaseFragment {

    /**
     * Use this factory so that "cert_status" is in the arguments, because onCreateThisFragment
     * reads it unconditionally and would fail if the arguments were missing.
     */
    public static VerifyResultManFragment newInstance(int certStatus) {
        Bundle args = new Bundle();
        args.putInt("cert_status", certStatus);
        VerifyResultManFragment fragment = new VerifyResultManFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    protected void onCreateThisFragment() {
        // A missing key reads as 0, and 0 falls into the default branch below, the same as status
        // 3.
        int certStatus = getArguments().getInt("cert_status");
        ((TextView) findViewById(R.id.tv_title)).setText("实名认证");
        TextView tvStatus = findViewById(R.id.tv_status);
        TextView tvDesc = findViewById(R.id.tv_desc);
        TextView btnConfirm = findViewById(R.id.btn_confirm);
        switch (certStatus) {
            case 1:
                tvStatus.setText("已通过实名认证");
                tvDesc.setText("您的身份信息已认证成功");
                break;
            case 2:
                tvStatus.setText("认证中");
                tvDesc.setText("您的身份信息正在审核中，请耐心等待");
                break;
            // Any status other than 1 or 2, for example 3 or an unexpected 0, is shown as failed,
            // and the button is relabelled for a retry.
            default:
                tvStatus.setText("认证未通过");
                tvDesc.setText("您的身份信息未通过认证，请重新认证");
                btnConfirm.setText("重新认证");
                break;
        }
        ClickUtils.applySingleDebouncing(findViewById(R.id.rl_goback), v -> pop());
        // certStatus is captured by the lambda, so the button keeps the behaviour chosen at
        // creation. For status 3, startWithPop swaps this page for the verification form instead
        // of stacking it above.
        ClickUtils.applySingleDebouncing(btnConfirm, v -> {
            if (certStatus == 1 || certStatus == 2) {
                pop();
            } else {
                startWithPop(RealNameVerifyManFragment.newInstance());
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_approve_result;
    }
}
