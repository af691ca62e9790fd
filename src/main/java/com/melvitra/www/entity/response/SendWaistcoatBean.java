/*
 * Gson holder for the reply to a smart push send; it exposes only the integer stage_status under
 * data.
 */
package com.melvitra.www.entity.response;

/**
 * 智能推送发送后的阶段
 */
public class SendWaistcoatBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int stage_status;

        public int getStage_status() {
            return stage_status;
        }
    }
}
