/*
 * Text-entry screen for the soliloquy: it is prefilled from the "content" argument, and on save it
 * returns the trimmed text under "soliloquy" through setFragmentResult, then closes.
 */
package com.melvitra.www.ui.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;

/**
 * 填写独白，结果 "soliloquy" 交回上一页
 */
public class EnterSoliloquyFragment extends CommonBaseFragment {

    public static EnterSoliloquyFragment newInstance(String soliloquy) {
        Bundle args = new Bundle();
        args.putString("content", soliloquy);
        EnterSoliloquyFragment fragment = new EnterSoliloquyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_input_text;
    }

    @Override
    protected void onCreateThisFragment() {
        initTitleBarBack(findViewById(R.id.rl_goback));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.soliloquy);
        EditText etContent = findViewById(R.id.et_content);
        etContent.setHint(R.string.enter_soliloquy);
        // Four lines at least, since the soliloquy is a longer text than a single-line field
        // suits.
        etContent.setMinLines(4);
        etContent.setText(getArguments().getString("content"));
        findViewById(R.id.bt_save).setOnClickListener(v -> {
            // The text is trimmed, so input made only of spaces counts as empty and is rejected
            // with the hint toast, returning nothing.
            String soliloquy = etContent.getText().toString().trim();
            if (ObjectUtils.isEmpty(soliloquy)) {
                ToastUtils.showShort(R.string.enter_soliloquy);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("soliloquy", soliloquy);
            // The result is set before pop so the caller's onFragmentResult receives it with
            // RESULT_OK; the keyboard is hidden before the screen leaves.
            setFragmentResult(RESULT_OK, bundle);
            hideSoftInput();
            pop();
        });
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }
}
