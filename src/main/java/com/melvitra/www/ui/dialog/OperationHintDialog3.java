/*
 * Presets OperationHintDialog2 with an install prompt for a missing payment app and adds a
 * positive-click overload that fixes the button label to its download text.
 */
package com.melvitra.www.ui.dialog;

import android.app.Activity;

/**
 * 支付应用未安装时提示下载安装
 */
public class OperationHintDialog3 extends OperationHintDialog2 {

    public OperationHintDialog3(Activity activity) {
        super(activity);
        setHintMessage("您还未安装支付所需的应用，是否下载安装？");
    }

    public void setPositiveClick(OnClickCallback positiveClick) {
        setPositiveClick("下载安装", positiveClick);
    }
}
