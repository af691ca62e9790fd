/*
 * Collects a report (the chosen types, a free-text explanation and whether to also block the user)
 * and hands it to the bound callback. The dialog closes only when at least one type is checked.
 */
package com.melvitra.www.ui.dialog.dynamic;

import android.widget.CheckBox;
import android.widget.EditText;

import com.access.common.tools.ToolsEditText;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.base.BaseDialog;
import com.melvitra.www.entity.report.ReportDetailsBean;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 举报：选择类型、填写说明、是否同时拉黑
 */
public class ReportDynamicDialog extends BaseDialog {

    /**
     * The checkbox labels become the report types, collected in this order.
     */
    private static final int[] TYPE_IDS = {R.id.cb_report_type_1, R.id.cb_report_type_2, R.id.cb_report_type_3, R.id.cb_report_type_4};

    private ReportDialogCallback reportDialogCallback;

    public interface ReportDialogCallback {
        void report(ReportDetailsBean reportDetailsBean);
    }

    public ReportDynamicDialog(SupportFragment fragment) {
        super(fragment.getActivity(), R.style.BaseDialog, R.layout.dialog_report_dynamic);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    public void bindReportDialogCallback(ReportDialogCallback reportDialogCallback) {
        this.reportDialogCallback = reportDialogCallback;
    }

    private void submit() {
        ReportDetailsBean bean = new ReportDetailsBean();
        // The label text of each checked box is sent, not the id. For example, with boxes 1 and 3
        // checked, the array holds those two labels.
        for (int id : TYPE_IDS) {
            CheckBox checkBox = findViewById(id);
            if (checkBox.isChecked()) {
                bean.getTypeJsonArray().put(checkBox.getText().toString());
            }
        }
        // With nothing checked, a toast is shown and the dialog stays open with its input intact.
        if (bean.getTypeJsonArray().length() == 0) {
            ToastUtils.showShort("请选择举报类型");
            return;
        }
        bean.setReportContent(ToolsEditText.getText((EditText) findViewById(R.id.et_report_content)));
        // The block choice is encoded as 1 when checked and 0 otherwise.
        bean.setIsPullBlack(((CheckBox) findViewById(R.id.cb_pull_black)).isChecked() ? 1 : 0);
        // Dismissed before the callback runs. With no callback bound, submitting only closes the
        // dialog.
        dismiss();
        if (reportDialogCallback != null) {
            reportDialogCallback.report(bean);
        }
    }
}
