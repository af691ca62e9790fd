/*
 * Maps a gift list response: DataBean holds a list of gift entries whose id, name, img, unit and
 * price are all strings.
 */
package com.melvitra.www.entity.response;

import java.util.List;

/**
 * 礼物列表 (invite/gift, chat/gift)
 */
public class GiftBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<gift> list;

        public List<gift> getList() {
            return list;
        }

        /**
         * The lowercase class gift is the element type of list.
         */
        public static class gift {
            private String id;
            private String name;
            private String img;
            private String unit;
            /**
             * price is text; nothing here checks that it is numeric, so totals need a parse step.
             */
            private String price;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getUnit() {
                return unit;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
