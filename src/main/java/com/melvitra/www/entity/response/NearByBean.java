/*
 * Maps a paged nearby list: DataBean holds a GoddessBean list with page and count ints. It has the
 * same fields as RecommendedBean, declared in a different order.
 */
package com.melvitra.www.entity.response;

import java.util.List;

/**
 * 附近的人列表
 */
public class NearByBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoddessBean> list;
        private int page;
        private int count;

        public List<GoddessBean> getList() {
            return list;
        }

        public int getPage() {
            return page;
        }

        public int getCount() {
            return count;
        }
    }
}
