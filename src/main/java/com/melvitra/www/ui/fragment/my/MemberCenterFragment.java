/*
 * Member center: shows the current VIP name and end time, and offers two buttons that open
 * UpgradeDialog for "vip" or "svip". The membership data is fetched in onSupportVisible rather
 * than at creation, so it is fetched again every time the screen becomes visible, for instance on
 * coming back after an upgrade.
 */
package com.melvitra.www.ui.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.melvitra.www.R;
import com.melvitra.www.ui.dialog.UpgradeDialog;
import com.melvitra.www.utils.ConstantUtils;
import com.melvitra.www.utils.HttpPostUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员中心：当前会员身份，开通 VIP / SVIP（UpgradeDialog）
 */
public class MemberCenterFragment extends CommonBaseFragment {

    public static MemberCenterFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MemberCenterFragment fragment = new MemberCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_member_center;
    }

    @Override
    protected void onCreateThisFragment() {
        initTitleBarBack(findViewById(R.id.rl_goback));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.member_center);
        // Each tap builds a new dialog; the string picks which tier it offers.
        findViewById(R.id.bt_open_vip).setOnClickListener(v -> new UpgradeDialog(_mActivity, this, this, "vip").show());
        findViewById(R.id.bt_open_svip).setOnClickListener(v -> new UpgradeDialog(_mActivity, this, this, "svip").show());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Sent with an empty JSON body; each visit to the screen fires a new request.
        HttpPostUtils.postErrorHandling(_mActivity, this, this, ConstantUtils.Url.MEMBER_CENTER, new JSONObject(), new HttpPostUtils.HttpCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A missing "data" object throws JSONException, which is caught, so the labels
                    // keep their old text; missing fields inside it show as empty.
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    ((TextView) findViewById(R.id.tv_vip_name)).setText(data.optString("vip_name"));
                    ((TextView) findViewById(R.id.tv_vip_end_time)).setText(data.optString("vip_end_time"));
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
