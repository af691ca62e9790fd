/*
 * Hosts two child pages, conversations and call records, in one container and switches between
 * them with the two tab labels. The index of the visible page is tracked so that each switch hides
 * exactly the page currently on screen. The "read all" and "delete all" buttons do not touch the
 * children directly; they post operation constants on the EventBus default instance.
 */
package com.melvitra.www.ui.fragment.information;

import android.app.Activity;
import android.widget.TextView;

import com.access.common.app.CommonBaseFragment;
import com.melvitra.www.R;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 消息页: 会话列表与通话记录两个子页, 以及全部已读、全部删除
 */
public class TabInformationFragment extends CommonBaseFragment {

    /**
     * Holds both child instances for the fragment's lifetime: index 0 is conversations and index 1
     * is call records, matching the values showPager receives.
     */
    private SupportFragment[] fragments;
    private TextView tvTabMessage;
    private TextView tvTabCallLog;
    /**
     * Starts at 0, which matches the page that loadMultipleRootFragment shows first and the tab
     * marked selected at the end of setup.
     */
    private int curPosition;

    public static TabInformationFragment newInstance() {
        return new TabInformationFragment();
    }

    @Override
    protected void onCreateThisFragment() {
        tvTabMessage = findViewById(R.id.tv_tab_conversation);
        tvTabCallLog = findViewById(R.id.tv_tab_call_log);
        fragments = new SupportFragment[]{ConversationListFragment.newInstance(), CallRecordsFragment.newInstance()};
        // Loads both children into fl_information at once, with only index 0 visible, so later
        // switches only show or hide and never recreate the pages.
        loadMultipleRootFragment(R.id.fl_information, 0, fragments);
        tvTabMessage.setOnClickListener(v -> showPager(0));
        tvTabCallLog.setOnClickListener(v -> showPager(1));
        findViewById(R.id.tv_read_all).setOnClickListener(v ->
                EventBus.getDefault().post(ConversationListFragment.ConversationOperate.READ_ALL));
        findViewById(R.id.tv_delete_all).setOnClickListener(v ->
                EventBus.getDefault().post(ConversationListFragment.ConversationOperate.DELETE_ALL));
        tvTabMessage.setSelected(true);
    }

    private void showPager(int position) {
        // Must run before curPosition is updated, because the old index identifies the page to
        // hide. For example, going from 0 to 1 shows call records and hides conversations.
        showHideFragment(fragments[position], fragments[curPosition]);
        curPosition = position;
        tvTabMessage.setSelected(position == 0);
        tvTabCallLog.setSelected(position == 1);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tab_information;
    }

    @Override
    public Activity getThisActivity() {
        return getActivity();
    }
}
