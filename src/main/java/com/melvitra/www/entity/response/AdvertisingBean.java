/*
 * Maps an ad list response: data wraps DataBean, which wraps a list of ad entries with title, link
 * and img strings.
 */
package com.melvitra.www.entity.response;

import java.util.List;

/**
 * 广告位列表
 */
public class AdvertisingBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Nothing here assigns data or list, so both may be null and must be checked before use.
         */
        private List<ad> list;

        public List<ad> getList() {
            return list;
        }

        /**
         * The lowercase class ad is the element type of list; renaming it changes getList's type.
         */
        public static class ad {
            private String title;
            private String link;
            private String img;

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
