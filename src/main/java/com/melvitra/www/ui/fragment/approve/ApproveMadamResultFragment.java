/*
 * Result page for the goddess application. It shows the review stage read from the cached user
 * data and one of two descriptions chosen by newStatus. Both the back row and the confirm button
 * just pop the page.
 */
package com.melvitra.www.ui.fragment.approve;

import android.app.Activity;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ClickUtils;
import com.melvitra.www.R;
import com.melvitra.www.user.ChuYuOlUserData;

/**
 * 女神审核进度 (is_goddess: 1已通过 2待初审 3待二审 4待终审)
 */
public class ApproveMadamResultFragment extends CommonBaseFragment {

    private int newStatus;//1刚提交 0查看进度

    public static ApproveMadamResultFragment newInstance() {
        return new ApproveMadamResultFragment();
    }

    /**
     * Must be set before the view is created. onCreateThisFragment reads it once, so a later call
     * does not change the text.
     */
    public void setNewStatus(int newStatus) {
        this.newStatus = newStatus;
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    protected void onCreateThisFragment() {
        ((TextView) findViewById(R.id.tv_title)).setText("审核结果");
        String status;
        // Example: is_goddess 3 shows the second-review stage, while 0 or any other unlisted value
        // falls through to the generic pending text.
        switch (ChuYuOlUserData.newInstance().getIs_goddess()) {
            case 1:
                status = "恭喜您，已通过女神审核";
                break;
            case 2:
                status = "待初审";
                break;
            case 3:
                status = "待二审";
                break;
            case 4:
                status = "待终审";
                break;
            default:
                status = "待审核";
                break;
        }
        ((TextView) findViewById(R.id.tv_status)).setText(status);
        ((TextView) findViewById(R.id.tv_desc)).setText(newStatus == 1 ? "资料提交成功，请耐心等待审核结果" : "您的资料正在审核中，请耐心等待");
        // Both handlers are debounced, so a double tap does not pop twice.
        ClickUtils.applySingleDebouncing(findViewById(R.id.rl_goback), v -> pop());
        ClickUtils.applySingleDebouncing(findViewById(R.id.btn_confirm), v -> pop());
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_approve_result;
    }
}
