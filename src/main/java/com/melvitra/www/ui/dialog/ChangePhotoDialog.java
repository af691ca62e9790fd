/*
 * Bottom sheet offering photo choices; ButterKnife wires its buttons to onViewClicked, which
 * forwards them to callbacks the caller registers. The shoot option is hidden as soon as the views
 * are bound, so only gallery selection and cancel are reachable unless something later makes it
 * visible. Both callbacks are optional, and a button whose callback is missing does nothing.
 */
package com.melvitra.www.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.access.common.app.CommonBaseDialog2;
import com.blankj.utilcode.util.ObjectUtils;
import com.melvitra.www.R;

public class ChangePhotoDialog extends CommonBaseDialog2 {

    @BindView(R.id.tv_shoot)
    TextView tvShoot;

    private GalleryClickEvent galleryClickEvent;
    private CameraClickEvent cameraClickEvent;

    public ChangePhotoDialog(Context context) {
        super(context);
    }

    @Override
    protected void createThisDialog() {
        // This must run before tvShoot is touched, because it is what assigns that field.
        ButterKnife.bind(this);
        tvShoot.setText(R.string.shoot_photo);
        tvShoot.setVisibility(View.GONE);
    }

    public void openGalleryClick(GalleryClickEvent galleryClickEvent) {
        this.galleryClickEvent = galleryClickEvent;
    }

    /**
     * Gallery and camera clicks leave the dialog open; only cancel dismisses it.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_select, R.id.tv_shoot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_select:
                if (ObjectUtils.isNotEmpty(galleryClickEvent)) {
                    galleryClickEvent.galleryClickEvent();
                }
                break;
            case R.id.tv_shoot:
                if (ObjectUtils.isNotEmpty(cameraClickEvent)) {
                    cameraClickEvent.cameraClickEvent();
                }
                break;
            default:
                break;
        }
    }

    public void openCameraClick(CameraClickEvent cameraClickEvent) {
        this.cameraClickEvent = cameraClickEvent;
    }

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_change_photo;
    }

    @Override
    protected int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface GalleryClickEvent {
        void galleryClickEvent();
    }


    public interface CameraClickEvent {
        void cameraClickEvent();
    }
}
