/*
 * Lets the user enter a code and bind it on the server, then moves on to ApproveMadamFragment; a
 * separate view skips straight to that page without a code. Setup runs as a chain started from
 * onCreateThisFragment: bindViews finds the views, then calls bindViewData to set the title, which
 * calls bindViewClick to attach the handlers. Because of this order, each view is found before it
 * is used.
 */
package com.melvitra.www.ui.fragment.approve;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InputInviteCodeFragment extends CommonBaseFragment {

    public static InputInviteCodeFragment newInstance() {
        return new InputInviteCodeFragment();
    }
    /**
     * Both views are looked up by id in bindViews rather than through annotation binding.
     */
    private TextView tvTitle;
    private EditText etInputInviteCode;

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    protected void onCreateThisFragment() {
        //绑定资源
        bindViews();
    }

    private void bindViews() {
        etInputInviteCode = findViewById(R.id.et_input_invite_code);
        tvTitle = findViewById(R.id.tv_title);

        //绑定数据，设置界面
        bindViewData();
    }

    private void bindViewData() {
        //显示信息数据
        tvTitle.setText("填写公会码");

        //设置点击事件
        bindViewClick();
    }

    private void bindViewClick() {
        // Each of the three views gets single-click debouncing with the shared listener.
        // clickListener is a field initialized at construction, so it is already set when this
        // runs.
        ClickUtils.applySingleDebouncing(findViewById(R.id.btn_take_invite_code), clickListener);
        ClickUtils.applySingleDebouncing(findViewById(R.id.rl_goback), clickListener);
        ClickUtils.applySingleDebouncing(findViewById(R.id.tv_break), clickListener);
    }

    /**
     * Dispatches by view id. The code button posts the code, the back row pops, and the skip view
     * opens the next page without binding any code.
     */
    private View.OnClickListener clickListener = (view)->{
        switch (view.getId()) {
            case R.id.btn_take_invite_code:
                postBindInviteCode();


                break;
            case R.id.rl_goback:
                pop();
                break;

            case R.id.tv_break:
                start(ApproveMadamFragment.newInstance());
                break;

        }
    };

    /**
     * A trimmed empty code only shows a toast. Otherwise the code is sent in the code field, and
     * only a successful response opens the next page; the error callback does nothing here.
     */
    private void postBindInviteCode() {
        //获取输入的公会码
        String inviteCode = etInputInviteCode.getText().toString().trim();
        if (ObjectUtils.isEmpty(inviteCode)) {
            ToastUtils.showLong("请输入公会码");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",inviteCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpPostUtils.postErrorHandling(true, activity, this, this, ConstantUtils.Url.BIND_INVITE_CODE, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                //跳转页面
                start(ApproveMadamFragment.newInstance());
            }
            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_input_invite_code;
    }
}
