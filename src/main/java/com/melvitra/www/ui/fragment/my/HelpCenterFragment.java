/*
 * Reuses TopUpDetailFragment with type "help", so the screen shows the help list under the help
 * center title.
 */
package com.melvitra.www.ui.fragment.my;

import android.os.Bundle;

/**
 * 帮助中心：常见问题列表
 */
public class HelpCenterFragment extends TopUpDetailFragment {

    public static HelpCenterFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("type", "help");
        HelpCenterFragment fragment = new HelpCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
