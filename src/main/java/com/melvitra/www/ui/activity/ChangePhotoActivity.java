/*
 * Shows a sheet at the bottom of the screen for changing a picture by picking from the gallery or
 * the camera through the TakePhoto library. The image is cropped square only when the intent extra
 * "type" equals "cropping". A click prepares a fresh output file and compression settings before
 * starting the pick, and the library answers through takeSuccess, takeFail or takeCancel. A
 * successful pick returns the compressed path, or else the original path, under RESULT_PHOTO_PATH
 * and closes the sheet.
 */
package com.melvitra.www.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;

import java.io.File;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * 切换图片 从本地相册选择 或者 拍摄
 */
public class ChangePhotoActivity extends TakePhotoActivity {
    @BindView(R.id.tv_shoot)
    TextView tvShoot;

    /**
     * Used as the result code passed to setResult, so the caller checks for 2 instead of
     * RESULT_OK.
     */
    public static final int RESULT_PHOTO_CODE = 2;//图片回调的code

    public static final String RESULT_PHOTO_PATH = "RESULT_PHOTO_PATH";//intent 传递图片路径key值

    private CropOptions cropOptions;
    private static final boolean showCompressDialog = false;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_photo);
        initView();
        ButterKnife.bind(this);

        // A null extra, like any value other than "cropping", selects the uncropped pick calls.
        type = getIntent().getStringExtra("type");

        tvShoot.setText(R.string.shoot_photo);
        // Hidden here, so from this layout the user can only select from the gallery or cancel
        // unless the view is shown elsewhere.
        tvShoot.setVisibility(View.GONE);
    }

    private void initView() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);

        getTakePhoto().setTakePhotoOptions(builder.create());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        LogUtils.a("takeFail" + msg);

        ToastUtils.showLong("选择图片失败-" + msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String photoPath;
        // The compressed copy is preferred when its path is non-empty; otherwise the original
        // file's path is used.
        if (!TextUtils.isEmpty(result.getImage().getCompressPath())) {
            photoPath = result.getImage().getCompressPath();
        } else {
            photoPath = result.getImage().getOriginalPath();
        }

        // When no usable path exists, a toast appears and the sheet stays open with no result set.
        if (TextUtils.isEmpty(photoPath)) {
            ToastUtils.showLong("选择图片链接为空");
        } else {
            setResult(RESULT_PHOTO_CODE, new Intent().putExtra(RESULT_PHOTO_PATH, photoPath));
            ActivityUtils.finishActivity(this);
        }
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @OnClick({R.id.tv_select, R.id.tv_shoot, R.id.tv_cancel})
    public void onViewClicked(View view) {
        String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator;
        // Each click names a new file after the current millisecond time, for example <millis>.jpg
        // in the app's pictures directory.
        final String fileName = path + System.currentTimeMillis() + ".jpg";

        // 存储图像
        final Uri imageUri = Uri.fromFile(new File(fileName));

        // Quality compression is off, so the output is limited only by 5 * 1024 = 5120 KB and by
        // 800 px on either side.
        CompressConfig compressConfig = new CompressConfig.Builder()
                .enableQualityCompress(false)// 是否启动质量压缩
                .setMaxSize(5 * 1024)// 设置最大图片大小，单位KB
                .setMaxPixel(800)// 长或者宽不超过的最大像素,单位px
                .create();

        // Passing showCompressDialog, which is always false, keeps compression free of a progress
        // dialog.
        getTakePhoto().onEnableCompress(compressConfig, showCompressDialog);

        // 裁切图像
        if ("cropping".equals(type)) {
            // Builds a square crop done by the library's own cropper; when not cropping,
            // cropOptions stays null and is never passed on.
            cropOptions = new CropOptions.Builder()
                    .setAspectX(1).setAspectY(1)
                    .setWithOwnCrop(true)
                    .create();
        }

        switch (view.getId()) {
            case R.id.tv_select://从相册中选择
                if ("cropping".equals(type)) {
                    // The cropped output goes to imageUri, while the plain gallery pick needs no
                    // target uri.
                    getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
                } else {
                    getTakePhoto().onPickFromGallery();
                }
                break;
            case R.id.tv_shoot://调用相机拍摄
                if ("cropping".equals(type)) {
                    getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
                } else {
                    getTakePhoto().onPickFromCapture(imageUri);
                }
                break;
            case R.id.tv_cancel://取消
                // No setResult call precedes this, so the caller gets RESULT_CANCELED.
                finish();
                break;
        }
    }
}
