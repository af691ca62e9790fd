/*
 * Binds CameraFragment's camera view field from the given root and clears it in unbind. A missing
 * jcameraview id fails at bind time with an exception naming the field. A second unbind throws
 * because target is already null.
 */
package com.melvitra.www.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvitra.www.R;
import com.tencent.qcloud.tim.uikit.component.video.JCameraView;

public class CameraFragment_ViewBinding implements Unbinder {
  private CameraFragment target;

  public CameraFragment_ViewBinding(CameraFragment target, View source) {
    this.target = target;

    target.jCameraView = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'jCameraView'", JCameraView.class);
  }

  @Override
  public void unbind() {
    CameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jCameraView = null;
  }
}
