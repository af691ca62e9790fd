/* Stand-in for OkGo (com.lzy.okgo): saves the body to a file (the cache folder unless given). */
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback extends AbsCallback<File> {
    private final String folder;
    private final String fileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        folder = destFileDir;
        fileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String url = response.request().url().toString();
        // Defaults to the app's external cache folder, while the library defaults to a download
        // folder on external storage.
        File dir = new File(folder != null ? folder : OkGo.getInstance().getContext().getExternalCacheDir() + "/download");
        dir.mkdirs();
        // Takes the name from the URL's last segment only; the library first looks at the
        // Content-Disposition header.
        File file = new File(dir, fileName != null ? fileName : url.substring(url.lastIndexOf('/') + 1));
        Progress progress = new Progress();
        progress.totalSize = response.body().contentLength();
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                progress.currentSize += n;
                progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0;
                final Progress p = progress;
                OkGo.getInstance().getDelivery().post(() -> downloadProgress(p));
            }
        }
        return file;
    }
}
