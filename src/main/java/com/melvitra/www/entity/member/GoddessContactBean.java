/*
 * Reply with an empty data class, so nothing is read from it.
 */
package com.melvitra.www.entity.member;

/**
 * 女神联系方式 (goddessContact)
 */
public class GoddessContactBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
