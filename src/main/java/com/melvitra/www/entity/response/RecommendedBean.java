/*
 * Maps a paged recommendation list: DataBean holds a GoddessBean list plus count and page ints
 * that read 0 when absent. The list reads null, so check it before iterating.
 */
package com.melvitra.www.entity.response;

import java.util.List;

/**
 * 推荐/附近视频列表
 */
public class RecommendedBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoddessBean> list;
        private int count;
        private int page;

        public List<GoddessBean> getList() {
            return list;
        }

        public int getCount() {
            return count;
        }

        public int getPage() {
            return page;
        }
    }
}
