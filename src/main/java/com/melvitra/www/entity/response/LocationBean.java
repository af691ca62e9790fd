/*
 * Maps an IP location result: a top-level errcode sits beside data, which holds lng and lat
 * strings and a PcdBean with province, city and county.
 */
package com.melvitra.www.entity.response;

/**
 * 高德IP定位结果
 */
public class LocationBean {
    /**
     * errcode is an int that reads 0 when absent, so an absent code and a code of 0 look the same.
     */
    private int errcode;
    private DataBean data;

    public int getErrcode() {
        return errcode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The coordinates stay strings; nothing here parses them into numbers.
         */
        private String lng;
        private String lat;
        private PcdBean pcd;

        public String getLng() {
            return lng;
        }

        public String getLat() {
            return lat;
        }

        public PcdBean getPcd() {
            return pcd;
        }

        public static class PcdBean {
            private String province;
            private String city;
            private String county;

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getCounty() {
                return county;
            }
        }
    }
}
