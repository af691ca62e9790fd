/*
 * Plain helper, not a view, that drives the four-tab bottom bar of the main screen. Calls must
 * come in order: bindViews finds the tab and badge views, bindFragmentArray builds and loads the
 * four pages with the first one shown, and bindMainBottomItemClick wires the taps. A tap then
 * hides the current page and shows the chosen one. tabViews and fragmentArray share the indexes 0
 * to 3.
 */
package com.melvitra.www.ui.view.main;

import android.view.View;
import android.widget.TextView;

import com.melvitra.www.R;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.information.TabInformationFragment;
import com.melvitra.www.ui.fragment.main.chat.ChatSFragment;
import com.melvitra.www.ui.fragment.main.chat.ChatZFragment;
import com.melvitra.www.ui.fragment.main.dating.TabBoyDatingFragment;
import com.melvitra.www.ui.fragment.main.dating.TabGirlDatingFragment;
import com.melvitra.www.ui.fragment.my.TabMyFragment;
import com.melvitra.www.user.ChuYuOlUserData;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 首页底部导航：交友、闪聊、消息、我的四个页面一次全部载入，点击切换显示；消息页显示未读数
 */
public class ViewBottomBar {
    private TextView[] tabViews;
    private TextView tvUnread;
    private SupportFragment[] fragmentArray;
    private int currentPosition;

    public void bindViews(View root) {
        tabViews = new TextView[]{root.findViewById(R.id.tv_tab_dating), root.findViewById(R.id.tv_tab_chat),
                root.findViewById(R.id.tv_tab_message), root.findViewById(R.id.tv_tab_my)};
        tvUnread = root.findViewById(R.id.tv_unread);
    }

    public void bindMainBottomItemClick(MainFragment mainFragment) {
        for (int i = 0; i < tabViews.length; i++) {
            // Copies the loop index into a variable the lambda can capture.
            int position = i;
            tabViews[i].setOnClickListener(v -> clickMainBottomViewPosition(mainFragment, position));
        }
    }

    /**
     * 交友与闪聊按性别区分：女士(2)为女士交友页与坐聊，其余为男士交友页与速聊
     */
    public void bindFragmentArray(MainFragment mainFragment) {
        boolean isGirl = ChuYuOlUserData.newInstance().getSex() == 2;
        fragmentArray = new SupportFragment[]{
                isGirl ? TabGirlDatingFragment.newInstance() : TabBoyDatingFragment.newInstance(),
                isGirl ? ChatZFragment.newInstance() : ChatSFragment.newInstance(),
                TabInformationFragment.newInstance(),
                TabMyFragment.newInstance()};
        currentPosition = 0;
        // All four pages are loaded at once with position 0 shown, so switching tabs later reuses
        // them and never recreates them.
        mainFragment.loadMultipleRootFragment(R.id.fl_main_container, currentPosition, fragmentArray);
        selectTab(currentPosition);
    }

    /**
     * 未读消息总数，超过99显示99+；底部栏未绑定时不处理
     */
    public void setUnreadCount() {
        if (tvUnread == null) {
            return;
        }
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long count) {
                // The count arrives through a callback: 0 hides the badge, 7 shows 7, and 100
                // shows 99+.
                tvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                tvUnread.setText(count > 99 ? "99+" : String.valueOf(count));
            }

            // On error the badge keeps whatever it showed before.
            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void clickMainBottomViewPosition(MainFragment mainFragment, int position) {
        // Tapping the current tab only reselects it; showHideFragment runs only on a real change,
        // with the new page first and the old page second.
        if (position != currentPosition) {
            mainFragment.showHideFragment(fragmentArray[position], fragmentArray[currentPosition]);
            currentPosition = position;
        }
        selectTab(position);
    }

    public SupportFragment[] getFragmentArray() {
        return fragmentArray;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            // Exactly one tab ends up selected, so only that tab shows its selected-state look.
            tabViews[i].setSelected(i == position);
        }
    }
}
