/*
 * Unlock screen for teen mode. The entered password is compared with the one saved through
 * SPStaticUtils. A match clears the teen flag, records when that happened and moves to
 * MainActivity.
 */
package com.melvitra.www.ui.activity;

import android.widget.EditText;

import com.access.common.app.CommonBaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;
import com.melvitra.www.utils.ConstantUtils;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * 青少年模式首页：输入开启时设置的密码可关闭青少年模式
 */
public class TeenMainActivity extends CommonBaseActivity {

    @Override
    protected int bindLayoutId() {
        return R.layout.activity_teen_main;
    }

    @Override
    protected void onCreateThisActivity() {
        EditText etPassword = findViewById(R.id.et_password);
        findViewById(R.id.tv_close_teen_mode).setOnClickListener(v -> {
            // Only the input is trimmed; the stored password is compared as saved, and a mismatch
            // only shows a toast.
            if (!etPassword.getText().toString().trim().equals(SPStaticUtils.getString(ConstantUtils.SPKey.teenModePassword))) {
                ToastUtils.showShort(R.string.teen_mode_wrong_password);
                return;
            }
            SPStaticUtils.put(ConstantUtils.SPKey.isTeenMode, false);
            SPStaticUtils.put(ConstantUtils.SPKey.operateTeenModeTime, System.currentTimeMillis());
            ActivityUtils.startActivity(MainActivity.class);
            // Finishing removes this screen, so pressing back from MainActivity does not return to
            // it.
            finish();
        });
    }

    @Override
    protected SupportActivity getActivity() {
        return this;
    }
}
