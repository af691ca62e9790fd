/*
 * Stand-in for the TakePhoto library: picks a picture from the gallery (ACTION_PICK) or the
 * camera (ACTION_IMAGE_CAPTURE), copies it to a file, crops it in-process to the given aspect
 * into the given Uri, scales/compresses it as the CompressConfig says and reports through
 * TakeResultListener.
 */
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TakePhoto {
    private static final int PICK = 1003;
    private static final int CAPTURE = 1004;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    private Uri outUri;

    public interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }

    public TakePhoto(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Ignores the options in this stub; the library applies them, such as opening its own gallery.
     */
    public void setTakePhotoOptions(TakePhotoOptions options) {
    }

    /**
     * showCompressDialog is ignored here; the library shows a progress dialog while compressing.
     */
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    public void onPickFromGallery() {
        start(PICK, null, null);
    }

    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        start(PICK, outPutUri, options);
    }

    public void onPickFromCapture(Uri outPutUri) {
        start(CAPTURE, outPutUri, null);
    }

    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        start(CAPTURE, outPutUri, options);
    }

    private void start(int requestCode, Uri out, CropOptions options) {
        outUri = out;
        cropOptions = options;
        // Capture passes no EXTRA_OUTPUT, so the camera returns only its small thumbnail in the
        // data extra; the library has it write the full photo to outPutUri.
        Intent intent = requestCode == PICK
                ? new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*")
                : new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK && requestCode != CAPTURE) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            Bitmap bitmap = requestCode == PICK ? decode(data.getData())
                    : (Bitmap) data.getExtras().get("data");
            if (bitmap == null) throw new IOException("无法读取图片");
            // Crops centred with no crop screen; the library opens one.
            if (cropOptions != null) bitmap = crop(bitmap, cropOptions.getAspectX(), cropOptions.getAspectY());
            // Always a re-encoded JPEG copy here; for a gallery pick without crop the library
            // reports the picked file's own path.
            File original = outUri != null ? new File(outUri.getPath())
                    : new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                    "take_" + System.currentTimeMillis() + ".jpg");
            write(bitmap, 100, original);
            String compressPath = compressConfig == null ? null : compress(bitmap, original);
            listener.takeSuccess(new TResult(new TImage(original.getPath(), compressPath)));
        } catch (Exception e) {
            listener.takeFail(new TResult(null), e.getMessage());
        }
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static Bitmap crop(Bitmap src, int aspectX, int aspectY) {
        int w = src.getWidth(), h = src.getHeight();
        int cw = w, ch = w * aspectY / aspectX;
        if (ch > h) {
            ch = h;
            cw = h * aspectX / aspectY;
        }
        return Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
    }

    /** Scales the longer side down to maxPixel, then (if enabled) lowers quality until under maxSize KB. */
    private String compress(Bitmap bitmap, File original) throws IOException {
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (compressConfig.getMaxPixel() > 0 && max > compressConfig.getMaxPixel()) {
            float scale = compressConfig.getMaxPixel() / (float) max;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        int quality = 100;
        if (compressConfig.isEnableQualityCompress()) {
            while (quality > 10 && jpeg(bitmap, quality).length / 1024 > compressConfig.getMaxSize()) quality -= 10;
        }
        File out = new File(original.getParentFile(), "compress_" + original.getName());
        write(bitmap, quality, out);
        return out.getPath();
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    private static void write(Bitmap bitmap, int quality, File file) throws IOException {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg(bitmap, quality));
        }
    }
}
