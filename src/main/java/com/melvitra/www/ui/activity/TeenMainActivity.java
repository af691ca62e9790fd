package com.melvitra.www.ui.activity;

import com.access.common.app.CommonBaseActivity;
import com.melvitra.www.R;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 青少年模式首页
 */
public class TeenMainActivity extends CommonBaseActivity {

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_teen_main;
    }

    @Override
    protected void onCreateThisActivity() {
    }

    @Override
    protected SupportActivity getActivity() {
        return this;
    }
}
