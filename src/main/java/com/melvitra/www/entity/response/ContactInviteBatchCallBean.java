/*
 * Maps a batch greeting response: a top-level msg string sits beside data, whose call_list holds
 * one CallListBean per target member.
 */
package com.melvitra.www.entity.response;

import java.util.List;

/**
 * 批量打招呼 (contact/invite/batchCall)
 */
public class ContactInviteBatchCallBean {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * call_list is null unless filled, so check it before iterating.
         */
        private List<CallListBean> call_list;

        public List<CallListBean> getCall_list() {
            return call_list;
        }

        public static class CallListBean {
            /**
             * to_member_id is an int, so a missing id reads 0.
             */
            private int to_member_id;
            private String content;
            /**
             * msg_time and msg_sign stay as unparsed strings; nothing here checks the sign against
             * the content or time.
             */
            private String msg_time;
            private String msg_sign;

            public int getTo_member_id() {
                return to_member_id;
            }

            public String getContent() {
                return content;
            }

            public String getMsg_time() {
                return msg_time;
            }

            public String getMsg_sign() {
                return msg_sign;
            }
        }
    }
}
