/*
 * Fragment base that takes its activity and context from a subclass-supplied activity instead of
 * the one the fragment library holds.
 */
package com.access.common.app;

import android.app.Activity;

/**
 * Base fragment whose activity and context come from getThisActivity.
 */
public abstract class CommonBaseFragment extends BaseCommonFragment {

    @Override
    Activity getHostActivity() {
        return getThisActivity();
    }

    public abstract Activity getThisActivity();
}
