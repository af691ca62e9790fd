/*
 * The same income screen as MyIncomeFragment, opened through its own factory with no arguments.
 */
package com.melvitra.www.ui.fragment.my;

import android.os.Bundle;

/**
 * 推广中心：推广收益、奖励明细、提现
 */
public class ShareCenterFragment extends MyIncomeFragment {

    public static ShareCenterFragment newInstance() {
        Bundle args = new Bundle();
        ShareCenterFragment fragment = new ShareCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
