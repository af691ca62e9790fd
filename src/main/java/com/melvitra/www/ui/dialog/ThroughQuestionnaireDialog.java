/*
 * Shows the questionnaire-approved notice. Its only button, tv_positive, just dismisses the dialog
 * and reports nothing back.
 */
package com.melvitra.www.ui.dialog;

import android.content.Context;

import com.melvitra.www.R;
import com.melvitra.www.base.BaseDialog;

/**
 * 问卷审核通过
 */
public class ThroughQuestionnaireDialog extends BaseDialog {

    public ThroughQuestionnaireDialog(Context context) {
        super(context, R.style.BaseDialog, R.layout.dialog_through_questionnaire);
        findViewById(R.id.tv_positive).setOnClickListener(v -> dismiss());
    }
}
