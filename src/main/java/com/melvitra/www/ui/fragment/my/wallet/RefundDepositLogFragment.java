/*
 * Reuses TopUpDetailFragment unchanged, only fixing its "type" argument to "deposit" so that
 * inherited list shows deposit refund records.
 */
package com.melvitra.www.ui.fragment.my.wallet;

import android.os.Bundle;

import com.melvitra.www.ui.fragment.my.TopUpDetailFragment;

/**
 * 保证金退款申请记录
 */
public class RefundDepositLogFragment extends TopUpDetailFragment {

    public static RefundDepositLogFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("type", "deposit");
        RefundDepositLogFragment fragment = new RefundDepositLogFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
