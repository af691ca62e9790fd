/*
 * Bridges a caller's IUIKitCallBack to CameraFragment. The caller sets the static mCallBack before
 * starting the activity, and onCreate moves it into an instance field. A wrapper installed on
 * CameraFragment.mCallBack forwards results and marks them delivered. The activity finishes once
 * the fragment back stack empties, and onDestroy reports a cancel only when nothing was delivered.
 */
package com.melvitra.www.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.access.common.app.CommonBaseActivity;
import com.melvitra.www.R;
import com.melvitra.www.ui.fragment.CameraFragment;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.video.JCameraView;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 拍照/录像 (camera_type 257 拍照, 258 录像)；结果通过 mCallBack 返回，未拍摄就关闭时回调 onError 9999
 */
public class CameraActivity extends CommonBaseActivity {
    public static IUIKitCallBack mCallBack;

    private IUIKitCallBack callBack;
    private boolean delivered;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void onCreateThisActivity() {
        callBack = mCallBack;
        // Clearing the static slot means the next launch starts with no leftover callback and the
        // caller's callback is not held statically.
        mCallBack = null;
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // The fragment is loaded right after this without waiting for the permission answer.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }
        CameraFragment.mCallBack = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                delivered = true;
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                delivered = true;
                if (callBack != null) {
                    callBack.onError(module, errCode, errMsg);
                }
            }
        };
        // 拍摄界面关闭后结束本界面
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            }
        });
        // camera_type falls back to BUTTON_STATE_ONLY_CAPTURE when the extra is absent.
        loadRootFragment(R.id.fl_container, CameraFragment.newInstance(getIntent().getIntExtra("camera_type", JCameraView.BUTTON_STATE_ONLY_CAPTURE)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isFinishing check stops a destroy that is not a finish, such as a configuration
        // change, from reporting a cancel.
        if (!delivered && callBack != null && isFinishing()) {
            callBack.onError("camera", 9999, "cancel");
        }
    }

    @Override
    protected SupportActivity getActivity() {
        return this;
    }
}
