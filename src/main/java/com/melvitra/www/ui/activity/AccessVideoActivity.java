/*
 * Shows a sheet at the bottom of the screen where the user either picks an existing video or
 * records a new one, and hands the video back to its caller with RESULT_OK. Picking goes through
 * LocalVideoActivity and comes back via onActivityResult. Recording goes through CameraActivity
 * and comes back via a static callback that is set just before launch. Cancel, or a recording
 * error, finishes without calling setResult, so the caller sees RESULT_CANCELED.
 */
package com.melvitra.www.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.video.JCameraView;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * 拍摄视频 本地选择
 */
public class AccessVideoActivity extends TakePhotoActivity {
    @BindView(R.id.tv_shoot)
    TextView tvShoot;

    public static final int RESULT_SHOOT_VIDEO = 10;//请求码
    public static final int RESULT_SELECT_VIDEO = 11;//请求码

    public static final String RESULT_VIDEO_DATA = "RESULT_VIDEO_DATA";//intent 传递视频路径key值


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_photo);
        initView();
        // Binding must follow setContentView because it looks up views in the inflated layout;
        // tvShoot is null until this runs.
        ButterKnife.bind(this);

        tvShoot.setText(R.string.shoot_video);
    }

    private void initView() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Turns off the take-photo library's built-in gallery for any pick made through
        // getTakePhoto.
        builder.setWithOwnGallery(false);

        getTakePhoto().setTakePhotoOptions(builder.create());
    }

    @OnClick({R.id.tv_select, R.id.tv_shoot, R.id.tv_cancel})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_select://选择视频
                intent.setClass(this, LocalVideoActivity.class);
                startActivityForResult(intent, RESULT_SELECT_VIDEO);
                break;
            case R.id.tv_shoot://录制拍摄视频
                intent = new Intent(this, CameraActivity.class);
                intent.putExtra("camera_type", JCameraView.BUTTON_STATE_ONLY_RECORDER);
                // mCallBack is a static field on CameraActivity, so it must be assigned before the
                // launch below, and it keeps a reference to this activity until something replaces
                // it.
                CameraActivity.mCallBack = new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The success data is cast to Intent, so CameraActivity must deliver an
                        // Intent here; that Intent becomes this sheet's result.
                        setResult(RESULT_OK, (Intent) data);
                        ActivityUtils.finishActivity(AccessVideoActivity.this);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        // Error code 9999 closes the sheet without a toast; every other code shows
                        // the shooting-error message before closing.
                        if (errCode != 9999) {//9999以外
                            ToastUtils.showShort(R.string.shooting_video_error);
                        }

                        ActivityUtils.finishActivity(AccessVideoActivity.this);
                    }
                };
                startActivityForResult(intent, RESULT_SHOOT_VIDEO);
                break;
            case R.id.tv_cancel://取消
                ActivityUtils.finishActivity(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the selection request is handled here; recording results arrive through the
        // callback, so RESULT_SHOOT_VIDEO needs no case.
        switch (requestCode) {
            case RESULT_SELECT_VIDEO://选择视频路径返回
                // An empty data intent or a result other than OK leaves the sheet open, so the
                // user can pick again or cancel.
                if (ObjectUtils.isNotEmpty(data) && resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }
}
