/*
 * Launch activity that inflates activity_splash and mounts SplashFragment as the root of
 * fl_container, leaving all startup work to the fragment.
 */
package com.melvitra.www.ui.activity;

import com.access.common.app.CommonBaseActivity;
import com.melvitra.www.R;
import com.melvitra.www.ui.fragment.login.SplashFragment;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The launcher: hosts SplashFragment, which loads the config and signs in.
 */
public class SplashActivity extends CommonBaseActivity {

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreateThisActivity() {
        loadRootFragment(R.id.fl_container, SplashFragment.newInstance());
    }

    @Override
    protected SupportActivity getActivity() {
        return this;
    }
}
