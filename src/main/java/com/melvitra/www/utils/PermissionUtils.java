/*
 * Wraps the blankj permission request in one helper that calls the given callback when every
 * requested permission is granted. On refusal it shows a short toast naming the permission group.
 * Only the storage request still calls back after that, so camera, video and RTC callers get no
 * callback after a denial. requestVideoPermission and requestRtcPermission ask for the same two
 * permissions.
 */
package com.melvitra.www.utils;

import android.Manifest;
import android.os.Build;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 权限申请
 */
public class PermissionUtils {

    public interface OnGrantedCallback {
        void onGranted();
    }

    /**
     * Storage is not needed to go on: from API 33 the old storage permissions are refused without
     * asking, and a refusal must not leave a login waiting, so the callback runs either way.
     */
    public static void requestStoragePermission(OnGrantedCallback callback) {
        // From API 33 (TIRAMISU) no dialog is shown at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            callback.onGranted();
            return;
        }
        request(callback, true, "存储", Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestCameraPermission(OnGrantedCallback callback) {
        request(callback, false, "相机", Manifest.permission.CAMERA);
    }

    public static void requestVideoPermission(OnGrantedCallback callback) {
        request(callback, false, "相机和麦克风", Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    public static void requestRtcPermission(OnGrantedCallback callback) {
        request(callback, false, "相机和麦克风", Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * name fills the toast text, e.g. "相机" shows "未获得相机权限"; goOnWhenDenied decides whether
     * onDenied also runs the callback.
     */
    private static void request(OnGrantedCallback callback, boolean goOnWhenDenied, String name, String... permissions) {
        com.blankj.utilcode.util.PermissionUtils.permission(permissions)
                .callback(new com.blankj.utilcode.util.PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        callback.onGranted();
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showShort("未获得" + name + "权限");
                        if (goOnWhenDenied) {
                            callback.onGranted();
                        }
                    }
                })
                .request();
    }
}
