/*
 * Form for the goddess certification step with a name field and an ID number field. It checks both
 * fields when the take button is pressed and hands the trimmed values to the bound callback, and
 * the back area calls clickBack. The fields can be prefilled from a
 * GoddessCertificationBean.DataBean. Clicks do nothing until bindViewApproveMadamCallback has been
 * called.
 */
package com.melvitra.www.ui.view.approve;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.entity.member.GoddessCertificationBean;

/**
 * 完善认证-认证信息-女神零中介-布局
 */
public class ViewApproveMadam extends LinearLayout {
    private AppCompatEditText etInputName, etInputNum;
    private ViewApproveMadamCallback viewApproveMadamCallback;

    /**
     * Both constructors inflate into this view before binding, so the lookups in bindViews always
     * find the inflated children.
     */
    public ViewApproveMadam(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_approve_madam, this);
        bindViews();
    }

    public ViewApproveMadam(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_approve_madam, this);
        bindViews();
    }

    private void bindViews() {
        setOrientation(VERTICAL);
        ((TextView) findViewById(R.id.tv_title)).setText("女神认证");
        etInputName = findViewById(R.id.et_input_name);
        etInputNum = findViewById(R.id.et_input_num);
        // Single debouncing drops repeated taps on the same button within a short window.
        ClickUtils.applySingleDebouncing(findViewById(R.id.btn_take), clickListener);
        ClickUtils.applySingleDebouncing(findViewById(R.id.rl_goback), clickListener);
    }

    private View.OnClickListener clickListener = view -> {
        if (viewApproveMadamCallback == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_take:
                // Trimming makes a name made only of spaces count as empty.
                String name = etInputName.getText().toString().trim();
                String idCard = etInputNum.getText().toString().trim();
                // The ID number is checked before the name, so when both are bad the user sees
                // only the ID error.
                if (!RegexUtils.isIDCard18(idCard)) {
                    ToastUtils.showShort(R.string.id_card_error);
                    return;
                }
                if (StringUtils.isEmpty(name)) {
                    ToastUtils.showShort(R.string.please_input_name);
                    return;
                }
                viewApproveMadamCallback.clickTake(name, idCard);
                break;
            case R.id.rl_goback:
                viewApproveMadamCallback.clickBack();
                break;
            default:
                break;
        }
    };

    public void bindViewApproveMadamCallback(ViewApproveMadamCallback viewApproveMadamCallback) {
        this.viewApproveMadamCallback = viewApproveMadamCallback;
    }

    //服务器缓存的姓名和身份证号
    public void bindViewApproveMadamData(GoddessCertificationBean.DataBean data) {
        // Prefilled values are not checked here; they go through the same checks when the user
        // taps take.
        etInputName.setText(data.getTrue_name());
        etInputNum.setText(data.getId_card());
    }

    public interface ViewApproveMadamCallback {
        void clickTake(String trueName, String idCard);

        void clickBack();
    }
}
