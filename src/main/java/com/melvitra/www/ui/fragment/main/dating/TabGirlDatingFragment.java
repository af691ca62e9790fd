/*
 * The same dating screen as TabBoyDatingFragment with the search bar hidden: canSearch returns
 * false, and the parent reads it when building the view.
 */
package com.melvitra.www.ui.fragment.main.dating;

import android.os.Bundle;

/**
 * 交友页（女士）：与男士相同，没有深度搜索
 */
public class TabGirlDatingFragment extends TabBoyDatingFragment {

    public static TabGirlDatingFragment newInstance() {
        Bundle args = new Bundle();
        TabGirlDatingFragment fragment = new TabGirlDatingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean canSearch() {
        return false;
    }
}
