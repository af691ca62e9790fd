/*
 * Builds the report request from the screen. Checked boxes in ll_report_type become the type
 * array, the note goes into content, cb_pull_black sets is_pull_black, and the target id comes
 * from the launching intent. A blocking loading dialog covers the request and is dismissed on
 * every outcome, and success closes the screen.
 */
package com.melvitra.www.ui.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.access.common.app.CommonBaseActivity;
import com.access.common.tools.ToolsEditText;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.http.HttpPost;
import com.melvitra.www.ui.dialog.LoadingDialog;
import com.melvitra.www.utils.ConstantUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 举报用户：选择类型、填写说明、可同时拉黑
 */
public class ReportActivity extends CommonBaseActivity {
    private LinearLayout llReportType;
    private EditText etContent;
    private CheckBox cbPullBlack;
    private String id;

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void onCreateThisActivity() {
        id = getIntent().getStringExtra("id");
        llReportType = findViewById(R.id.ll_report_type);
        etContent = findViewById(R.id.et_content);
        cbPullBlack = findViewById(R.id.cb_pull_black);
        findViewById(R.id.rl_goback).setOnClickListener(v -> finish());
        findViewById(R.id.bt_submit).setOnClickListener(v -> postReport());
    }

    private void postReport() {
        JSONArray types = new JSONArray();
        // Every child of ll_report_type must be a CheckBox or the cast throws. Labels are
        // collected in layout order: checking the first and third boxes sends those two texts in
        // that order.
        for (int i = 0; i < llReportType.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) llReportType.getChildAt(i);
            if (checkBox.isChecked()) {
                types.put(checkBox.getText().toString());
            }
        }
        if (types.length() == 0) {
            ToastUtils.showShort(R.string.report_select_type);
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        // Not cancelable, so the user can't dismiss it while the request is pending.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_pull_black", cbPullBlack.isChecked() ? 1 : 0);
            // pictures is always sent as an empty array; this screen attaches no images.
            jsonObject.put("pictures", new JSONArray());
            jsonObject.put("type", types);
            jsonObject.put("content", ToolsEditText.getText(etContent));
            // If the id extra was absent, id is null and org.json's put removes the key instead of
            // sending a null value.
            jsonObject.put("id", id);
            HttpPost.postJson(activity, ConstantUtils.Url.REPORT, jsonObject.toString(), new HttpPost.JsonCallBack() {
                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    ToastUtils.showLong("举报成功");
                    finish();
                }

                @Override
                public void onError(int code, String msg) {
                    loadingDialog.dismiss();
                    ToastUtils.showShort(msg);
                }
            });
        } catch (JSONException e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    protected SupportActivity getActivity() {
        return this;
    }
}
