/*
 * Subclass of TopUpFragment that adds only a factory storing the "type" argument; all screen
 * behaviour is inherited.
 */
package com.melvitra.www.ui.fragment.my;

import android.os.Bundle;

/**
 * 充值页（钻石 "diamond" / 聊币 "liaoBi"），即 TopUpFragment
 */
public class WebConsumerFragment extends TopUpFragment {

    public static WebConsumerFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        WebConsumerFragment fragment = new WebConsumerFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
