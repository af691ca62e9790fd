/*
 * Plays one chat video in a loop. newInstance stores the video bean as JSON in the arguments. Each
 * onStart decodes it and plays the local file if it exists, otherwise the remote URL, with the
 * player's cache in the app's external downloads directory. onPause pauses the player, and
 * onDestroyView stops playback and releases the view binding.
 */
package com.melvitra.www.ui.fragment.information;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.widget.PLVideoView;
import com.melvitra.www.R;
import com.melvitra.www.entity.message.MessageVideoBean;

public class ShowVideoFragment extends CommonBaseFragment {

    Unbinder unbinder;

    @BindView(R.id.vv_video_bg)
    PLVideoView plVideoView;

    public static ShowVideoFragment newInstance(MessageVideoBean messageVideoBean) {

        Bundle args = new Bundle();
        // Stored as JSON text and decoded again in playVideo.
        args.putString("messageVideoBeanStr", GsonUtils.toJson(messageVideoBean));
        ShowVideoFragment fragment = new ShowVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    protected void onCreateThisFragment() {
        unbinder = ButterKnife.bind(this, viewInflater);
    }

    private void playVideo() {
        MessageVideoBean messageVideoBean = GsonUtils.fromJson(getArguments().getString("messageVideoBeanStr"), MessageVideoBean.class);
        // Nothing plays only when both the local path and the remote URL are empty.
        if (ObjectUtils.isNotEmpty(messageVideoBean.getVideoPath()) || ObjectUtils.isNotEmpty(messageVideoBean.getVideoUrl())) {
            plVideoView.setDisplayAspectRatio(2);
            // The player's cache goes into the app's own external downloads directory.
            String videoCacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            AVOptions avOptions = new AVOptions();
            avOptions.setString("cache-dir", videoCacheDir);
            String localPath = messageVideoBean.getVideoPath();
            String onlinePath = messageVideoBean.getVideoUrl();
            if (FileUtils.isFileExists(localPath)) {
                plVideoView.setVideoPath(localPath);
            } else {
                plVideoView.setVideoPath(onlinePath);
            }
            plVideoView.setLooping(true);
            plVideoView.start();
        }
    }

    /**
     * Calls playVideo on every start, so returning to the fragment sets the source again and
     * restarts playback.
     */
    @Override
    public void onStart() {
        super.onStart();
        playVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        plVideoView.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        plVideoView.stopPlayback();
        unbinder.unbind();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_show_video;
    }
}
