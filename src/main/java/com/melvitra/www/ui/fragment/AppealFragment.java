/*
 * Screen where the user types a complaint and submits it. Once the views are bound, the title and
 * back button are set up. The submit handler trims the text, rejects blank input with a toast,
 * hides the keyboard and posts the text. A successful post clears the field and confirms with a
 * toast. onDestroyView hides the keyboard and unbinds the views, and the bound fields are null
 * after that.
 */
package com.melvitra.www.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 申诉界面
 */
public class AppealFragment extends CommonBaseFragment {
    @BindView(R.id.rl_goback)
    RelativeLayout rlGoback;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_violations_complaints)
    EditText etViolationsComplaints;

    /**
     * Holds the view bindings made in onCreateThisFragment; released in onDestroyView.
     */
    Unbinder unbinder;

    public static AppealFragment newInstance() {
        Bundle args = new Bundle();
        AppealFragment fragment = new AppealFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_appeal;
    }

    @Override
    protected void onCreateThisFragment() {
        // Must run before any bound field is used; the title and back-button setup below depend on
        // it.
        unbinder = ButterKnife.bind(this, viewInflater);

        initTitleBarBack(rlGoback);
        tvTitle.setText(R.string.violations_complaints);
    }

    @OnClick(R.id.bt_submit)
    public void onViewClicked() {
        // Trimming makes whitespace-only input count as empty, for example "   " becomes "" and
        // triggers the prompt toast.
        String content = etViolationsComplaints.getText().toString().trim();
        if (TextUtils.isEmpty(content)){
            ToastUtils.showShort(R.string.enter_violations_complaints);
            return;
        }
        // The keyboard is hidden before the request is sent, so it does not cover the result
        // toast.
        KeyboardUtils.hideSoftInput(_mActivity);
        submit(content);
    }

    private void submit(String content) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("content", content);
            // Sends {"content": text} to the APPEAL endpoint, with this fragment acting as both
            // owner arguments.
            HttpPostUtils.postErrorHandling(_mActivity, this, this, ConstantUtils.Url.APPEAL, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // The field is cleared only after success, so a failed post keeps the user's
                    // text for another try.
                    etViolationsComplaints.setText("");
                    ToastUtils.showShort(R.string.complaints_has_been_submitted);
                }

                @Override
                public void onError(int errCode, String errErro) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardUtils.hideSoftInput(_mActivity);
        // After this call the bound fields are null, and a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
