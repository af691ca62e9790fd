package com.melvitra.www.listener;

/**
 * 整页滑动列表的回调
 */
public interface OnViewPagerListener {
    /**
     * 首次布局完成
     */
    void onInitComplete();

    /**
     * 页面滑出
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 页面选中
     */
    void onPageSelected(int position, boolean isBottom);
}
