/*
 * Shows one image full-screen from the "path" argument, then closes itself when the image is
 * tapped.
 */
package com.melvitra.www.ui.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsImage;
import com.melvitra.www.R;

/**
 * 查看图片 "photo" / 视频封面 "video"，点击返回
 */
public class ViewPhotoVideoFragment extends CommonBaseFragment {

    /**
     * Both values go into the arguments Bundle, and onCreateThisFragment reads them back from
     * there.
     */
    public static ViewPhotoVideoFragment newInstance(String type, String path) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("path", path);
        ViewPhotoVideoFragment fragment = new ViewPhotoVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_view_photo_video;
    }

    @Override
    protected void onCreateThisFragment() {
        ImageView ivPhoto = findViewById(R.id.iv_photo);
        // Assumes the fragment was built with newInstance. Without arguments, getArguments()
        // returns null and this line throws.
        String path = getArguments().getString("path");
        // Only the exact string "photo" loads the image itself. Any other type, including null,
        // loads a video thumbnail from the same path.
        if ("photo".equals(getArguments().getString("type"))) {
            ToolsImage.loadImage(ivPhoto, path);
        } else {
            ToolsImage.loadVideoThumbnail(ivPhoto, path);
        }
        // A tap anywhere on the image pops the fragment off the stack.
        ivPhoto.setOnClickListener(v -> pop());
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }
}
