/*
 * Review query reply whose data class is empty; no fields are read.
 */
package com.melvitra.www.entity.member;

/**
 * 女神审核查询 (queryGoddess)
 */
public class QueryGoddessBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
    }
}
