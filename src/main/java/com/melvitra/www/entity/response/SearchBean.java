/*
 * Gson target for deep-search replies: data.list holds the GoddessBean results and data.count an
 * integer count. Field names must match the JSON keys.
 */
package com.melvitra.www.entity.response;

import java.util.List;

/**
 * 深度搜索结果
 */
public class SearchBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoddessBean> list;
        private int count;

        public List<GoddessBean> getList() {
            return list;
        }

        public int getCount() {
            return count;
        }
    }
}
