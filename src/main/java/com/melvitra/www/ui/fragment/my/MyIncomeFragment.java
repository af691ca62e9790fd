/*
 * Income screen: shows the current money, total money and share count from MY_INCOME, with a
 * withdraw button that opens WithdrawalFragment for "money" and a link to the reward records in
 * TopUpDetailFragment. The figures are fetched in onSupportVisible, so they refresh whenever the
 * screen shows again, e.g. on coming back from a withdrawal. ShareCenterFragment inherits all of
 * this unchanged.
 */
package com.melvitra.www.ui.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.melvitra.www.R;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收益（推广）
 */
public class MyIncomeFragment extends CommonBaseFragment {

    public static MyIncomeFragment newInstance() {
        Bundle args = new Bundle();
        MyIncomeFragment fragment = new MyIncomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_my_income;
    }

    @Override
    protected void onCreateThisFragment() {
        initTitleBarBack(findViewById(R.id.rl_goback));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.my_income);
        findViewById(R.id.bt_withdraw).setOnClickListener(v -> start(WithdrawalFragment.newInstance("money")));
        findViewById(R.id.tv_reward_detail).setOnClickListener(v -> start(TopUpDetailFragment.newInstance("reward")));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        HttpPostUtils.postErrorHandling(_mActivity, this, this, ConstantUtils.Url.MY_INCOME, new JSONObject(), new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Values are shown as the strings the server sent; a missing "data" object
                    // throws JSONException, which is caught, and the labels keep their previous
                    // text.
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    ((TextView) findViewById(R.id.tv_income_money)).setText(data.optString("money"));
                    ((TextView) findViewById(R.id.tv_total_money)).setText(data.optString("total_money"));
                    ((TextView) findViewById(R.id.tv_share_count)).setText(data.optString("share_count"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }
}
