/*
 * Shows a two-tab screen. The first tab is a child NearFragment kept in a container. The second is
 * a two-column paged grid of GoddessBean items loaded from the server, and a keyword search can
 * replace its contents. onCreateThisFragment wires the views, adds the child fragment and selects
 * tab 0, and setShowPager switches tabs, fetching the grid only when its list is empty.
 * requestRecommend and search both fill recommendList, which the adapter reads directly, while
 * page tracks which page the next request asks for. A subclass changes only whether the search bar
 * appears, through canSearch.
 */
package com.melvitra.www.ui.fragment.main.dating;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.access.common.app.CommonBaseFragment;
import com.access.common.tools.ToolsEditText;
import com.access.common.tools.ToolsKeyboard;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvitra.www.R;
import com.melvitra.www.entity.response.GoddessBean;
import com.melvitra.www.entity.response.RecommendedBean;
import com.melvitra.www.entity.response.SearchBean;
import com.melvitra.www.ui.fragment.MainFragment;
import com.melvitra.www.ui.fragment.main.dating.personal.PersonalInfoFragment;
import com.melvitra.www.utils.HttpPostUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交友页（男士）：附近、推荐两页，推荐页可深度搜索
 */
public class TabBoyDatingFragment extends CommonBaseFragment {
    private TextView tvTabNear;
    private TextView tvTabRecommend;
    private SwipeRefreshLayout srlRecommend;
    private EditText etSearch;
    private NearFragment nearFragment;
    private RecommendAdapter adapter;
    /**
     * This is the same list instance handed to the adapter, so every clear or addAll here must be
     * followed by notifyDataSetChanged for the grid to match it.
     */
    private final List<GoddessBean> recommendList = new ArrayList<>();
    /**
     * One-based. Refresh and the first open of tab 1 reset it to 1, and load-more increments it
     * before requesting, so after two load-more calls the next request sends "3".
     */
    private int page = 1;
    /**
     * Page size, sent as a string in both the recommend and the search requests.
     */
    private String limit = "20";
    /**
     * Taken from the parent fragment. It pushes the detail screens onto the parent's stack and is
     * passed into every request.
     */
    private MainFragment mainFragment;

    public static TabBoyDatingFragment newInstance() {
        Bundle args = new Bundle();
        TabBoyDatingFragment fragment = new TabBoyDatingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tab_dating;
    }

    /**
     * 深度搜索只对男士开放
     */
    protected boolean canSearch() {
        // Read only once, in onCreateThisFragment, to show or hide the search bar.
        return true;
    }

    @Override
    protected void onCreateThisFragment() {
        // The cast requires this fragment to be hosted as a child of MainFragment, or it throws
        // ClassCastException.
        mainFragment = (MainFragment) getParentFragment();
        tvTabNear = findViewById(R.id.tv_tab_near);
        tvTabRecommend = findViewById(R.id.tv_tab_recommend);
        srlRecommend = findViewById(R.id.srl_recommend);
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.ll_search).setVisibility(canSearch() ? View.VISIBLE : View.GONE);

        RecyclerView rvRecommend = findViewById(R.id.rv_recommend);
        rvRecommend.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        adapter = new RecommendAdapter(recommendList);
        rvRecommend.setAdapter(adapter);

        nearFragment = NearFragment.newInstance();
        // The near fragment is added once here and afterwards only shown or hidden, so its state
        // survives tab switches.
        getChildFragmentManager().beginTransaction().add(R.id.fl_dating_container, nearFragment).commitAllowingStateLoss();

        tvTabNear.setOnClickListener(v -> setShowPager(0));
        tvTabRecommend.setOnClickListener(v -> setShowPager(1));
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        srlRecommend.setOnRefreshListener(() -> {
            // Restarting from page 1 makes onSuccess clear the list before appending, so the
            // refresh replaces the list instead of duplicating it.
            page = 1;
            requestRecommend();
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            requestRecommend();
        });
        // Items with a non-empty bg_video open the video screen. All others open the profile
        // screen, with sex and id bound before it starts.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            GoddessBean goddessBean = recommendList.get(position);
            if (goddessBean.getBg_video() == null || goddessBean.getBg_video().isEmpty()) {
                PersonalInfoFragment personalInfoFragment = PersonalInfoFragment.newInstance();
                personalInfoFragment.bindUserSex(goddessBean.getSex());
                personalInfoFragment.bindUserId(goddessBean.getId());
                mainFragment.startBrotherFragment(personalInfoFragment);
            } else {
                mainFragment.startBrotherFragment(BgVideoFragment.newInstance("recommend", goddessBean));
            }
        });
        // Starts on the near tab, so no recommend request is sent until the user first opens tab
        // 1.
        setShowPager(0);
    }

    /**
     * 0 附近，1 推荐
     */
    public void setShowPager(int index) {
        // Only 1 selects the grid. Any other index behaves like 0 for the fragment and the list,
        // but with an index such as 2 neither label is marked selected.
        tvTabNear.setSelected(index == 0);
        tvTabRecommend.setSelected(index == 1);
        srlRecommend.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (index == 1) {
            transaction.hide(nearFragment);
            // Fetching only when the list is empty keeps the loaded pages, or the search results,
            // when the user switches back to tab 1.
            if (recommendList.isEmpty()) {
                page = 1;
                requestRecommend();
            }
        } else {
            transaction.show(nearFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void requestRecommend() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page", page + "");
            jsonObject.put("limit", limit);
            HttpPostUtils.dating.postShow(_mActivity, this, mainFragment, jsonObject, new HttpPostUtils.HttpCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    RecommendedBean.DataBean bean = GsonUtils.fromJson(data, RecommendedBean.class).getData();
                    // The first page replaces the list, and later pages append to it.
                    if (page == 1) {
                        recommendList.clear();
                    }
                    recommendList.addAll(bean.getList());
                    // Paging ends when a page comes back empty or the server's count is reached.
                    // With count 45 and limit 20, page 2 leaves 40 < 45, so loadMoreComplete
                    // allows another load. Page 3 brings the list to 45, so loadMoreEnd is called.
                    if (bean.getList().isEmpty() || bean.getCount() <= recommendList.size()) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    adapter.notifyDataSetChanged();
                    // Stops the pull-to-refresh spinner whether the request came from a refresh or
                    // from load-more.
                    srlRecommend.setRefreshing(false);
                }

                @Override
                public void onError(int code, String msg) {
                    // Puts the load-more footer into its failed state and stops any refresh
                    // spinner.
                    adapter.getLoadMoreModule().loadMoreFail();
                    srlRecommend.setRefreshing(false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 深度搜索：按昵称或ID搜索，结果显示在推荐页；搜索词为空时回到推荐
     */
    private void search() {
        String keyword = ToolsEditText.getText(etSearch);
        ToolsKeyboard.hideSoftInput(_mActivity);
        // Clearing the list first makes setShowPager(1) see it empty and load recommend page 1,
        // which replaces any earlier search results.
        if (keyword.isEmpty()) {
            recommendList.clear();
            setShowPager(1);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("keyword", keyword);
            // The search always asks for the first page only.
            jsonObject.put("page", "1");
            jsonObject.put("limit", limit);
            HttpPostUtils.dating.postSearch(_mActivity, this, mainFragment, jsonObject, new HttpPostUtils.HttpCallBack<SearchBean.DataBean>() {
                @Override
                public void onSuccess(SearchBean.DataBean data) {
                    recommendList.clear();
                    recommendList.addAll(data.getList());
                    // Search results are a single page, so load-more is ended to stop the listener
                    // from appending recommend pages below them.
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                    adapter.notifyDataSetChanged();
                    // After a hit the list is non-empty, so setShowPager only switches the tab.
                    // With zero results the list is empty, and recommend page 1 is fetched
                    // instead.
                    setShowPager(1);
                }

                @Override
                public void onError(int code, String msg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Activity getThisActivity() {
        return _mActivity;
    }

    /**
     * Implementing LoadMoreModule is what gives this adapter the getLoadMoreModule used by the
     * fragment.
     */
    private static class RecommendAdapter extends BaseQuickAdapter<GoddessBean, BaseViewHolder> implements LoadMoreModule {
        RecommendAdapter(List<GoddessBean> data) {
            super(R.layout.item_recommend, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, GoddessBean item) {
            ImageView ivCover = holder.getView(R.id.iv_cover);
            // Falls back to the avatar when bg_video_cover is null or empty.
            String cover = item.getBg_video_cover() == null || item.getBg_video_cover().isEmpty() ? item.getAvatar() : item.getBg_video_cover();
            Glide.with(ivCover).load(cover).into(ivCover);
            holder.setText(R.id.tv_nickname, item.getNickname());
            holder.setText(R.id.tv_age, String.valueOf(item.getAge()));
            // The video tag follows the same non-empty bg_video test as the click handler, so a
            // tagged tile always opens the video screen.
            holder.getView(R.id.iv_video_tag).setVisibility(item.getBg_video() == null || item.getBg_video().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }
}
