/*
 * Builds a report's payload in place: scalar fields come through setters, while the two org.json
 * arrays are filled by mutating the instances the getters return.
 */
package com.melvitra.www.entity.report;

import org.json.JSONArray;

/**
 * 举报内容：举报类型、说明、图片和是否拉黑
 */
public class ReportDetailsBean {

    private String userId;
    /**
     * isPullBlack is an int with default 0; the class does not limit it to 0 or 1.
     */
    private int isPullBlack;
    /**
     * Both arrays are created empty with the object and have no setters, so they are never null
     * and entries are added through the getter, which returns this same instance.
     */
    private JSONArray typeJsonArray = new JSONArray();
    private JSONArray pictureArray = new JSONArray();
    private String reportContent;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsPullBlack() {
        return isPullBlack;
    }

    public void setIsPullBlack(int isPullBlack) {
        this.isPullBlack = isPullBlack;
    }

    public JSONArray getTypeJsonArray() {
        return typeJsonArray;
    }

    public JSONArray getPictureArray() {
        return pictureArray;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }
}
