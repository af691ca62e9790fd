/*
 * Full-screen capture in photo-only or video-only mode, set by the camera_type argument. A photo
 * is saved and its path is passed to the static mCallBack. A video is passed as an Intent and also
 * set as the fragment result, carrying the saved first-frame path, the video path, the frame size
 * and, in the Intent only, the duration. Every outcome, including errors and the left button, ends
 * with pop. mCallBack is static and cleared in onDestroyView, so the caller must set it for each
 * launch.
 */
package com.melvitra.www.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.video.JCameraView;
import com.tencent.qcloud.tim.uikit.component.video.listener.ClickListener;
import com.tencent.qcloud.tim.uikit.component.video.listener.ErrorListener;
import com.tencent.qcloud.tim.uikit.component.video.listener.JCameraListener;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;

public class CameraFragment extends CommonBaseFragment {
	/**
	 * These constants equal JCameraView button states, so the argument goes straight into
	 * setFeatures.
	 */
	private static final int CAMERA_TYPE_PHOTO = JCameraView.BUTTON_STATE_ONLY_CAPTURE;
	private static final int CAMERA_TYPE_VIDEO = JCameraView.BUTTON_STATE_ONLY_RECORDER;

	@BindView(R.id.jcameraview)
	JCameraView jCameraView;
	Unbinder unbinder;

	/**
	 * Shared by every instance and reset to null when a view is destroyed; callers set it before
	 * showing this fragment.
	 */
	public static IUIKitCallBack mCallBack;

	/**
	 * type should be CAMERA_TYPE_PHOTO or CAMERA_TYPE_VIDEO; any other value still reaches
	 * setFeatures but sets no tip.
	 */
	public static CameraFragment newInstance(int type) {
		Bundle args = new Bundle();
		args.putInt("camera_type", type);
		CameraFragment fragment = new CameraFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_camera;
	}

	@Override
	protected void onCreateThisFragment() {
		unbinder = ButterKnife.bind(this, viewInflater);
		
		// Depends on the arguments set by newInstance; without them getArguments returns null and
		// this line throws.
		int type = getArguments().getInt("camera_type");
		jCameraView.setFeatures(type);
		if (type == CAMERA_TYPE_PHOTO) {
			jCameraView.setTip(getString(R.string.click));
		} else if (type == CAMERA_TYPE_VIDEO) {
			jCameraView.setTip(getString(R.string.long_click));
		}
		jCameraView.setMediaQuality(1600000);
		initListener();
	}

	private void initListener() {
		jCameraView.setErrorLisenter(new ErrorListener() {
			@Override
			public void onError() {
				ToastUtils.showShort(R.string.camera_error);
				// An error leaves the screen without calling mCallBack, so the caller gets no
				// result.
				pop();
			}

			@Override
			public void AudioPermissionError() {
				ToastUtils.showShort(R.string.no_recording_permission);
				pop();
			}
		});
		//JCameraView监听
		jCameraView.setJCameraLisenter(new JCameraListener() {
			@Override
			public void captureSuccess(Bitmap bitmap) {
				//保存拍摄的图片
				String imagePath = FileUtil.saveBitmap("JCamera", bitmap);
				if (mCallBack != null) {
					mCallBack.onSuccess(imagePath);
				}
				pop();
			}

			@Override
			public void recordSuccess(String url, Bitmap firstFrame, long duration) {
				// Pauses the camera before the frame is saved and the result is handed over.
				jCameraView.onPause();
				//保存视频首帧图片
				String imagePath = FileUtil.saveBitmap("JCamera", firstFrame);
				Intent intent = new Intent();
				intent.putExtra("image_width", firstFrame.getWidth());
				intent.putExtra("image_height", firstFrame.getHeight());
				intent.putExtra("video_time", duration);
				intent.putExtra("camera_image_path", imagePath);
				intent.putExtra("camera_video_path", url);
				Bundle bundle = new Bundle();
				bundle.putString("camera_image_path", imagePath);
				bundle.putString("camera_video_path", url);
				bundle.putInt("image_width", firstFrame.getWidth());
				bundle.putInt("image_height", firstFrame.getHeight());
				// The result is delivered twice: as a Bundle to the fragment that started this one
				// and as an Intent to mCallBack.
				setFragmentResult(Activity.RESULT_OK, bundle);
				if (mCallBack != null) {
					mCallBack.onSuccess(intent);
				}
				pop();
			}
		});
		jCameraView.setLeftClickListener(new ClickListener() {
			@Override
			public void onClick() {
				pop();
			}
		});
	}

	@Override
	public Activity getThisActivity() {
		return _mActivity;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Camera work follows the fragment lifecycle and runs only while the fragment is resumed.
		jCameraView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		jCameraView.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the static callback here stops a later capture from reaching the caller of an
		// earlier launch.
		mCallBack = null;
		unbinder.unbind();
	}
}
