/* Stand-in for the Tencent IM TUIKit camera view: its capture/record listener. */
package com.tencent.qcloud.tim.uikit.component.video.listener;

import android.graphics.Bitmap;

public interface JCameraListener {
    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame, long duration);
}
