/*
 * Tag picker: builds one CheckBox per label from the boy or girl string array, pre-checks those
 * found in the passed "tag" list, allows at most MAX_TAG checked, and returns the chosen list
 * under "tag". The `chosen` list is the working state shared by every checkbox listener and the
 * save button.
 */
package com.melvitra.www.ui.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.melvitra.www.R;

import java.util.ArrayList;

/**
 * 个性标签（最多 4 个），结果 "tag" 交回上一页
 */
public class PersonalityLabelFragment extends CommonBaseFragment {
    private static final int MAX_TAG = 4;

    public static PersonalityLabelFragment newInstance(int sex, ArrayList<String> tagList) {
        Bundle args = new Bundle();
        args.putInt("sex", sex);
        args.putStringArrayList("tag", tagList);
        PersonalityLabelFragment fragment = new PersonalityLabelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_personality_label;
    }

    @Override
    protected void onCreateThisFragment() {
        initTitleBarBack(findViewById(R.id.rl_goback));
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.personality_label);
        // A new list copied from the argument, so toggling boxes leaves the caller's list alone
        // until save returns the new one.
        ArrayList<String> chosen = new ArrayList<>();
        if (getArguments().getStringArrayList("tag") != null) {
            chosen.addAll(getArguments().getStringArrayList("tag"));
        }
        // Sex 2 selects the girl labels; every other value, the default 1 included, selects the
        // boy labels.
        String[] labels = getResources().getStringArray(getArguments().getInt("sex") == 2
                ? R.array.personality_label_girl : R.array.personality_label_boy);
        GridLayout glLabel = findViewById(R.id.gl_label);
        for (String label : labels) {
            CheckBox cbLabel = (CheckBox) getLayoutInflater().inflate(R.layout.item_personality_label, glLabel, false);
            cbLabel.setText(label);
            // Pre-checking happens before the listener is attached, so it skips the limit check.
            // Passed tags missing from the label array get no box but stay in `chosen` and count
            // toward the limit.
            cbLabel.setChecked(chosen.contains(label));
            cbLabel.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!isChecked) {
                    chosen.remove(label);
                } else if (chosen.size() >= MAX_TAG) {
                    // With four already chosen, a fifth box is unchecked again; that fires the
                    // listener with isChecked false, whose remove finds nothing to take out.
                    buttonView.setChecked(false);
                    ToastUtils.showShort(R.string.label_max);
                } else {
                    chosen.add(label);
                }
            });
            glLabel.addView(cbLabel);
        }
        findViewById(R.id.bt_save).setOnClickListener(v -> {
            // At least one tag is required before anything is returned.
            if (chosen.isEmpty()) {
                ToastUtils.showShort(R.string.choose_label);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("tag", chosen);
            setFragmentResult(RESULT_OK, bundle);
            pop();
        });
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }
}
