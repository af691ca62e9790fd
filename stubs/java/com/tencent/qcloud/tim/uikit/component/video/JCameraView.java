/*
 * Stand-in for the Tencent IM TUIKit camera view. The camera is a device, so this plain view has
 * no preview: its shutter button hands back a blank photo (257) or a placeholder recording file
 * with a blank first frame (258); the left button is "back".
 */
package com.tencent.qcloud.tim.uikit.component.video;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tim.uikit.component.video.listener.ClickListener;
import com.tencent.qcloud.tim.uikit.component.video.listener.ErrorListener;
import com.tencent.qcloud.tim.uikit.component.video.listener.JCameraListener;

import java.io.File;
import java.io.IOException;

public class JCameraView extends FrameLayout {
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;

    private final TextView tip;
    private int features = BUTTON_STATE_ONLY_CAPTURE;
    private ErrorListener errorListener;
    private JCameraListener jCameraListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setGravity(Gravity.CENTER_HORIZONTAL);
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        Button shutter = new Button(context);
        shutter.setText("●");
        shutter.setOnClickListener(v -> shoot());
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(v -> {
            if (leftClickListener != null) leftClickListener.onClick();
        });
        bar.addView(tip);
        bar.addView(shutter);
        bar.addView(back);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private void shoot() {
        if (jCameraListener == null) return;
        Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        if (features != BUTTON_STATE_ONLY_RECORDER) {
            jCameraListener.captureSuccess(frame);
            return;
        }
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (errorListener != null) errorListener.AudioPermissionError();
            return;
        }
        File video = new File(getContext().getFilesDir(), "video_" + System.currentTimeMillis() + ".mp4");
        try {
            video.createNewFile();
        } catch (IOException e) {
            if (errorListener != null) errorListener.onError();
            return;
        }
        // The file is empty and the duration is always 1000, where the real view passes the
        // encoded recording and its measured length.
        jCameraListener.recordSuccess(video.getAbsolutePath(), frame, 1000);
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    /**
     * The bit rate is ignored, while the real view applies it to its recordings.
     */
    public void setMediaQuality(int bitRate) {
    }

    public void setErrorLisenter(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setJCameraLisenter(JCameraListener jCameraListener) {
        this.jCameraListener = jCameraListener;
    }

    public void setLeftClickListener(ClickListener clickListener) {
        this.leftClickListener = clickListener;
    }

    /**
     * No camera is opened or released in these two calls, unlike the real view, which starts and
     * stops its preview here.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}
