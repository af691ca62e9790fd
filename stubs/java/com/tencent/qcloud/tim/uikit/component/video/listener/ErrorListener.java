/* Stand-in for the Tencent IM TUIKit camera view: its error listener. */
package com.tencent.qcloud.tim.uikit.component.video.listener;

public interface ErrorListener {
    void onError();

    void AudioPermissionError();
}
