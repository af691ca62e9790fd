/* Stand-in for the Tencent IM UIKit's FileUtil: saves a bitmap as a JPEG in the app's cache. */
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {
    public static String saveBitmap(String dir, Bitmap bitmap) {
        File folder = new File(Utils.getApp().getCacheDir(), dir);
        folder.mkdirs();
        File file = new File(folder, "pic_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }
}
