/*
 * Runs video on the JzvdStd player with the top bar, bottom bar and bottom progress always forced
 * invisible, and restarts playback each time it completes, so it loops without controls.
 */
package com.melvitra.www.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 全屏短视频播放器：不显示控制栏，播完从头循环
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(INVISIBLE, INVISIBLE, startBtn, loadingPro, posterImg, INVISIBLE, retryLayout);
    }

    @Override
    public void onStateAutoComplete() {
        // Posting lets the base completion handling finish before startVideo runs again.
        super.onStateAutoComplete();
        //循环播放
        post(this::startVideo);
    }
}
