/*
 * Real-name verification page for male users. The shared ViewApproveMadam form hands back a real
 * name and an ID card number, which are posted as a verification record. On success, this page is
 * replaced in the back stack by the result page carrying the returned status, so pressing back
 * from the result does not return to the form.
 */
package com.melvitra.www.ui.fragment.approve;

import android.app.Activity;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.melvitra.www.R;
import com.melvitra.www.entity.member.BeanSaveCert;
import com.melvitra.www.ui.view.approve.ViewApproveMadam;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 男用户实名认证：姓名 + 身份证号
 */
public class RealNameVerifyManFragment extends CommonBaseFragment {

    public static RealNameVerifyManFragment newInstance() {
        return new RealNameVerifyManFragment();
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    @Override
    protected void onCreateThisFragment() {
        ViewApproveMadam viewApproveMadam = findViewById(R.id.view_approve_madam);
        ((TextView) findViewById(R.id.tv_title)).setText("实名认证");
        // The form view owns the inputs and buttons; this fragment only reacts to its submit and
        // back callbacks.
        viewApproveMadam.bindViewApproveMadamCallback(new ViewApproveMadam.ViewApproveMadamCallback() {
            @Override
            public void clickTake(String trueName, String idCard) {
                postSaveCert(trueName, idCard);
            }

            @Override
            public void clickBack() {
                pop();
            }
        });
    }

    //保存审核信息
    private void postSaveCert(String trueName, String idCard) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("true_name", trueName);
            jsonObject.put("id_card", idCard);
        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent with whatever keys were
            // added.
            e.printStackTrace();
        }
        HttpPostUtils.Member.postSaveCert(activity, this, this, jsonObject, new HttpPostUtils.HttpCallBack<BeanSaveCert.DataBean>() {
            @Override
            public void onSuccess(BeanSaveCert.DataBean data) {
                // startWithPop removes this form before starting the result page.
                startWithPop(VerifyResultManFragment.newInstance(data.getCert_status()));
            }

            // Errors do nothing here, so the user stays on the form and can submit again.
            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_approve_madam;
    }
}
