/*
 * Stand-in for the audio/video call media engine: camera, microphone and the media room are a
 * device, so this keeps the room state and shows plain placeholders where the local preview and
 * the remote picture would be. Signalling and billing do not go through it.
 */
package rtcengine;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class RtcEngine {
    private static final RtcEngine INSTANCE = new RtcEngine();

    private String roomId;
    private boolean localAudio;
    private boolean localVideo;
    private String remoteUserId;
    private int[] beauty = new int[3];

    private RtcEngine() {
    }

    public static RtcEngine sharedInstance() {
        return INSTANCE;
    }

    public void enterRoom(String roomId) {
        this.roomId = roomId;
    }

    public void exitRoom() {
        roomId = null;
        localAudio = false;
        localVideo = false;
        remoteUserId = null;
    }

    public String getRoomId() {
        return roomId;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public boolean isLocalAudio() {
        return localAudio;
    }

    /** Shows the camera placeholder in the container. */
    public void startLocalPreview(ViewGroup container) {
        localVideo = true;
        showPlaceholder(container, "本地画面", Color.DKGRAY);
    }

    public void stopLocalPreview(ViewGroup container) {
        localVideo = false;
        container.removeAllViews();
    }

    public boolean isLocalVideo() {
        return localVideo;
    }

    /** Shows the peer's picture placeholder in the container. */
    public void startRemoteView(String userId, ViewGroup container) {
        remoteUserId = userId;
        showPlaceholder(container, "对方画面", Color.BLACK);
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    /** Whitening, smoothing and ruddy levels, 0-9. */
    public void setBeautyLevel(int whiteness, int smooth, int ruddy) {
        beauty = new int[]{whiteness, smooth, ruddy};
    }

    public int[] getBeautyLevel() {
        return beauty.clone();
    }

    private static void showPlaceholder(ViewGroup container, String text, int color) {
        container.removeAllViews();
        TextView view = new TextView(container.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
