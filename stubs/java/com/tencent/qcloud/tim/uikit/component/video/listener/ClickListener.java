/* Stand-in for the Tencent IM TUIKit camera view: its button click listener. */
package com.tencent.qcloud.tim.uikit.component.video.listener;

public interface ClickListener {
    void onClick();
}
