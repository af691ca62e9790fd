/*
 * Stand-in for the Tencent IM SDK's V2TIMImageElem: an image message's picture, kept as the
 * sender's local file; downloadImage copies it to the path asked for.
 */
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    /**
     * Always one image here, while the SDK lists original, thumbnail and large versions.
     */
    private final List<V2TIMImage> images = new ArrayList<>();

    V2TIMImageElem(String path) {
        images.add(new V2TIMImage(path));
    }

    public List<V2TIMImage> getImageList() {
        return images;
    }

    public static class V2TIMImage {
        private final String path;
        private final String uuid;

        V2TIMImage(String path) {
            this.path = path;
            this.uuid = java.util.UUID.randomUUID().toString();
        }

        public String getUUID() {
            return uuid;
        }

        /**
         * Never calls onProgress, unlike the SDK.
         */
        public void downloadImage(String toPath, V2TIMDownloadCallback callback) {
            new Thread(() -> {
                File to = new File(toPath);
                if (to.getParentFile() != null) to.getParentFile().mkdirs();
                try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(to)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    V2TIMManager.post(callback::onSuccess);
                } catch (Exception e) {
                    V2TIMManager.post(() -> callback.onError(6006, String.valueOf(e.getMessage())));
                }
            }).start();
        }
    }
}
