/*
 * Stand-in for PLDroid player's PLVideoView: a plain player view on the platform VideoView that
 * loops when asked. The aspect-ratio setting is kept only.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class PLVideoView extends VideoView {
    private int displayAspectRatio;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayAspectRatio(int ratio) {
        displayAspectRatio = ratio;
    }

    public void setLooping(boolean looping) {
        // Replaces any earlier prepared listener, which PLDroid's setLooping does not do.
        setOnPreparedListener(mp -> mp.setLooping(looping));
    }
}
