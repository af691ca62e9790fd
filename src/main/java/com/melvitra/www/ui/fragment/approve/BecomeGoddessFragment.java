/*
 * Intro page for applying to become a goddess. Back pops it, and the apply button pushes
 * PerfectInformationFragment on top, so pressing back from that form returns here.
 */
package com.melvitra.www.ui.fragment.approve;

import android.app.Activity;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ClickUtils;
import com.melvitra.www.R;

/**
 * 成为女神：申请说明，下一步完善资料
 */
public class BecomeGoddessFragment extends CommonBaseFragment {

    public static BecomeGoddessFragment newInstance() {
        return new BecomeGoddessFragment();
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    protected void onCreateThisFragment() {
        ((TextView) findViewById(R.id.tv_title)).setText("成为女神");
        ClickUtils.applySingleDebouncing(findViewById(R.id.rl_goback), v -> pop());
        // Debounced so that a double tap does not push the form twice.
        ClickUtils.applySingleDebouncing(findViewById(R.id.btn_apply), v -> start(PerfectInformationFragment.newInstance()));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_become_goddess;
    }
}
