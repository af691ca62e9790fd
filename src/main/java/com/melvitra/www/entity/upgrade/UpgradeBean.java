/*
 * Gson model for the membership purchase page. The vip and svip tiers each have a product list and
 * a privilege list, and both tiers reuse VipProductBean and PrivilegeBean. Apart from choose and
 * popular, fields are only filled by deserialization and have no setters.
 */
package com.melvitra.www.entity.upgrade;

import java.util.List;

/**
 * 开通会员 (contact/vip/show)
 */
public class UpgradeBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A missing list key leaves its field null rather than empty, so check for null before
         * iterating.
         */
        private List<VipProductBean> vip_list;
        private List<VipProductBean> svip_list;
        private List<PrivilegeBean> vip_identity_list;
        private List<PrivilegeBean> svip_identity_list;

        public List<VipProductBean> getVip_list() {
            return vip_list;
        }

        public List<VipProductBean> getSvip_list() {
            return svip_list;
        }

        public List<PrivilegeBean> getVip_identity_list() {
            return vip_identity_list;
        }

        public List<PrivilegeBean> getSvip_identity_list() {
            return svip_identity_list;
        }

        public static class VipProductBean {
            private int product_id;
            private String product_name;//如 "1个月"
            private String all_money;//总价
            private String day_money;//每天价格
            /**
             * choose and popular come from the server but, unlike the other fields, have setters.
             * UI code can overwrite the parsed value after parsing without fetching again.
             */
            private boolean choose;
            private boolean popular;

            public int getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getAll_money() {
                return all_money;
            }

            public String getDay_money() {
                return day_money;
            }

            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }

            public boolean isPopular() {
                return popular;
            }

            public void setPopular(boolean popular) {
                this.popular = popular;
            }
        }

        /**
         * Display-only item: icon, name and des are plain strings with getters only.
         */
        public static class PrivilegeBean {
            private String icon;
            private String name;
            private String des;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }

            public String getDes() {
                return des;
            }
        }
    }
}
