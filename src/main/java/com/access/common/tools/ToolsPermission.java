/*
 * Requests a set of runtime permissions and reduces the library's detailed outcome to a single
 * granted or denied call.
 */
package com.access.common.tools;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;

public class ToolsPermission {

    public interface OnGrantedCallBack {
        void onGranted();

        void onDenied();
    }

    public static void requestPermission(String[] permissions, final OnGrantedCallBack callBack) {
        PermissionUtils.permission(permissions).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                callBack.onGranted();
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                callBack.onDenied();
            }
        }).request();
    }
}
