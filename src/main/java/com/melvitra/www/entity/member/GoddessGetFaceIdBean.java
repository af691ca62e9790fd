/*
 * Reply carrying the order number and face id for a face recognition step, both Strings with
 * getters only.
 */
package com.melvitra.www.entity.member;

/**
 * 人脸识别 FaceId (goddessGetFaceid, girlCertGetFaceid)
 */
public class GoddessGetFaceIdBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderNo;
        private String faceid;

        public String getOrderNo() {
            return orderNo;
        }

        public String getFaceid() {
            return faceid;
        }
    }
}
