/*
 * Lets the user edit a nickname. newInstance stores the current value under "content", the field
 * is prefilled from it, and Save trims the input. Empty text is refused with a toast. Otherwise
 * the text is returned with RESULT_OK and the page closes.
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
 * 修改昵称，结果 "nickname" 交回上一页
 */
public class ChangeNicknameFragment extends CommonBaseFragment {

    public static ChangeNicknameFragment newInstance(String nickname) {
        Bundle args = new Bundle();
        args.putString("content", nickname);
        ChangeNicknameFragment fragment = new ChangeNicknameFragment();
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
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.change_nickname);
        EditText etContent = findViewById(R.id.et_content);
        etContent.setHint(R.string.enter_nickname);
        etContent.setText(getArguments().getString("content"));
        findViewById(R.id.bt_save).setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty, so "  " shows the toast instead
            // of saving.
            String nickname = etContent.getText().toString().trim();
            if (ObjectUtils.isEmpty(nickname)) {
                ToastUtils.showShort(R.string.enter_nickname);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("nickname", nickname);
            // The result is set before pop so that the previous page receives it when this
            // fragment leaves the stack.
            setFragmentResult(RESULT_OK, bundle);
            // Hides the keyboard before the fragment is popped.
            hideSoftInput();
            pop();
        });
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }
}
