/*
 * Base for fragments that inflate a layout and then hand off to a subclass hook. onCreateView
 * fills the shared view, activity and context fields first and only then calls
 * onCreateThisFragment, so the hook and findViewById can rely on all three.
 */
package com.access.common.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base fragment: inflates getLayout into viewInflater, then calls onCreateThisFragment.
 */
public abstract class BaseCommonFragment extends SupportFragment {
    protected View viewInflater;
    protected Activity activity;
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        viewInflater = inflater.inflate(getLayout(), container, false);
        activity = getHostActivity();
        context = activity;
        onCreateThisFragment();
        return viewInflater;
    }

    Activity getHostActivity() {
        return _mActivity;
    }

    public abstract int getLayout();

    protected abstract void onCreateThisFragment();

    /**
     * Searches only inside the inflated layout, so it works only after onCreateView has set
     * viewInflater.
     */
    public <T extends View> T findViewById(int id) {
        return viewInflater.findViewById(id);
    }

    /** The back button of a title bar: pops this screen. */
    protected void initTitleBarBack(View back) {
        back.setOnClickListener(v -> pop());
    }
}
